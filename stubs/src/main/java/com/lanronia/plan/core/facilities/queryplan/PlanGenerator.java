/*
 * Stand-in for the outside plan library (com.lanronia.plan.core); the real one is not available
 * here.
 */
package com.lanronia.plan.core.facilities.queryplan;

import com.lanronia.plan.core.model.CaseContext;
import com.lanronia.plan.core.model.PlanMetadata;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Map;

/**
 * Explains statements on a connection of its datasource.
 */
public interface PlanGenerator {
	/**
	 * The parameters of a plan request.
	 */
	enum Param {
		PARSING_USER
	}

	/** One plan metadata per case, in their order. */
	PlanMetadata[] getPlansMetadata(CaseContext[] queries, Connection connection, Map<Param, String> paramMap) throws SQLException;
}
