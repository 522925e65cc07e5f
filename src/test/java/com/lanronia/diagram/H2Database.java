/*
 * Creates a uniquely named in-memory H2 database in the compatibility mode of the given server
 * type, creates the schema, runs the statements in it, and registers a datasource with the same
 * URL so the model generator reaches that database. ORDERS_AND_CUSTOMERS gives 100 customers in
 * five regions and 2000 orders whose customer ID is MOD(X, 100) + 1, from 1 to 100, so each
 * customer has 20 orders.
 */
package com.lanronia.diagram;

import com.lanronia.common.datasource.core.support.ETDatasource;
import com.lanronia.dbconnection.EnumServerType;
import com.lanronia.dbconnection.ServerVersion;
import com.lanronia.dboptimizer.core.connection.ConnectionPoolProvider;
import com.lanronia.diagram.generator.ModelGeneratorFactory;
import com.lanronia.diagram.generator.ModelGeneratorJob;
import com.lanronia.talon.core.support.ETConfigurationManager;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Collections;

/**
 * An in-memory H2 database that stands in for an Oracle, Sybase, DB2 or SQL Server server,
 * registered as a datasource of that type whose connections start on the given schema; it lives
 * until closed.
 */
public final class H2Database implements AutoCloseable {
	/** Customers and their orders, with an index on the orders' customer. */
	public static final String[] ORDERS_AND_CUSTOMERS = {
			"CREATE TABLE ORDERS (ID INT PRIMARY KEY, CUSTOMER_ID INT, STATUS VARCHAR(10))",
			"CREATE TABLE CUSTOMERS (ID INT PRIMARY KEY, REGION VARCHAR(10))",
			"CREATE INDEX ORDERS_CUSTOMER_IX ON ORDERS(CUSTOMER_ID)",
			"INSERT INTO CUSTOMERS SELECT X, 'R' || MOD(X, 5) FROM SYSTEM_RANGE(1, 100)",
			"INSERT INTO ORDERS SELECT X, MOD(X, 100) + 1, 'S' || MOD(X, 7) FROM SYSTEM_RANGE(1, 2000)"};

	public final ETDatasource datasource;
	/**
	 * Held open until close, because an in-memory H2 database is dropped when its last connection
	 * closes.
	 */
	private final Connection keepAlive;

	public H2Database(EnumServerType type, String version, String schema, String... statements) throws SQLException {
		String name = "diagram_" + type + "_" + Long.toHexString(System.nanoTime());
		// Oracle, DB2 and SQL Server get the matching H2 mode; any other type, Sybase for one,
		// runs in H2's default mode.
		String url = "jdbc:h2:mem:" + name + (type == EnumServerType.ORACLE ? ";MODE=Oracle" : type == EnumServerType.DB2 ? ";MODE=DB2"
				: type == EnumServerType.SQLSERVER ? ";MODE=MSSQLServer" : "");
		keepAlive = DriverManager.getConnection(url, "sa", "");
		try (Statement statement = keepAlive.createStatement()) {
			statement.execute("CREATE SCHEMA " + schema);
			statement.execute("SET SCHEMA " + schema);
			for (String sql : statements) {
				statement.execute(sql);
			}
		}
		datasource = new ETDatasource(name, name, type, ServerVersion.parse(version), url, "sa", "", null, schema);
		ETConfigurationManager.registerDatasource(datasource);
	}

	/**
	 * schedule then join runs the job and blocks until it ends, so the job has finished when it is
	 * returned.
	 */
	public ModelGeneratorJob generate(String sql) throws InterruptedException {
		ModelGeneratorJob job = ModelGeneratorFactory.getModelGenerator(new ConnectionPoolProvider(datasource), null,
				datasource.getSchema(), sql, sql, "test", Collections.<String>emptyList(), Collections.<String>emptyList(), true);
		job.schedule();
		job.join();
		return job;
	}

	public Connection connection() {
		return keepAlive;
	}

	@Override
	public void close() throws SQLException {
		// The datasource is unregistered before the last connection closes and the database goes
		// away.
		ETConfigurationManager.unregisterDatasource(datasource.getUniqueIdentifier());
		keepAlive.close();
	}
}
