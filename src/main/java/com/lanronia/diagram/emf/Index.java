package com.lanronia.diagram.emf;

/**
 * Index owned by a table container; columns and properties are both held in lists.
 */
public interface Index extends IdentifiedObject {
	public java.lang.String getName();

	public void setName(java.lang.String value);

	public java.util.List<Column> getColumns();

	/**
	 * A list, so one index can carry several properties at once, for example UNIQUE and CLUSTERED.
	 */
	public java.util.List<EnumIndexProperty> getIndexProperties();

	public boolean isUsed();

	public void setUsed(boolean value);

	public boolean isCandidate();

	public void setCandidate(boolean value);

	/**
	 * Stored apart from any PRIMARYKEY entry in getIndexProperties(); this interface does not tie
	 * the two together.
	 */
	public boolean isPrimaryKey();

	public void setPrimaryKey(boolean value);

	public boolean isSuggested();

	public void setSuggested(boolean value);

	public boolean isUsageGuaranteed();

	public void setUsageGuaranteed(boolean value);

	public com.lanronia.dbobject.generic.EnumIndexType getType();

	public void setType(com.lanronia.dbobject.generic.EnumIndexType value);

	public TableContainer getDatabaseObject();

	public void setDatabaseObject(TableContainer value);

	public boolean hasColumn(Column column);

	public boolean hasProperty(EnumIndexProperty property);

	public IdentifiedObject getParentIdentifiedObject();
}
