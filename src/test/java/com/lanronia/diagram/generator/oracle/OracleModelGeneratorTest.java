/*
 * Runs the generator on an H2 database set up as Oracle 10.2 in schema HR, holding EMP, DEPT, an
 * index, a view and a synonym, built once for the class and closed after all tests. The tests
 * check index suggestions, the explain plan tree and how plan steps attach to tables, indexes,
 * views, CTEs and set operations. validPlan returns a model only after asserting its plan was not
 * marked invalid, so tests using it fail early when the plan tree did not match the diagram.
 */
package com.lanronia.diagram.generator.oracle;

import static com.lanronia.diagram.PostgresSchema.node;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.lanronia.dbconnection.EnumServerType;
import com.lanronia.dbobject.generic.EnumObjectType;
import com.lanronia.diagram.H2Database;
import com.lanronia.diagram.emf.ExplainPlanNode;
import com.lanronia.diagram.emf.ExplainPlanNodeType;
import com.lanronia.diagram.emf.Index;
import com.lanronia.diagram.emf.QueryContainer;
import com.lanronia.diagram.emf.RootQuery;
import com.lanronia.diagram.emf.SourceExplainPlanNode;
import com.lanronia.diagram.emf.Table;
import com.lanronia.diagram.emf.ViewExplainPlanNode;
import com.lanronia.diagram.generator.ModelGeneratorJob;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.eclipse.core.runtime.IStatus;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * Oracle datasources, on the H2 database that stands in for an Oracle server.
 */
class OracleModelGeneratorTest {
	private static H2Database oracle;

	@BeforeAll
	static void createDatabase() throws Exception {
		// EMP gets 1000 rows over 20 departments, DEPT_ID being MOD(X, 20) + 1 in 1..20; SAL is X
		// * 10, so SAL = 5000 matches the single row with X = 500.
		oracle = new H2Database(EnumServerType.ORACLE, "10.2", "HR",
				"CREATE TABLE EMP (ID INT PRIMARY KEY, DEPT_ID INT, NAME VARCHAR(20), SAL INT)",
				"CREATE TABLE DEPT (ID INT PRIMARY KEY, DNAME VARCHAR(20))",
				"CREATE INDEX EMP_DEPT_IX ON EMP(DEPT_ID)",
				"CREATE VIEW V AS SELECT E.ID, D.DNAME FROM EMP E JOIN DEPT D ON D.ID = E.DEPT_ID",
				"CREATE SYNONYM S_EMP FOR EMP",
				"INSERT INTO DEPT SELECT X, 'D' || X FROM SYSTEM_RANGE(1, 20)",
				"INSERT INTO EMP SELECT X, MOD(X, 20) + 1, 'N' || X, X * 10 FROM SYSTEM_RANGE(1, 1000)");
	}

	@AfterAll
	static void dropDatabase() throws Exception {
		oracle.close();
	}

	@Test
	void suggestionsAreCheckedWithVirtualIndexes() throws Exception {
		// SAL = 5000 filters a bare column while UPPER(E.NAME) wraps its column in a function;
		// exactly one suggestion, on SAL, is expected.
		ModelGeneratorJob job = oracle.generate("SELECT * FROM EMP E WHERE E.SAL = 5000 AND UPPER(E.NAME) = 'N5'");

		assertEquals(Collections.emptySet(), job.getErrors().get(IStatus.ERROR));
		assertEquals(1, job.getSuggestedIndexes().size());
		Index suggested = job.getSuggestedIndexes().iterator().next();
		assertEquals("SAL", suggested.getColumns().get(0).getName());
		// Usage is guaranteed after the suggestion was tried with virtual indexes; the query below
		// then requires that no index named VIRTUAL_IDX… is left in the database.
		assertTrue(suggested.isUsageGuaranteed());
		try (PreparedStatement indexes = oracle.connection().prepareStatement(
				"SELECT COUNT(*) FROM INFORMATION_SCHEMA.INDEXES WHERE INDEX_NAME LIKE ?")) {
			indexes.setString(1, "VIRTUAL_IDX%");
			try (ResultSet count = indexes.executeQuery()) {
				count.next();
				assertEquals(0, count.getInt(1));
			}
		}
	}

	@Test
	void theExplainPlanTreeJoinsSourcesAndViews() throws Exception {
		// Joins two tables and a GROUP BY derived table; the plan must hold a NESTED_LOOPS and a
		// VIEW step, and every VIEW step must point at the derived table, the only subquery.
		RootQuery root = validPlan("SELECT E.NAME, D.DNAME, X.N FROM EMP E, DEPT D,"
				+ " (SELECT DEPT_ID, COUNT(*) N FROM EMP GROUP BY DEPT_ID) X WHERE D.ID = E.DEPT_ID AND X.DEPT_ID = D.ID");
		List<ExplainPlanNodeType> types = new ArrayList<ExplainPlanNodeType>();
		for (ExplainPlanNode node : root.getMainExplainPlanNodes()) {
			types.add(node.getType());
			if (node instanceof ViewExplainPlanNode) {
				assertSame(root.getSubqueries().get(0), ((ViewExplainPlanNode) node).getQueryContainer());
			}
		}
		assertTrue(types.contains(ExplainPlanNodeType.NESTED_LOOPS), types.toString());
		assertTrue(types.contains(ExplainPlanNodeType.VIEW), types.toString());
		Table emp = (Table) node(root, "E");
		Table dept = (Table) node(root, "D");
		// Each table is read once, so it carries exactly one source plan node, and that node must
		// be the first one listed on its database object.
		assertEquals(1, emp.getExplainPlanNodes().size());
		assertEquals(1, dept.getExplainPlanNodes().size());
		List<SourceExplainPlanNode> sources = List.of(emp.getExplainPlanNodes().get(0), dept.getExplainPlanNodes().get(0));
		boolean indexed = false;
		for (SourceExplainPlanNode source : sources) {
			assertSame(source, source.getDatabaseObject().getExplainPlanNodes().get(0));
			// At least one of the two reads must go through an index, and that index must be one
			// of the same table's indexes in the model, not a separate object.
			if (source.getIndex() != null) {
				indexed = true;
				assertTrue(source.getDatabaseObject().getIndexes().contains(source.getIndex()));
			}
		}
		assertTrue(indexed);
	}

