/*
 * Links a source container node to a target container node through lists of source and target
 * columns. It carries a relationship type, a cardinality and indirect and secondary flags, and a
 * parent with child relationships forms a tree of relationships.
 */
package com.lanronia.diagram.emf;

import java.util.List;

public interface Relationship extends ReferredElement, RowCountObject {

	public List<Column> getSource();

	public List<Column> getTarget();

	public EnumRelationshipType getType();

	public void setType(EnumRelationshipType value);

	public boolean isIndirect();

	public void setIndirect(boolean value);

	public List<Relationship> getChildren();

	public Relationship getParent();

	public void setParent(Relationship value);

	public boolean isSecondary();

	public void setSecondary(boolean value);

	public Cardinality getCardinality();

	public void setCardinality(Cardinality value);

	public ContainerNode getSourceObject();

	public void setSourceObject(ContainerNode value);

	public ContainerNode getTargetObject();

	public void setTargetObject(ContainerNode value);

	/**
	 * Self-join test on this relationship.
	 */
	public boolean isSelfJoin();
}
