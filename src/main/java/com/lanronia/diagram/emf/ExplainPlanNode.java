package com.lanronia.diagram.emf;

import org.eclipse.emf.ecore.EObject;

/**
 * Node in an explain plan tree, with one parent, a list of children, and relationships in both
 * directions.
 */
public interface ExplainPlanNode extends EObject {
	public java.lang.String getName();

	public void setName(java.lang.String value);

	public ExplainPlanNodeType getType();

	public void setType(ExplainPlanNodeType value);

	public java.lang.String getOption();

	public void setOption(java.lang.String value);

	public ExplainPlanNode getParentNode();

	public void setParentNode(ExplainPlanNode value);

	public java.util.List<ExplainPlanNode> getChildNodes();

	public java.util.List<ExplainPlanRelationship> getSourceRels();

	public java.util.List<ExplainPlanRelationship> getTargetRels();

	/**
	 * Neither this flag nor isTablesLink has a setter here.
	 */
	public boolean isRoot();

	public boolean isTablesLink();
}
