/*
 * Creates a PostgreSQL schema of customers, orders, notes, a view and a materialized view once for
 * the class. Each test generates a diagram model from one statement and checks nodes, column
 * labels, index properties, filters and relationships, or the error reported for a non-DML
 * statement, a missing table or an unreachable datasource. Nodes are found by alias through
 * node(). assertRelationship accepts a relationship in either direction between two nodes.
 * labels() turns columns into "name: TYPE" strings via toString.
 */
package com.lanronia.diagram.generator;

import static com.lanronia.diagram.PostgresSchema.node;
import static com.lanronia.diagram.PostgresSchema.relationships;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.lanronia.common.datasource.core.support.ETDatasource;
import com.lanronia.dbconnection.EnumServerType;
import com.lanronia.dbconnection.ServerVersion;
import com.lanronia.dboptimizer.core.connection.ConnectionPoolProvider;
import com.lanronia.diagram.PostgresSchema;
import com.lanronia.diagram.emf.Cardinality;
import com.lanronia.diagram.emf.Column;
import com.lanronia.diagram.emf.ContainerNode;
import com.lanronia.diagram.emf.EnumIndexProperty;
import com.lanronia.diagram.emf.EnumNestedQueryType;
import com.lanronia.diagram.emf.EnumRelationshipType;
import com.lanronia.diagram.emf.Index;
import com.lanronia.diagram.emf.MaterializedView;
import com.lanronia.diagram.emf.Relationship;
import com.lanronia.diagram.emf.RootQuery;
import com.lanronia.diagram.emf.SubQuery;
import com.lanronia.diagram.emf.Table;
import com.lanronia.diagram.emf.TableContainer;
import com.lanronia.diagram.emf.View;
import com.lanronia.talon.core.support.ETConfigurationManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.eclipse.core.runtime.IStatus;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * The diagram model that the generator builds from statements on a PostgreSQL schema.
 */
class ModelGeneratorTest {
	private static PostgresSchema schema;

	@BeforeAll
	static void createSchema() throws Exception {
		// customers gets a primary key and a unique email, giving two keyed indexes;
		// orders_customer_ix is a plain index, and order_totals_ix sits on the materialized view.
		schema = new PostgresSchema("diagram_model",
				"CREATE TABLE customers (id integer PRIMARY KEY, name varchar(40) NOT NULL, email varchar(60) UNIQUE, region varchar(20))",
				"CREATE TABLE orders (id integer PRIMARY KEY, customer_id integer NOT NULL, amount numeric(10,2), status varchar(10))",
				"CREATE INDEX orders_customer_ix ON orders (customer_id)",
				"CREATE TABLE notes (id integer PRIMARY KEY, note text)",
				"CREATE VIEW customer_orders AS SELECT c.id, c.name, o.amount FROM customers c JOIN orders o ON o.customer_id = c.id",
				"CREATE MATERIALIZED VIEW order_totals AS SELECT customer_id, sum(amount) AS total FROM orders GROUP BY customer_id",
				"CREATE INDEX order_totals_ix ON order_totals (customer_id)");
	}

	@AfterAll
	static void dropSchema() throws Exception {
		schema.close();
	}

