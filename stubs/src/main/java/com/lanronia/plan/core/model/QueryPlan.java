/*
 * Stand-in for the outside plan library (com.lanronia.plan.core); the real one is not available
 * here.
 */
package com.lanronia.plan.core.model;

/**
 * The plan tree of a statement.
 */
public class QueryPlan {
	private final PlanStep planStepRoot;

	public QueryPlan(PlanStep planStepRoot) {
		this.planStepRoot = planStepRoot;
	}

	public PlanStep getPlanStepRoot() {
		return planStepRoot;
	}
}
