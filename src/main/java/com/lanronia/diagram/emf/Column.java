/*
 * Describes one column in the diagram model: its name, owning table name, datatype and alias, and
 * the container node it belongs to. It also holds parent and child columns that link it to other
 * columns, its indexes, a secondary flag, used and filtered flags, and filtering conditions kept
 * as SQL fragments.
 */
package com.lanronia.diagram.emf;

import com.lanronia.dbobject.generic.Datatype;
import com.idera.sql.model.ifaces.ISQLFragment;
import java.util.List;

public interface Column extends IdentifiedObject, ReferredElement {
	// column properties
	public String getName();

	public void setName(String value);

	public String getTable();

	public void setTable(String value);

	public Datatype getDatatype();

	public void setDatatype(Datatype value);

	public List<ISQLFragment> getFilteringConditions();

	public Column getParentColumn();

	public void setParentColumn(Column value);

	public Column getChildColumn();

	public void setChildColumn(Column value);

	public String getAlias();

	public void setAlias(String value);

	public boolean isSecondary();

	public void setSecondary(boolean value);

	public ContainerNode getDatabaseObject();

	public void setDatabaseObject(ContainerNode value);

	public List<Index> getIndexes();

	public boolean isUsed();

	public boolean isFiltered();

	/**
	 * Text form of the filtering conditions, beside the fragment list that getFilteringConditions
	 * returns.
	 */
	public List<String> getStringFilteringConditions();
}
