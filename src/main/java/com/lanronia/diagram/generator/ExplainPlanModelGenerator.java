package com.lanronia.diagram.generator;

import com.lanronia.diagram.emf.RootQuery;

public class ExplainPlanModelGenerator {

	protected RootQuery query;
	protected String dataSourceId;

	public ExplainPlanModelGenerator(RootQuery query, String dataSourceId) {
		this.query = query;
		this.dataSourceId = dataSourceId;
	}
	
	/**
	 * Throws the com.lanronia.plan.core ExplainPlanException, not the same-named class in this
	 * package.
	 */
	public void generate() throws com.lanronia.plan.core.ExplainPlanException {
	}
}
