/*
 * An index on a table container with a name, its columns, a list of index properties and an index
 * type, plus flags for used, candidate, primary key, suggested and usage guaranteed. hasColumn and
 * hasProperty test membership, and getParentIdentifiedObject returns an enclosing identified
 * object.
 */
package com.lanronia.diagram.emf;

import com.lanronia.dbobject.generic.EnumIndexType;

import java.util.List;

public interface Index extends IdentifiedObject {
	public String getName();

	public void setName(String value);

	public List<Column> getColumns();

	public List<EnumIndexProperty> getIndexProperties();

	public boolean isUsed();

	public void setUsed(boolean value);

	public boolean isCandidate();

	public void setCandidate(boolean value);

	public boolean isPrimaryKey();

	public void setPrimaryKey(boolean value);

	public boolean isSuggested();

	public void setSuggested(boolean value);

	public boolean isUsageGuaranteed();

	public void setUsageGuaranteed(boolean value);

	public EnumIndexType getType();

	public void setType(EnumIndexType value);

	public TableContainer getDatabaseObject();

	public void setDatabaseObject(TableContainer value);

	public boolean hasColumn(Column column);

	public boolean hasProperty(EnumIndexProperty property);

	public IdentifiedObject getParentIdentifiedObject();
}
