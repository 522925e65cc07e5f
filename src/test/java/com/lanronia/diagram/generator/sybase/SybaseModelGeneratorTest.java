package com.lanronia.diagram.generator.sybase;

import static com.lanronia.diagram.PostgresSchema.node;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.lanronia.dbconnection.EnumServerType;
import com.lanronia.diagram.H2Database;
import com.lanronia.diagram.emf.Index;
import com.lanronia.diagram.emf.Table;
import com.lanronia.diagram.generator.ModelGeneratorJob;

import java.util.Collections;
import java.util.List;

import org.eclipse.core.runtime.IStatus;
import org.junit.jupiter.api.Test;

/**
 * Sybase datasources read their showplan text, in the 15.x and the 12.x layout, from the H2
 * database that stands in for a Sybase server.
 */
class SybaseModelGeneratorTest {

	@Test
	void usedIndexesAndSuggestionsFromBothShowplanLayouts() throws Exception {
		for (String version : new String[] {"15.0", "12.5"}) {
			try (H2Database sybase = database(version)) {
				ModelGeneratorJob job = sybase.generate("SELECT C.REGION, O.STATUS FROM CUSTOMERS C, ORDERS O"
						+ " WHERE O.CUSTOMER_ID = C.ID AND C.REGION = 'R1'");

				assertEquals(Collections.emptySet(), job.getErrors().get(IStatus.ERROR), version);
				Table orders = (Table) node(job.getModel(), "O");
				for (Index index : orders.getIndexes()) {
					// Only ORDERS_CUSTOMER_IX, which serves the join on O.CUSTOMER_ID, may be
					// marked used.
					assertEquals(index.getName().equals("ORDERS_CUSTOMER_IX"), index.isUsed(), version + " " + index.getName());
				}
				assertEquals(1, job.getSuggestedIndexes().size(), version);
				Index suggested = job.getSuggestedIndexes().iterator().next();
				assertEquals("REGION", suggested.getColumns().get(0).getName(), version);
				// The suggestion must belong to CUSTOMERS, the table filtered on REGION.
				assertTrue(suggested.getDatabaseObject().getName().equals("CUSTOMERS"), version);
			}
		}
	}

	@Test
	void aKeyTheShowplanReadsIsUsed() throws Exception {
		for (String version : new String[] {"15.0", "12.5"}) {
			try (H2Database sybase = database(version)) {
				ModelGeneratorJob job = sybase.generate("SELECT STATUS FROM ORDERS WHERE ID = 7");

				for (Index index : ((Table) node(job.getModel(), "ORDERS")).getIndexes()) {
					// ID = 7 hits the primary key, so exactly the key index must be marked used
					// and every other index not.
					assertEquals(index.isPrimaryKey(), index.isUsed(), version + " " + index.getName());
				}
			}
		}
	}

	@Test
	void aOneLineOperationEndsWithItsLastField() {
		// As getOperations12 writes the 12.x one-line layout
		// "FROM TABLE      DBO.ORDERS      Index : ORDERS_CUSTOMER_IX".
		SybaseOperation table = new SybaseOperation(" |SCAN OperatorFROM TABLE |DBO.ORDERS");
		// A trailing "Index : name" field marks index use; the name after the colon is what
		// getIndex returns.
		SybaseOperation index = new SybaseOperation(" |SCAN OperatorFROM TABLE |DBO.ORDERS |Index : ORDERS_CUSTOMER_IX");

		assertEquals(List.of("DBO", "ORDERS", false), List.of(table.getTableSchema(), table.getTableName(), table.isUsingIndex()));
		assertEquals(List.of("ORDERS", "ORDERS_CUSTOMER_IX"), List.of(index.getTableName(), index.getIndex()));
	}

	private static H2Database database(String version) throws Exception {
		return new H2Database(EnumServerType.SYBASE, version, "DBO", H2Database.ORDERS_AND_CUSTOMERS);
	}
}
