/*
 * Stand-in for the outside plan library (com.lanronia.plan.core); the real one is not available
 * here. It reads PostgreSQL's own explain plans.
 */
package com.lanronia.plan.core.facilities.queryplan;

import com.lanronia.plan.core.model.CaseContext;
import com.lanronia.plan.core.model.PlanMetadata;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.List;
import java.util.Map;

/**
 * Explains each case with EXPLAIN (FORMAT JSON, VERBOSE), between its setup and cleanup
 * statements, and lists its plan nodes: an index access as "node type INDEX--schema--index", a
 * table access as "node type TABLE--schema--table". Tables read by a sequential scan are the
 * fully accessed ones.
 */
public class PostgreSQLPlanGenerator implements PlanGenerator {
	private static final String NODES = "SELECT node ->> 'Node Type', node ->> 'Schema', node ->> 'Relation Name', node ->> 'Index Name'"
			+ " FROM jsonb_path_query(CAST(? AS jsonb), 'strict $.**') AS node"
			+ " WHERE jsonb_typeof(node) = 'object' AND node ->> 'Node Type' IS NOT NULL";
	private static final String INDEX_SCHEMA = "SELECT n.nspname FROM pg_class c JOIN pg_namespace n ON n.oid = c.relnamespace"
			+ " WHERE c.relname = ? AND c.relkind = 'i'";

	private final String database;

	public PostgreSQLPlanGenerator(String database) {
		this.database = database;
	}

	public PlanMetadata[] getPlansMetadata(CaseContext[] queries, Connection connection, Map<Param, String> paramMap) throws SQLException {
		PlanMetadata[] plans = new PlanMetadata[queries.length];
		for (int i = 0; i < queries.length; i++) {
			plans[i] = read(connection, explain(connection, queries[i]));
		}
		return plans;
	}

	private static String explain(Connection connection, CaseContext query) throws SQLException {
		try (Statement statement = connection.createStatement()) {
			run(statement, query.getSetupStatements());
			try (ResultSet plan = statement.executeQuery("EXPLAIN (FORMAT JSON, VERBOSE) " + query.getStatement())) {
				plan.next();
				return plan.getString(1);
			} finally {
				run(statement, query.getCleanupStatements());
			}
		}
	}

	private static void run(Statement statement, List<String> sqls) throws SQLException {
		if (sqls != null) {
			for (String sql : sqls) {
				statement.execute(sql);
			}
		}
	}

	private PlanMetadata read(Connection connection, String json) throws SQLException {
		PlanMetadata metadata = new PlanMetadata();
		try (PreparedStatement nodes = connection.prepareStatement(NODES)) {
			nodes.setString(1, json);
			try (ResultSet node = nodes.executeQuery()) {
				while (node.next()) {
					String type = node.getString(1);
					String schema = node.getString(2);
					String relation = node.getString(3);
					String index = node.getString(4);
					if (index != null) {
						metadata.getOperations().add(type + " INDEX--" + (schema != null ? schema : indexSchema(connection, index)) + "--" + index);
					} else if (relation != null) {
						metadata.getOperations().add(type + " TABLE--" + schema + "--" + relation);
						if ("Seq Scan".equals(type)) {
							metadata.getFullAccessedTables().add(new PlanMetadata.Table(relation, schema, database));
						}
					} else {
						metadata.getOperations().add(type);
					}
				}
			}
		}
		return metadata;
	}

	private static String indexSchema(Connection connection, String index) throws SQLException {
		try (PreparedStatement statement = connection.prepareStatement(INDEX_SCHEMA)) {
			statement.setString(1, index);
			try (ResultSet schema = statement.executeQuery()) {
				return schema.next() ? schema.getString(1) : null;
			}
		}
	}
}
