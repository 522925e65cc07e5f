/*
 * A node of an explain plan tree with a name, a type and an option string. It links up to one
 * parent and down to child nodes, and joins other nodes through source and target relationships.
 */
package com.lanronia.diagram.emf;

import org.eclipse.emf.ecore.EObject;
import java.util.List;

public interface ExplainPlanNode extends EObject {
	public String getName();

	public void setName(String value);

	public ExplainPlanNodeType getType();

	public void setType(ExplainPlanNodeType value);

	public String getOption();

	public void setOption(String value);

	public ExplainPlanNode getParentNode();

	public void setParentNode(ExplainPlanNode value);

	public List<ExplainPlanNode> getChildNodes();

	public List<ExplainPlanRelationship> getSourceRels();

	public List<ExplainPlanRelationship> getTargetRels();

	public boolean isRoot();

	public boolean isTablesLink();
}
