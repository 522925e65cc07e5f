/*
 * A container node that holds tables, views, materialized views, remote objects, subqueries and
 * CTEs, together with its SQL text and a show-count flag.
 */
package com.lanronia.diagram.emf;

import java.util.List;

public interface QueryContainer extends ContainerNode {
	public List<Table> getTables();

	public List<View> getViews();

	public List<MaterializedView> getMaterializedViews();

	public List<RemoteObject> getRemoteObjects();

	public List<SubQuery> getSubqueries();

	public String getSql();

	public void setSql(String value);

	public boolean isShowCount();

	public void setShowCount(boolean value);

	/**
	 * Each flag chooses whether that kind of object is included in the returned list.
	 */
	public List<ContainerNode> getContainerNodes(boolean includeTables, boolean includeViews,
			boolean includeMaterializedViews, boolean includeRemoteObjects);

	public List<CTE> getCtes();

	public List<Table> getAllTables();
}
