/*
 * Stand-in for the outside tools core (com.lanronia.talon.core); the real one is not available
 * here.
 */
package com.lanronia.talon.core.explainplan;

import com.lanronia.plan.core.ExplainPlanException;
import com.lanronia.common.datasource.core.support.IETDatasource;
import com.lanronia.dbconnection.EnumServerType;
import com.lanronia.plan.core.facilities.queryplan.H2OperationPlanGenerator;
import com.lanronia.plan.core.facilities.queryplan.PlanGenerator;
import com.lanronia.plan.core.facilities.queryplan.OraclePlanGenerator;
import com.lanronia.plan.core.facilities.queryplan.PostgreSQLPlanGenerator;
import com.lanronia.plan.core.facilities.queryplan.SybasePlanGenerator;
import com.lanronia.plan.core.model.QueryPlan;
import com.lanronia.talon.core.support.ETConfigurationManager;

import java.util.List;

/**
 * Gives plan generators and explain plans.
 */
public final class ExplainPlanUtils {
	private ExplainPlanUtils() {
	}

	/** The Oracle plan tree of the statement. */
	public static QueryPlan getExplainPlan(String statement, List<String> setupStatements, List<String> cleanupStatements,
			String parsingUser, PlanGenerator generator, String sqlId, String childNo) throws ExplainPlanException {
		if (!(generator instanceof OraclePlanGenerator)) {
			throw new ExplainPlanException("No plan tree for this datasource");
		}
		return ((OraclePlanGenerator) generator).explain(statement, setupStatements, cleanupStatements);
	}

	/** The plan generator of the datasource's server type. */
	public static PlanGenerator getGenerator(String dataSourceId, String catalog) {
		IETDatasource datasource = ETConfigurationManager.getDatasourcebyID(dataSourceId);
		EnumServerType serverType = datasource.getServerType();
		if (serverType == EnumServerType.POSTGRESQL) {
			return new PostgreSQLPlanGenerator(catalog);
		}
		if (serverType == EnumServerType.ORACLE) {
			return new OraclePlanGenerator(datasource);
		}
		if (serverType == EnumServerType.SYBASE) {
			return new SybasePlanGenerator(datasource.getServerVersionNumber());
		}
		if (serverType == EnumServerType.DB2 || serverType == EnumServerType.SQLSERVER) {
			return new H2OperationPlanGenerator(serverType == EnumServerType.SQLSERVER, catalog);
		}
		throw new IllegalStateException("No plan generator for " + serverType + " here");
	}
}
