/*
 * Checks the row counts and COUNT(*) statements that the diagram model gives for table nodes and
 * join relationships, run against a live PostgreSQL schema. One schema and one connection are
 * built before all tests and shared by them, and the tests only read from them. Each test builds a
 * model from a query and picks a node by alias or a relationship by position. It then compares
 * that item's counts, or the counts of its SQL descriptor, with fixed numbers or with the result
 * of reference SQL run through count().
 */
package com.lanronia.diagram.sql;

import static com.lanronia.diagram.PostgresSchema.node;
import static com.lanronia.diagram.PostgresSchema.relationships;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.lanronia.diagram.PostgresSchema;
import com.lanronia.diagram.emf.ContainerNode;
import com.lanronia.diagram.emf.Relationship;
import com.lanronia.diagram.emf.RootQuery;
import com.lanronia.diagram.util.SQLCountUtil;

import java.math.BigInteger;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * Row counts and COUNT(*) SQL of the nodes and relationships of models built on PostgreSQL.
 */
class RowCountTest {
	private static PostgresSchema schema;
	private static Connection connection;

	@BeforeAll
	static void createSchema() throws Exception {
		// The data fixes the expected numbers. There are 30 customers, 10 in each of the regions
		// r0, r1 and r2. There are 100 orders with customer_id = id % 40, so customers 1–20 have
		// three orders and customers 21–30 have two, and each amount equals its order id. Staff
		// have dept_no = id % 10 + 1 and pay = id * 250. The REFRESH must come last: PostgreSQL
		// fills a materialized view when it is created, while staff is still empty.
		schema = new PostgresSchema("diagram_count",
				"CREATE TABLE customers (id integer PRIMARY KEY, region varchar(10))",
				"CREATE TABLE orders (id integer PRIMARY KEY, customer_id integer, amount integer)",
				"INSERT INTO customers SELECT g, 'r' || g % 3 FROM generate_series(1, 30) g",
				"INSERT INTO orders SELECT g, g % 40, g FROM generate_series(1, 100) g",
				"CREATE TABLE dept (dept_no integer PRIMARY KEY, title varchar(30), city varchar(20))",
				"CREATE TABLE staff (staff_no integer PRIMARY KEY, dept_no integer, surname varchar(30), pay integer)",
				"CREATE VIEW rich_staff AS SELECT staff_no, surname, pay FROM staff WHERE pay > 5000",
				"CREATE MATERIALIZED VIEW dept_pay AS SELECT dept_no, sum(pay) AS total FROM staff GROUP BY dept_no",
				"INSERT INTO dept SELECT g, 'title' || g, 'city' || g % 3 FROM generate_series(1, 10) g",
				"INSERT INTO staff SELECT g, g % 10 + 1, 'surname' || g, g * 250 FROM generate_series(1, 40) g",
				"REFRESH MATERIALIZED VIEW dept_pay");
		connection = schema.connect();
	}

	@AfterAll
	static void dropSchema() throws Exception {
		connection.close();
		schema.close();
	}

	@Test
	void nodeCounts() throws Exception {
		// Only 'r1' narrows the customers, giving 10 of 30. The derived table d has one row for
		// each customer_id from 0 to 39, so it has 40.
		RootQuery root = schema.generate("SELECT d.total, c.region FROM customers c,"
				+ " (SELECT customer_id, sum(amount) AS total FROM orders GROUP BY customer_id) d"
				+ " WHERE d.customer_id = c.id AND c.region = 'r1'").getModel();
		ContainerNode customers = node(root, "c");
		ContainerNode derived = node(root, "d");

		customers.generateRowCount(connection, schema.name);
		derived.generateRowCount(connection, schema.name);

		assertEquals(BigInteger.valueOf(30), customers.getRowCount());
		assertEquals(BigInteger.valueOf(10), customers.getFilteredRowCount());
		// The stored COUNT statement must keep the region predicate, and running it must give the
		// same number as the stored filtered count.
		assertEquals(count(customers.getSqlCountStm()), customers.getFilteredRowCount());
		assertTrue(customers.getSqlCountStm().contains("c.region = 'r1'"), customers.getSqlCountStm());
		assertEquals(BigInteger.valueOf(40), derived.getRowCount());
	}

	@Test
	void relationshipCountsGiveTheJoinedRows() throws Exception {
		// With this data, the inner join and the left outer join each give 80 rows, and USING (id)
		// gives 30. The last case shows that a WHERE predicate on both tables is counted in, with
		// the ON join written as a comma join. That predicate drops the order whose id equals the
		// customer id, which leaves 50.
		String[][] cases = {
				{"SELECT c.id FROM customers c, orders o WHERE o.customer_id = c.id",
						"SELECT COUNT(*) FROM customers c, orders o WHERE o.customer_id = c.id"},
				{"SELECT c.id FROM customers c LEFT OUTER JOIN orders o ON o.customer_id = c.id",
						"SELECT COUNT(*) FROM customers c LEFT OUTER JOIN orders o ON o.customer_id = c.id"},
				{"SELECT c.id FROM customers c JOIN orders o USING (id)", "SELECT COUNT(*) FROM customers c JOIN orders o USING (id)"},
				{"SELECT c.id FROM customers c JOIN orders o ON o.customer_id = c.id WHERE o.amount > c.id",
						"SELECT COUNT(*) FROM customers c, orders o WHERE o.customer_id = c.id AND o.amount > c.id"}};
		for (String[] test : cases) {
			Relationship relationship = relationships(schema.generate(test[0]).getModel()).get(0);

			relationship.generateRowCount(connection, schema.name);

			assertEquals(count(test[1]), relationship.getRowCount(), test[0]);
			for (Relationship child : relationship.getChildren()) {
				assertEquals(relationship.getRowCount(), child.getRowCount());
			}
		}
	}

