/*
 * Chooses the model generator job for a connection from the data source's server type: Oracle and
 * Sybase each get their own subclass, and every other type gets the generic ModelGenerator.
 */
package com.lanronia.diagram.generator;

import com.lanronia.dbconnection.EnumServerType;
import com.lanronia.dboptimizer.core.connection.IConnectionPoolProvider;
import com.lanronia.diagram.generator.oracle.OracleModelGenerator;
import com.lanronia.diagram.generator.sybase.SybaseModelGenerator;

import java.util.List;

/**
 * This class is the factory to create a model generator according to the
 * datasource make
 * 
 */
public final class ModelGeneratorFactory {

	private ModelGeneratorFactory() {

	}

	public static ModelGeneratorJob getModelGenerator(IConnectionPoolProvider poolProvider, String catalog, String schema, String query, String explainPlanQuery, String sourceName, List<String> setupStatements,
			List<String> cleanupStatements, boolean fullRefresh) {

		// The equals calls are made on the constants, so a null server type falls through to the
		// generic generator instead of failing.
		EnumServerType serverType = poolProvider.getDatasource().getServerType();
		if (EnumServerType.ORACLE.equals(serverType)) {
			// The Oracle generator takes no catalog argument, so the catalog passed in is not used
			// for Oracle.
			return new OracleModelGenerator(poolProvider, schema, query, explainPlanQuery, sourceName, setupStatements, cleanupStatements, fullRefresh);
		}
		else if (EnumServerType.SYBASE.equals(serverType)) {
			return new SybaseModelGenerator(poolProvider, catalog, schema, query, explainPlanQuery, sourceName, setupStatements, cleanupStatements, fullRefresh);
		}
		else {
			return new ModelGenerator(poolProvider, catalog, schema, query, explainPlanQuery, sourceName, setupStatements, cleanupStatements, fullRefresh);
		}
	}

}