	@Test
	void aKeyThePlanReadsIsUsedAndCarriedByItsStep() throws Exception {
		ModelGeneratorJob job = oracle.generate("SELECT NAME FROM EMP WHERE ID = 5");

		Table emp = (Table) node(job.getModel(), "EMP");
		// ID = 5 hits EMP's primary key, which the plan must read through a UNIQUE SCAN step
		// carrying that very index.
		Index key = emp.getIndexes().stream().filter(Index::isPrimaryKey).findFirst().get();
		assertTrue(key.isUsed());
		SourceExplainPlanNode source = emp.getExplainPlanNodes().get(0);
		assertSame(key, source.getIndex());
		assertEquals("UNIQUE SCAN", source.getIndexOption());
	}

	@Test
	void viewBodiesTakeTheirOwnQueryBlockNumbers() throws Exception {
		// The view V and the derived table X each need exactly one VIEW step pointing at them, and
		// every table inside either needs exactly one plan node.
		RootQuery root = validPlan("SELECT * FROM V, (SELECT ID FROM DEPT) X WHERE X.ID = V.ID");
		List<Object> views = new ArrayList<Object>();
		for (ExplainPlanNode node : root.getMainExplainPlanNodes()) {
			if (node instanceof ViewExplainPlanNode) {
				views.add(((ViewExplainPlanNode) node).getQueryContainer());
			}
		}
		QueryContainer view = (QueryContainer) node(root, "V");
		QueryContainer derived = root.getSubqueries().get(0);
		assertEquals(List.of(1, 1), List.of(Collections.frequency(views, view), Collections.frequency(views, derived)), views.toString());
		for (QueryContainer query : List.of(view, derived)) {
			for (Table table : query.getTables()) {
				assertEquals(1, table.getExplainPlanNodes().size(), table.getName());
			}
		}
	}

	@Test
	void cteContentsTakeObjectInstancesBeforeTheMainQuery() throws Exception {
		RootQuery root = validPlan("WITH C AS (SELECT DEPT_ID, COUNT(*) N FROM EMP GROUP BY DEPT_ID)"
				+ " SELECT D.DNAME, C.N FROM DEPT D, C WHERE C.DEPT_ID = D.ID");

		// Object instance numbers run through the CTE body before the main query: the CTE's EMP
		// gets 1 and D gets 2.
		assertEquals(List.of(1, 2), List.of(root.getCtes().get(0).getTables().get(0).getObjectInstance(), node(root, "D").getObjectInstance()));
	}

	@Test
	void setOperationBranchesJoinUnderTheirPlanStep() throws Exception {
		// MINUS puts the second branch into a subquery of the root; with the first branch's EMP
		// that makes three tables, each with one plan node, under a top MINUS step.
		RootQuery root = validPlan("SELECT NAME FROM EMP WHERE SAL > 9000"
				+ " MINUS SELECT E.NAME FROM EMP E, DEPT D WHERE D.ID = E.DEPT_ID AND D.DNAME = 'D3'");
		assertEquals(ExplainPlanNodeType.MINUS, root.getMainExplainPlanNodes().get(0).getType());
		List<Table> tables = new ArrayList<Table>(root.getTables());
		tables.addAll(root.getSubqueries().get(0).getTables());
		assertEquals(3, tables.size());
		for (Table table : tables) {
			assertEquals(1, table.getExplainPlanNodes().size(), table.getName());
		}
	}

	@Test
	void aSynonymShowsItsTable() throws Exception {
		ModelGeneratorJob job = oracle.generate("SELECT S.NAME FROM S_EMP S WHERE S.DEPT_ID = 3");

		// The node found by alias S shows the base table EMP, while its synonym identifier keeps
		// S_EMP with type SYNONYM.
		Table table = (Table) node(job.getModel(), "S");
		assertEquals("EMP", table.getName());
		assertEquals(EnumObjectType.SYNONYM, table.getSynonymIdentifier().getType_());
		assertEquals("S_EMP", table.getSynonymIdentifier().getName());
	}

	/** The model of the statement, whose plan tree matched the diagram. */
	private static RootQuery validPlan(String sql) throws Exception {
		RootQuery root = oracle.generate(sql).getModel();
		assertFalse(root.isPlanInvalid());
		return root;
	}
}