	@Test
	void descriptorSQLCountsWhatTheContextStandsFor() throws Exception {
		RootQuery root = schema.generate("SELECT c.region, o.amount FROM customers c, orders o"
				+ " WHERE o.customer_id = c.id AND c.region = 'r1' AND o.amount > 50").getModel();
		ISQLDescriptor join = SQLDescriptorFactory.getSQLDescriptor(relationships(root).get(0));
		join.analyze();
		ISQLDescriptor orders = SQLDescriptorFactory.getSQLDescriptor(node(root, "o"));
		orders.analyze();

		// The join alone gives 80 rows. Adding both single-table predicates gives 13: customers 1,
		// 4, 7 and 10 have one order with an amount above 50, customers 13, 16 and 19 have two,
		// and customers 22, 25 and 28 have one.
		assertEquals(count("SELECT COUNT(*) FROM customers c, orders o WHERE o.customer_id = c.id"), count(join.getSQL()));
		assertEquals(count("SELECT COUNT(*) FROM customers c, orders o WHERE o.customer_id = c.id AND c.region = 'r1' AND o.amount > 50"),
				count(join.getFilteredSQL()));
		// The orders node keeps only its own predicate: 100 rows unfiltered, and 50 with amounts
		// 51 to 100.
		assertEquals(BigInteger.valueOf(100), count(orders.getSQL()));
		assertEquals(BigInteger.valueOf(50), count(orders.getFilteredSQL()));

		// The HAVING on the grouped column c.region has to come back as a WHERE on c, without the
		// GROUP BY.
		RootQuery grouped = schema.generate("SELECT count(*) FROM customers c, orders o WHERE o.customer_id = c.id"
				+ " GROUP BY c.region HAVING c.region <> 'r0'").getModel();
		ISQLDescriptor customers = SQLDescriptorFactory.getSQLDescriptor(node(grouped, "c"));
		customers.analyze();

		assertFalse(customers.getFilteredSQL().toUpperCase().contains("GROUP BY"), customers.getFilteredSQL());
		assertTrue(customers.getFilteredSQL().matches("(?s).*WHERE\\s+c.region <> 'r0'.*"), customers.getFilteredSQL());
		// count() reads only the first column of the first row, and here both statements must give
		// 1 there.
		assertEquals(BigInteger.ONE, count(customers.getSQL()));
		assertEquals(BigInteger.ONE, count(customers.getFilteredSQL()));
	}

	@Test
	void descriptorSQLOfViewsAndDerivedTables() throws Exception {
		// rich_staff holds staff 21 to 40, so the join matches staff 21 to 30, giving 10 rows.
		// Adding r.pay > 6000 leaves staff 25 to 30, giving 6. The view alone gives 20 rows, or 16
		// when filtered.
		RootQuery views = schema.generate("SELECT r.surname, dp.total FROM rich_staff r, dept_pay dp"
				+ " WHERE r.staff_no = dp.dept_no + 20 AND r.pay > 6000").getModel();
		ISQLDescriptor join = SQLDescriptorFactory.getSQLDescriptor(relationships(views).get(0));
		join.analyze();
		ISQLDescriptor view = SQLDescriptorFactory.getSQLDescriptor(node(views, "r"));
		view.analyze();

		assertEquals(BigInteger.valueOf(10), count(join.getSQL()));
		assertEquals(BigInteger.valueOf(6), count(join.getFilteredSQL()));
		assertEquals(BigInteger.valueOf(20), count(view.getSQL()));
		assertEquals(BigInteger.valueOf(16), count(view.getFilteredSQL()));

		// The subquery's own pay > 8000 stays in the unfiltered count. Staff 33 to 40 all find
		// their dept, giving 8 rows. Only depts 1, 4, 7 and 10 are in city1, giving 4.
		RootQuery derived = schema.generate("SELECT x.n, d.title FROM (SELECT dept_no n FROM staff WHERE pay > 8000) x, dept d"
				+ " WHERE x.n = d.dept_no AND d.city = 'city1'").getModel();
		ISQLDescriptor derivedJoin = SQLDescriptorFactory.getSQLDescriptor(relationships(derived).get(0));
		derivedJoin.analyze();

		assertEquals(BigInteger.valueOf(8), count(derivedJoin.getSQL()));
		assertEquals(BigInteger.valueOf(4), count(derivedJoin.getFilteredSQL()));

		// The relationship comes from the container of s, which is the IN subquery. Staff 1 to 30
		// each have a customer with the same id, giving 30.
		RootQuery nested = schema.generate("SELECT d.title FROM dept d WHERE d.dept_no IN (SELECT s.dept_no FROM staff s, dept_pay p, customers c"
				+ " WHERE s.dept_no = p.dept_no AND c.id = s.staff_no)").getModel();
		ISQLDescriptor nestedJoin = SQLDescriptorFactory.getSQLDescriptor(relationships(node(nested, "s").getContainer()).get(0));
		nestedJoin.analyze();

		assertEquals(BigInteger.valueOf(30), count(nestedJoin.getSQL()));
	}

	@Test
	void aFailingCountGivesMinusOne() {
		// A statement that fails must give -1 instead of throwing.
		assertEquals(BigInteger.valueOf(-1), SQLCountUtil.executeSQLCount(connection, "SELECT COUNT(*) FROM no_such_table", schema.name));
	}

	/**
	 * With an empty result, next() returns false and getLong throws SQLException.
	 */
	private static BigInteger count(String sql) throws Exception {
		try (Statement statement = connection.createStatement(); ResultSet count = statement.executeQuery(sql)) {
			count.next();
			return BigInteger.valueOf(count.getLong(1));
		}
	}
}
