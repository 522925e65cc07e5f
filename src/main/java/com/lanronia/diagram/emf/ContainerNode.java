/*
 * Models a row source placed in a query container, with a name, an alias, an instance number,
 * columns and a filtered row count next to the row count it inherits. Its relationships are split
 * into direct and indirect lists on both the source and the target side, and equalsIgnoreAlias
 * compares nodes without regard to alias.
 */
package com.lanronia.diagram.emf;

import java.math.BigInteger;
import java.util.List;

public interface ContainerNode extends ReferredElement, RowCountObject {
	// properties
	public QueryContainer getContainer();

	public void setContainer(QueryContainer value);

	public String getName();

	public void setName(String value);

	public String getAlias();

	public void setAlias(String value);

	public Integer getObjectInstance();

	public void setObjectInstance(Integer value);

	public List<Column> getColumns();

	public BigInteger getFilteredRowCount();

	public void setFilteredRowCount(BigInteger value);

	// links
	public List<Relationship> getTargetRelationships();

	public List<Relationship> getSourceRelationships();

	/**
	 * Indirect relationships live in these lists, apart from the direct ones above;
	 * Relationship.isIndirect tells the two kinds apart.
	 */
	public List<Relationship> getTargetIndirectRels();

	public List<Relationship> getSourceIndirectRels();

	// flags
	public boolean isFiltered();

	public boolean isInsulated();

	// utility methods
	public String getFullObjectReference();

	public String getObjectReference();

	public boolean equalsIgnoreAlias(Object o);
}
