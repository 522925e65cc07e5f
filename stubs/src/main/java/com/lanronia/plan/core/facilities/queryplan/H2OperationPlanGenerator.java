/*
 * Stand-in for the outside plan library (com.lanronia.plan.core); the real one is not available
 * here. No DB2 or SQL Server server is available either: the plans come from H2's EXPLAIN on the
 * H2 database that stands in for them.
 */
package com.lanronia.plan.core.facilities.queryplan;

import com.lanronia.plan.core.model.CaseContext;
import com.lanronia.plan.core.model.PlanMetadata;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Map;

/**
 * DB2 and SQL Server plans of a statement as H2 runs it: one operation per table access. For DB2 an
 * index access is "IXSCAN--schema--index" and a full scan "TBSCAN--schema--table"; for SQL Server
 * they are "Index Seek--catalog--schema--index" ("Index Scan" when the index is read with no
 * condition) and "Table Scan--catalog--schema--table". The tables scanned in full are listed with
 * the catalog.
 */
public class H2OperationPlanGenerator implements PlanGenerator {
	private final boolean sqlServer;
	private final String catalog;

	public H2OperationPlanGenerator(boolean sqlServer, String catalog) {
		this.sqlServer = sqlServer;
		this.catalog = catalog;
	}

	public PlanMetadata[] getPlansMetadata(CaseContext[] queries, Connection connection, Map<Param, String> paramMap) throws SQLException {
		String prefix = sqlServer ? "--" + catalog + "--" : "--";
		return H2Explain.metadata(queries, connection, catalog, access -> access.index != null
				? (sqlServer ? access.condition != null ? "Index Seek" : "Index Scan" : "IXSCAN") + prefix + access.indexSchema + "--" + access.index
				: (sqlServer ? "Table Scan" : "TBSCAN") + prefix + access.schema + "--" + access.table);
	}
}
