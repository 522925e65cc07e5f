/*
 * Runs the same two-table query on H2 databases set up as DB2 9.7 and SQL Server 10.0 and checks
 * the index analysis read from their plans. Only ORDERS_CUSTOMER_IX on ORDERS may count as used,
 * and exactly one index, IDX_CUSTOMERS_0 on REGION, is suggested for the constant filter.
 */
package com.lanronia.diagram.generator;

import static com.lanronia.diagram.PostgresSchema.node;
import static org.junit.jupiter.api.Assertions.assertEquals;

import com.lanronia.dbconnection.EnumServerType;
import com.lanronia.diagram.H2Database;
import com.lanronia.diagram.emf.Index;
import com.lanronia.diagram.emf.Table;

import java.util.Collections;

import org.eclipse.core.runtime.IStatus;
import org.junit.jupiter.api.Test;

/**
 * DB2 and SQL Server datasources take the generic generator and read their plans from the H2
 * database that stands in for their server.
 */
class H2ServerModelGeneratorTest {

	@Test
	void db2PlansShowUsedIndexesAndSuggestions() throws Exception {
		assertIndexAnalysis(EnumServerType.DB2, "9.7");
	}

	@Test
	void sqlServerPlansShowUsedIndexesAndSuggestions() throws Exception {
		assertIndexAnalysis(EnumServerType.SQLSERVER, "10.0");
	}

	private static void assertIndexAnalysis(EnumServerType type, String version) throws Exception {
		// try-with-resources closes each database after its run, so the two server types share no
		// state.
		try (H2Database database = new H2Database(type, version, "SHOP", H2Database.ORDERS_AND_CUSTOMERS)) {
			ModelGeneratorJob job = database.generate("SELECT C.REGION, O.STATUS FROM CUSTOMERS C, ORDERS O"
					+ " WHERE O.CUSTOMER_ID = C.ID AND C.REGION = 'R1'");

			assertEquals(Collections.emptySet(), job.getErrors().get(IStatus.ERROR));
			for (Index index : ((Table) node(job.getModel(), "O")).getIndexes()) {
				// The expected value is the name test, so every index on O other than
				// ORDERS_CUSTOMER_IX must report not used; the name doubles as the failure
				// message.
				assertEquals(index.getName().equals("ORDERS_CUSTOMER_IX"), index.isUsed(), index.getName());
			}
			assertEquals(1, job.getSuggestedIndexes().size());
			Index suggested = job.getSuggestedIndexes().iterator().next();
			assertEquals("IDX_CUSTOMERS_0", suggested.getName());
			assertEquals("REGION", suggested.getColumns().get(0).getName());
		}
	}
}
