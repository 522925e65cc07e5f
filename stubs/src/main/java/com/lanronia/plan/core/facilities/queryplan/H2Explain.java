/*
 * Stand-in for the outside plan library (com.lanronia.plan.core); the real one is not available
 * here. Oracle and Sybase servers are not available either: their plans are read from an H2
 * database that stands in for them.
 */
package com.lanronia.plan.core.facilities.queryplan;

import com.lanronia.plan.core.model.CaseContext;
import com.lanronia.plan.core.model.PlanMetadata;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Function;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The table accesses of H2's EXPLAIN of a statement, in the order H2 runs them: each table with
 * its alias and the index it reads through (the comment after the table names SCHEMA.INDEX), or
 * none for a table scan (the comment names SCHEMA.TABLE.tableScan). A primary or unique key's
 * backing index is named by its constraint, as the catalogue shows the key.
 */
final class H2Explain {
	private static final Pattern ACCESS = Pattern.compile(
			"\"?(\\w+)\"?\\.\"?(\\w+)\"?(?:[ \\t]+\"?(\\w+)\"?)?\\s*/\\*\\s*(\\w+)\\.(\\w+)(\\.tableScan)?(?::([^*]*))?[\\s*]");
	private static final Pattern EQUALITY = Pattern.compile("^\\s*\"?(\\w+)\"?\\s*(?:=|IS NOT DISTINCT FROM)\\s");
	private static final String KEY = "SELECT I.INDEX_TYPE_NAME, C.CONSTRAINT_NAME, (SELECT COUNT(*) FROM INFORMATION_SCHEMA.INDEX_COLUMNS K"
			+ " WHERE K.INDEX_SCHEMA = I.INDEX_SCHEMA AND K.INDEX_NAME = I.INDEX_NAME) FROM INFORMATION_SCHEMA.INDEXES I"
			+ " LEFT JOIN INFORMATION_SCHEMA.TABLE_CONSTRAINTS C ON C.INDEX_SCHEMA = I.INDEX_SCHEMA AND C.INDEX_NAME = I.INDEX_NAME"
			+ " AND C.CONSTRAINT_TYPE IN ('PRIMARY KEY', 'UNIQUE') WHERE I.INDEX_SCHEMA = ? AND I.INDEX_NAME = ?";

	/** One table access. */
	static final class Access {
		final String schema;
		final String table;
		final String alias;
		final String indexSchema;
		String index;
		final String condition;
		final int position;
		/** True when the index is unique and the access compares all its columns with "=". */
		boolean uniqueScan;

		Access(Matcher match) {
			schema = match.group(1);
			table = match.group(2);
			alias = match.group(3);
			indexSchema = match.group(4);
			index = match.group(6) == null ? match.group(5) : null;
			condition = match.group(7);
			position = match.start();
		}
	}

	final String text;
	final List<Access> accesses;

	private H2Explain(String text) {
		this.text = text;
		Map<String, Access> found = new LinkedHashMap<String, Access>();
		Matcher match = ACCESS.matcher(text);
		while (match.find()) {
			Access access = new Access(match);
			found.putIfAbsent(access.schema + "." + access.table + " " + access.alias + " " + access.index, access);
		}
		accesses = new ArrayList<Access>(found.values());
	}

	/**
	 * The plan metadata of each case: the operation of each table access, and the tables scanned in
	 * full, with the catalog given.
	 */
	static PlanMetadata[] metadata(CaseContext[] queries, Connection connection, String catalog, Function<Access, String> operation)
			throws SQLException {
		PlanMetadata[] plans = new PlanMetadata[queries.length];
		for (int i = 0; i < queries.length; i++) {
			CaseContext query = queries[i];
			plans[i] = new PlanMetadata();
			for (Access access : explain(connection, query.getStatement(), query.getSetupStatements(), query.getCleanupStatements()).accesses) {
				plans[i].getOperations().add(operation.apply(access));
				if (access.index == null) {
					plans[i].getFullAccessedTables().add(new PlanMetadata.Table(access.table, access.schema, catalog));
				}
			}
		}
		return plans;
	}

	/** Explains the statement on the connection, between its setup and cleanup statements. */
	static H2Explain explain(Connection connection, String statement, List<String> setup, List<String> cleanup) throws SQLException {
		try (Statement sql = connection.createStatement()) {
			run(sql, setup);
			try (ResultSet plan = sql.executeQuery("EXPLAIN " + statement)) {
				plan.next();
				H2Explain explain = new H2Explain(plan.getString(1));
				for (Access access : explain.accesses) {
					if (access.index != null) {
						key(connection, access);
					}
				}
				return explain;
			} finally {
				run(sql, cleanup);
			}
		}
	}

	/** Names the access's index by its key constraint, if it backs one, and tells a unique scan. */
	private static void key(Connection connection, Access access) throws SQLException {
		try (PreparedStatement statement = connection.prepareStatement(KEY)) {
			statement.setString(1, access.indexSchema);
			statement.setString(2, access.index);
			try (ResultSet key = statement.executeQuery()) {
				if (key.next()) {
					access.index = key.getString(2) != null ? key.getString(2) : access.index;
					Set<String> equal = new HashSet<String>();
					for (String part : (access.condition == null ? "" : access.condition).split("\\bAND\\b")) {
						Matcher column = EQUALITY.matcher(part);
						if (column.find()) {
							equal.add(column.group(1));
						}
					}
					access.uniqueScan = (key.getString(1).startsWith("PRIMARY") || key.getString(1).startsWith("UNIQUE")) && equal.size() == key.getInt(3);
				}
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
}
