/*
 * An explain plan node type that adds no members to ExplainPlanNode.
 */
package com.lanronia.diagram.emf;

public interface OperationExplainPlanNode extends ExplainPlanNode {
}
