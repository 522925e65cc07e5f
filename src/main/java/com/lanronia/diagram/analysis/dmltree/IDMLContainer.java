/*
 * Declares what a DML tree container exposes: its alias, its SQL fragment, the tables, views,
 * materialized views and remote objects it holds, and an ordered list of child queries that
 * addChild extends.
 */
package com.lanronia.diagram.analysis.dmltree;

import com.idera.sql.model.ifaces.ISQLFragment;

import java.util.Collection;
import java.util.List;

public interface IDMLContainer {
    String getAlias();

    ISQLFragment getDMLFragment();

    Collection<DMLObject.DMLTable> getDMLTables();

    Collection<DMLObject.DMLView> getDMLViews();

    Collection<DMLObject.DMLMaterializedView> getDMLMaterializedViews();

    Collection<DMLObject.DMLRemoteObject> getDMLRemoteObjects();

    List<DMLNode.DMLQuery> getChildren();

    void addChild(DMLNode.DMLQuery q);
}
