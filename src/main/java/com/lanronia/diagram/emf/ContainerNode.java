package com.lanronia.diagram.emf;

/**
 * Any object held by a query container; it can be referenced from fragments and carries row
 * counts.
 */
public interface ContainerNode extends ReferredElement, RowCountObject {
	// properties
	public QueryContainer getContainer();

	public void setContainer(QueryContainer value);

	public java.lang.String getName();

	public void setName(java.lang.String value);

	public java.lang.String getAlias();

	public void setAlias(java.lang.String value);

	/**
	 * Boxed Integer, so callers should allow for null.
	 */
	public Integer getObjectInstance();

	public void setObjectInstance(Integer value);

	public java.util.List<Column> getColumns();

	/**
	 * A BigInteger, so row counts are not bounded by the range of long.
	 */
	public java.math.BigInteger getFilteredRowCount();

	public void setFilteredRowCount(java.math.BigInteger value);

	// links
	public java.util.List<Relationship> getTargetRelationships();

	public java.util.List<Relationship> getSourceRelationships();

	public java.util.List<Relationship> getTargetIndirectRels();

	public java.util.List<Relationship> getSourceIndirectRels();

	// flags
	public boolean isFiltered();

	public boolean isInsulated();

	// utility methods
	public java.lang.String getFullObjectReference();

	public java.lang.String getObjectReference();

	public boolean equalsIgnoreAlias(java.lang.Object o);
}
