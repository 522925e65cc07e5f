/*
 * Stand-in for the outside tools core (com.lanronia.talon.core); the real one is not available
 * here.
 */
package com.lanronia.talon.core.explainplan;

import com.lanronia.plan.core.ExplainPlanException;
import com.lanronia.dbconnection.EnumServerType;
import com.lanronia.plan.core.facilities.queryplan.PlanGenerator;
import com.lanronia.plan.core.facilities.queryplan.PostgreSQLPlanGenerator;
import com.lanronia.plan.core.model.QueryPlan;
import com.lanronia.talon.core.support.ETConfigurationManager;

import java.util.List;

/**
 * Gives plan generators and explain plans.
 */
public final class ExplainPlanUtils {
	private ExplainPlanUtils() {
	}

	public static QueryPlan getExplainPlan(String statement, List<String> setupStatements, List<String> cleanupStatements,
			String parsingUser, PlanGenerator generator, String sqlId, String childNo) throws ExplainPlanException {
		throw new UnsupportedOperationException("[oracle-sybase]");
	}

	/** The plan generator of the datasource's server type. */
	public static PlanGenerator getGenerator(String dataSourceId, String catalog) {
		EnumServerType serverType = ETConfigurationManager.getDatasourcebyID(dataSourceId).getServerType();
		if (serverType == EnumServerType.POSTGRESQL) {
			return new PostgreSQLPlanGenerator(catalog);
		}
		if (serverType == EnumServerType.ORACLE || serverType == EnumServerType.SYBASE) {
			throw new UnsupportedOperationException("[oracle-sybase]");
		}
		throw new IllegalStateException("No plan generator for " + serverType + " here");
	}
}
