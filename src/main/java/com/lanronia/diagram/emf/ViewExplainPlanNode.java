/*
 * Explain-plan node that points to the query container it plans.
 */
package com.lanronia.diagram.emf;

public interface ViewExplainPlanNode extends ExplainPlanNode
{
	QueryContainer getQueryContainer();

	void setQueryContainer(QueryContainer value);
}