	@Test
	void tablesIndexesJoinsAndFilters() throws Exception {
		ModelGeneratorJob job = schema.generate("SELECT c.*, o.amount, t.total FROM customers c, orders o"
				+ " LEFT JOIN order_totals t ON t.customer_id = o.customer_id"
				+ " WHERE o.customer_id = c.id AND c.region = 'north'");
		RootQuery root = job.getModel();
		assertEquals(Collections.emptySet(), job.getErrors().get(IStatus.ERROR));

		Table customers = (Table) node(root, "c");
		// Labels keep the table's column order, and the integer column appears as INT4.
		assertEquals(List.of("id: INT4", "name: VARCHAR", "email: VARCHAR", "region: VARCHAR"), labels(customers.getColumns()));
		// Lists compare in order: a primary key gives PRIMARYKEY then UNIQUE, while the UNIQUE
		// constraint on email gives UNIQUEKEY then UNIQUE.
		assertEquals(List.of(EnumIndexProperty.PRIMARYKEY, EnumIndexProperty.UNIQUE), index(customers, "customers_pkey").getIndexProperties());
		assertEquals(List.of(EnumIndexProperty.UNIQUEKEY, EnumIndexProperty.UNIQUE), index(customers, "customers_email_key").getIndexProperties());
		assertEquals(List.of(EnumIndexProperty.NORMAL), index((Table) node(root, "o"), "orders_customer_ix").getIndexProperties());
		MaterializedView totals = (MaterializedView) node(root, "t");
		assertEquals("customer_id", index(totals, "order_totals_ix").getColumns().get(0).getName());

		// Index 3 is region, the fourth column in the table definition.
		Column region = customers.getColumns().get(3);
		// The constant predicate on region becomes a filtering condition on that column; the join
		// predicate does not, and name, at index 1, has none.
		assertEquals("c.region = 'north'", region.getFilteringConditions().get(0).getSQL());
		assertTrue(customers.getColumns().get(1).getFilteringConditions().isEmpty());

		// c.id is customers' primary key while o.customer_id is not unique, hence master-detail;
		// neither side of the LEFT JOIN on customer_id is unique, hence OUTER with indeterminate
		// cardinality.
		assertRelationship(root, "c", "o", EnumRelationshipType.NONE, Cardinality.MASTERDETAIL);
		assertRelationship(root, "o", "t", EnumRelationshipType.OUTER, Cardinality.INDETERMINATE);
	}

	@Test
	void viewsUsingNaturalRightAndFullJoinsAndDerivedTables() throws Exception {
		// NATURAL JOIN matches notes and customers on id, the primary key of both, so one-to-one
		// is expected; the RIGHT JOIN to the view is OUTER and the FULL JOIN to the derived table
		// is FULLOUTER.
		ModelGeneratorJob job = schema.generate("SELECT * FROM notes n NATURAL JOIN customers c"
				+ " RIGHT JOIN customer_orders v USING (id)"
				+ " FULL JOIN (SELECT customer_id, count(*) AS n FROM orders GROUP BY customer_id) d ON d.customer_id = c.id");
		RootQuery root = job.getModel();
		assertEquals(Collections.emptySet(), job.getErrors().get(IStatus.ERROR));

		View view = (View) node(root, "v");
		// The view node lists the base tables its definition reads, customers then orders.
		assertEquals(List.of("customers", "orders"), names(view.getTables()));
		assertRelationship(root, "c", "v", EnumRelationshipType.OUTER, Cardinality.MASTERDETAIL);
		assertRelationship(root, "c", "n", EnumRelationshipType.NONE, Cardinality.ONETOONE);
		SubQuery derived = root.getSubqueries().get(0);
		assertEquals("d", derived.getName());
		assertEquals(EnumNestedQueryType.NONE, derived.getNestedType());
		// The type of count(*) comes out as UNKNOWN; only the first two labels are compared.
		assertEquals(List.of("customer_id: INT4", "n: UNKNOWN"), labels(derived.getColumns()).subList(0, 2));
		assertRelationship(root, "c", "d", EnumRelationshipType.FULLOUTER, Cardinality.MASTERDETAIL);
	}

	@Test
	void subqueriesAndCTEs() throws Exception {
		// Covers a CTE with a column list, a scalar subquery in the select list, an IN subquery
		// and a correlated EXISTS subquery.
		ModelGeneratorJob job = schema.generate("WITH big (cid, total) AS (SELECT customer_id, sum(amount) FROM orders GROUP BY customer_id)"
				+ " SELECT c.name, b.total, (SELECT max(o3.amount) FROM orders o3 WHERE o3.customer_id = c.id) mx FROM customers c JOIN big b ON b.cid = c.id"
				+ " WHERE c.id IN (SELECT customer_id FROM orders WHERE status = 'open')"
				+ " AND EXISTS (SELECT 1 FROM orders o2 WHERE o2.customer_id = c.id)");
		RootQuery root = job.getModel();
		assertEquals(Collections.emptySet(), job.getErrors().get(IStatus.ERROR));

		// Root columns are the select-list items: total takes NUMERIC from sum(amount), and the
		// scalar subquery mx is UNKNOWN.
		assertEquals(List.of("name: VARCHAR", "total: NUMERIC", "mx: UNKNOWN"), labels(root.getColumns()));
		assertEquals("big", root.getCtes().get(0).getName());
		// CTE columns take the names from its column list, cid and total, not from the inner
		// select.
		assertEquals(List.of("cid: INT4", "total: NUMERIC"), labels(root.getCtes().get(0).getColumns()));
		// Subqueries are stored in statement order: the select-list one as OTHER, then IN, then
		// EXISTS.
		assertEquals(List.of(EnumNestedQueryType.OTHER, EnumNestedQueryType.IN, EnumNestedQueryType.EXISTS),
				List.of(root.getSubqueries().get(0).getNestedType(), root.getSubqueries().get(1).getNestedType(),
						root.getSubqueries().get(2).getNestedType()));
		List<EnumRelationshipType> types = new ArrayList<EnumRelationshipType>();
		for (Relationship relationship : relationships(root)) {
			types.add(relationship.getType());
		}
		// Only checks that some relationship is EXISTS, from the correlated o2.customer_id = c.id;
		// the list of types is the failure message.
		assertTrue(types.contains(EnumRelationshipType.EXISTS), types.toString());
	}

