/*
 * Stand-in for the outside plan library (com.lanronia.plan.core); the real one is not available
 * here. No Sybase server is available either: the plans come from H2's EXPLAIN on the H2 database
 * that stands in for it.
 */
package com.lanronia.plan.core.facilities.queryplan;

import com.lanronia.dbconnection.ServerVersion;
import com.lanronia.plan.core.model.CaseContext;
import com.lanronia.plan.core.model.PlanMetadata;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Map;

/**
 * Sybase showplan text of a statement as H2 runs it, in the 15.x layout from version 15.0 on and
 * in the 12.x layout before: one scan per table access, FROM TABLE with schema.table, then
 * "Index : name" when H2 reads the table through an index, else a table scan. The whole text is
 * the first operation of the plan metadata.
 */
public class SybasePlanGenerator implements PlanGenerator {
	private final ServerVersion version;

	public SybasePlanGenerator(ServerVersion version) {
		this.version = version;
	}

	public PlanMetadata[] getPlansMetadata(CaseContext[] queries, Connection connection, Map<Param, String> paramMap) throws SQLException {
		PlanMetadata[] plans = new PlanMetadata[queries.length];
		for (int i = 0; i < queries.length; i++) {
			CaseContext query = queries[i];
			H2Explain explain = H2Explain.explain(connection, query.getStatement(), query.getSetupStatements(), query.getCleanupStatements());
			boolean layout15 = version.compareTo(ServerVersion.V15_0) >= 0;
			StringBuilder text = new StringBuilder("QUERY PLAN FOR STATEMENT 1 (at line 1).\n\n");
			text.append(layout15 ? "STEP 1\nThe type of query is SELECT.\n\n" : "    STEP 1\n        The type of query is SELECT.\n\n");
			for (H2Explain.Access access : explain.accesses) {
				String table = access.schema + "." + access.table;
				String read = access.index != null ? "Index : " + access.index : "Table Scan.";
				if (layout15) {
					text.append(" |SCAN Operator\n |  FROM TABLE\n |  ").append(table).append('\n');
					if (access.alias != null) {
						text.append(" |  ").append(access.alias).append('\n');
					}
					text.append(" |  ").append(read).append("\n |  Forward Scan.\n |\n");
				} else {
					text.append("        FROM TABLE\n            ").append(table).append('\n');
					if (access.alias != null) {
						text.append("            ").append(access.alias).append('\n');
					}
					text.append("        Nested iteration.\n        ").append(read).append("\n        Forward scan.\n\n");
				}
			}
			text.append("Total estimated I/O cost for statement 1 (at line 1): 0.\n");
			plans[i] = new PlanMetadata();
			plans[i].getOperations().add(text.toString());
		}
		return plans;
	}
}
