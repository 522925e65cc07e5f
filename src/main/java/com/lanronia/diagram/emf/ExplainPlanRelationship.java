/*
 * A directed link between two explain plan nodes, held as a settable source and target.
 */
package com.lanronia.diagram.emf;

import org.eclipse.emf.ecore.EObject;

public interface ExplainPlanRelationship extends EObject {
	public ExplainPlanNode getSource();

	public void setSource(ExplainPlanNode value);

	public ExplainPlanNode getTarget();

	public void setTarget(ExplainPlanNode value);
}
