/*
 * Stand-in for the outside plan library (com.lanronia.plan.core); the real one is not available
 * here. Oracle and Sybase servers are not available either: their plans are read from an H2
 * database that stands in for them.
 */
package com.lanronia.plan.core.facilities.queryplan;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The table accesses of H2's EXPLAIN of a statement, in the order H2 runs them: each table with
 * its alias and the index it reads through (the comment after the table names SCHEMA.INDEX), or
 * none for a table scan (the comment names SCHEMA.TABLE.tableScan).
 */
final class H2Explain {
	private static final Pattern ACCESS = Pattern.compile(
			"\"?(\\w+)\"?\\.\"?(\\w+)\"?(?:[ \\t]+\"?(\\w+)\"?)?\\s*/\\*\\s*(\\w+)\\.(\\w+)(\\.tableScan)?[\\s:*]");

	/** One table access. */
	static final class Access {
		final String schema;
		final String table;
		final String alias;
		final String indexSchema;
		final String index;
		final int position;

		Access(Matcher match) {
			schema = match.group(1);
			table = match.group(2);
			alias = match.group(3);
			indexSchema = match.group(4);
			index = match.group(6) == null ? match.group(5) : null;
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

	/** Explains the statement on the connection, between its setup and cleanup statements. */
	static H2Explain explain(Connection connection, String statement, List<String> setup, List<String> cleanup) throws SQLException {
		try (Statement sql = connection.createStatement()) {
			run(sql, setup);
			try (ResultSet plan = sql.executeQuery("EXPLAIN " + statement)) {
				plan.next();
				return new H2Explain(plan.getString(1));
			} finally {
				run(sql, cleanup);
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