	@Test
	void aStatementThatIsNotDMLIsAnError() throws Exception {
		ModelGeneratorJob job = schema.generate("CREATE TABLE other (a integer)");

		// A CREATE statement yields exactly one error, the ModelGenerator_8 message.
		assertEquals(Collections.singleton(Messages.ModelGenerator_8), job.getErrors().get(IStatus.ERROR));
	}

	@Test
	void aMissingTableIsAWarningAndTheRestIsBuilt() throws Exception {
		ModelGeneratorJob job = schema.generate("SELECT * FROM customers c JOIN no_such_table x ON x.id = c.id");

		assertEquals(Collections.emptySet(), job.getErrors().get(IStatus.ERROR));
		// The first warning names the missing table, and the node for c is still built.
		assertTrue(job.getErrors().get(IStatus.WARNING).iterator().next().contains("no_such_table"));
		assertNotNull(node(job.getModel(), "c"));
	}

	@Test
	void aDatasourceThatCannotConnectIsAnError() throws Exception {
		// The role diagram_no_such_role with an empty password is expected to fail to connect.
		ETDatasource unreachable = new ETDatasource("diagram_unreachable", "diagram_unreachable", EnumServerType.POSTGRESQL,
				ServerVersion.parse("15.0"), PostgresSchema.URL, "diagram_no_such_role", "", null, null);
		ETConfigurationManager.registerDatasource(unreachable);
		ModelGeneratorJob job = ModelGeneratorFactory.getModelGenerator(new ConnectionPoolProvider(unreachable), null, null,
				"SELECT * FROM customers", "SELECT * FROM customers", "test", null, null, false);
		// The job is built directly rather than through schema.generate, so the test schedules it
		// and waits with join before reading its errors.
		job.schedule();
		job.join();

		assertEquals(Collections.singleton(Messages.ModelGenerator_13), job.getErrors().get(IStatus.ERROR));
	}

	/**
	 * Compares nodes by identity and stops at the first relationship linking them either way; if
	 * none does, fails with the full relationship list.
	 */
	private static void assertRelationship(com.lanronia.diagram.emf.QueryContainer query, String source, String target,
			EnumRelationshipType type, Cardinality cardinality) {
		ContainerNode sourceNode = node(query, source);
		ContainerNode targetNode = node(query, target);
		for (Relationship relationship : relationships(query)) {
			if ((relationship.getSourceObject() == sourceNode && relationship.getTargetObject() == targetNode)
					|| (relationship.getSourceObject() == targetNode && relationship.getTargetObject() == sourceNode)) {
				assertEquals(type, relationship.getType());
				assertEquals(cardinality, relationship.getCardinality());
				return;
			}
		}
		throw new AssertionError("no relationship " + source + " - " + target + " in " + relationships(query));
	}

	private static Index index(TableContainer container, String name) {
		for (Index index : container.getIndexes()) {
			if (index.getName().equals(name)) {
				return index;
			}
		}
		throw new AssertionError("no index " + name);
	}

	private static List<String> labels(List<Column> columns) {
		List<String> labels = new ArrayList<String>();
		for (Column column : columns) {
			labels.add(column.toString());
		}
		return labels;
	}

	private static List<String> names(List<? extends ContainerNode> nodes) {
		List<String> names = new ArrayList<String>();
		for (ContainerNode node : nodes) {
			names.add(node.getName());
		}
		return names;
	}
}
