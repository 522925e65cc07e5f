/*
 * Creates a uniquely named schema on a PostgreSQL server, runs the given statements in it, and
 * registers a datasource and connection pool for it so that generate runs the model generator
 * against that schema. The static helpers search the generated query's node tree. Closing releases
 * the pool, unregisters the datasource and drops the schema with everything in it.
 */
package com.lanronia.diagram;

import com.lanronia.common.datasource.core.support.ETDatasource;
import com.lanronia.dbconnection.EnumServerType;
import com.lanronia.dbconnection.ServerVersion;
import com.lanronia.dboptimizer.core.connection.ConnectionPoolProvider;
import com.lanronia.diagram.emf.ContainerNode;
import com.lanronia.diagram.emf.QueryContainer;
import com.lanronia.diagram.emf.Relationship;
import com.lanronia.diagram.generator.ModelGeneratorFactory;
import com.lanronia.diagram.generator.ModelGeneratorJob;
import com.lanronia.talon.core.support.ETConfigurationManager;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A schema of its own on the PostgreSQL server of diagram.pg.url, registered as a datasource
 * whose connections start on it; closing drops it.
 */
public final class PostgresSchema implements AutoCloseable {
	/**
	 * Both can be overridden as system properties; the password used is always empty.
	 */
	public static final String URL = System.getProperty("diagram.pg.url", "jdbc:postgresql://127.0.0.1:5432/test");
	public static final String USER = System.getProperty("diagram.pg.user", "postgres");

	public final String name;
	public final ETDatasource datasource;
	public final ConnectionPoolProvider pool;

	public PostgresSchema(String prefix, String... statements) throws SQLException {
		// The nanoTime suffix keeps schemas from different tests and runs apart.
		name = prefix + "_" + Long.toHexString(System.nanoTime());
		try (Connection connection = DriverManager.getConnection(URL, USER, "");
				Statement statement = connection.createStatement()) {
			statement.execute("CREATE SCHEMA " + name);
			// Only this setup connection's search path changes, so the statements create their
			// tables in the new schema; later connections get the schema from the datasource.
			statement.execute("SET search_path TO " + name);
			for (String sql : statements) {
				statement.execute(sql);
			}
		}
		datasource = new ETDatasource(name, name, EnumServerType.POSTGRESQL, ServerVersion.parse("15.0"), URL, USER, "", null, name);
		ETConfigurationManager.registerDatasource(datasource);
		pool = new ConnectionPoolProvider(datasource);
	}

	/** Runs the model generator on the statement, as the diagram editor does, and waits for it. */
	public ModelGeneratorJob generate(String sql) throws InterruptedException {
		return generate(sql, Collections.<String>emptyList());
	}

	/**
	 * The setup statements go to the generator as given; the cleanup list is always empty.
	 */
	public ModelGeneratorJob generate(String sql, List<String> setupStatements) throws InterruptedException {
		ModelGeneratorJob job = ModelGeneratorFactory.getModelGenerator(pool, null, name, sql, sql, "test", setupStatements,
				Collections.<String>emptyList(), true);
		job.schedule();
		job.join();
		return job;
	}

	public Connection connect() throws SQLException {
		return ETConfigurationManager.openConnection(datasource);
	}

	/** The nodes of the query and of its nested queries, and the relationships among them. */
	public static List<ContainerNode> nodes(QueryContainer query) {
		// The query itself is appended last, after the nodes it contains.
		List<ContainerNode> nodes = new ArrayList<ContainerNode>(query.getContainerNodes(true, true, true, true));
		nodes.add(query);
		return nodes;
	}

	public static List<Relationship> relationships(QueryContainer query) {
		List<Relationship> relationships = new ArrayList<Relationship>();
		for (ContainerNode node : nodes(query)) {
			// Only outgoing lists are read, so a relationship between two listed nodes is
			// collected from its source alone.
			relationships.addAll(node.getSourceRelationships());
		}
		return relationships;
	}

	/** The node of that name or alias. */
	public static ContainerNode node(QueryContainer query, String nameOrAlias) {
		for (ContainerNode node : nodes(query)) {
			// The first node in nodes order whose alias or name equals the argument wins; a null
			// argument throws NullPointerException.
			if (nameOrAlias.equals(node.getAlias()) || nameOrAlias.equals(node.getName())) {
				return node;
			}
		}
		throw new AssertionError("no node " + nameOrAlias);
	}

	@Override
	public void close() throws SQLException {
		// The pool is closed before the drop so its connections let go of the schema; CASCADE
		// removes the tables as well.
		pool.close();
		ETConfigurationManager.unregisterDatasource(name);
		try (Connection connection = DriverManager.getConnection(URL, USER, "");
				Statement statement = connection.createStatement()) {
			statement.execute("DROP SCHEMA " + name + " CASCADE");
		}
	}
}
