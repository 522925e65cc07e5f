/*
 * Creates a PostgreSQL schema once for the class with a large and a small table, runs one join
 * against it and checks which indexes the generator marks used, candidate or suggested. Two tests
 * register a plan cache user around their runs and pass setup statements to generate. The row
 * count of explain_log shows how often the logging setup ran, which the cache test reads as the
 * number of explains.
 */
package com.lanronia.diagram.generator;

import static com.lanronia.diagram.PostgresSchema.node;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.lanronia.diagram.PostgresSchema;
import com.lanronia.diagram.emf.Index;
import com.lanronia.diagram.emf.Table;
import com.lanronia.diagram.util.PlanCache;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.Collections;
import java.util.List;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.osgi.util.NLS;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * Index usage, candidates and suggestions from PostgreSQL's explain plans.
 */
class IndexAnalysisTest {
	/**
	 * The join to big can use big's primary key, while nothing indexes small's code column, which
	 * the WHERE clause filters.
	 */
	private static final String QUERY = "SELECT * FROM small s JOIN big b ON b.id = s.id WHERE s.code = 'c7'";
	private static PostgresSchema schema;

	@BeforeAll
	static void createSchema() throws Exception {
		// small's ids are g * 97 for g in 1..1000, so 97..97000, inside big's 1..100000; ANALYZE
		// refreshes statistics for these row counts. idx_small_0 covers only other, which the
		// query never uses.
		schema = new PostgresSchema("diagram_plan",
				"CREATE TABLE big (id integer PRIMARY KEY, payload varchar(20))",
				"CREATE TABLE small (id integer PRIMARY KEY, code varchar(10), other integer)",
				"CREATE INDEX idx_small_0 ON small (other)",
				"CREATE TABLE explain_log (at timestamp)",
				"INSERT INTO big SELECT g, 'p' || g FROM generate_series(1, 100000) g",
				"INSERT INTO small SELECT g * 97, 'c' || g, g FROM generate_series(1, 1000) g",
				"ANALYZE big", "ANALYZE small");
	}

	@AfterAll
	static void dropSchema() throws Exception {
		schema.close();
	}

	@Test
	void usedCandidateAndSuggestedIndexes() throws Exception {
		ModelGeneratorJob job = schema.generate(QUERY);

		assertEquals(Collections.emptySet(), job.getErrors().get(IStatus.ERROR));
		Table big = (Table) node(job.getModel(), "b");
		Table small = (Table) node(job.getModel(), "s");
		assertTrue(index(big, "big_pkey").isUsed());
		assertTrue(index(small, "small_pkey").isCandidate());
		// idx_small_0 is on other, not on a filtered or joined column, so it must not be a
		// candidate.
		assertFalse(index(small, "idx_small_0").isCandidate());
		Index suggested = job.getSuggestedIndexes().iterator().next();
		assertEquals(1, job.getSuggestedIndexes().size());
		assertEquals("\"" + NLS.bind(Messages.ModelGenerator_22, "small", 1) + "\"", suggested.getName());
		// Column 1 of small is code, the filtered column.
		assertEquals(List.of(small.getColumns().get(1)), suggested.getColumns());
	}

	@Test
	void aFailingExplainLeavesNoSuggestionsAndIsTriedAgain() throws Exception {
		// late_table does not exist yet, so this setup fails and with it the explain; the run must
		// leave no suggestions and not mark big_pkey used.
		List<String> setup = List.of("INSERT INTO late_table VALUES (1)");
		PlanCache.registerPlanCacheUser(PlanCache.TUNINGJOBDBACTION);
		try {
			ModelGeneratorJob job = schema.generate(QUERY, setup);

			assertTrue(job.getSuggestedIndexes().isEmpty());
			assertFalse(index((Table) node(job.getModel(), "b"), "big_pkey").isUsed());

			try (Connection connection = schema.connect(); Statement statement = connection.createStatement()) {
				// Once the table exists the same setup succeeds; one suggestion on the next run
				// shows the failed result was not reused from the plan cache.
				statement.execute("CREATE TABLE late_table (x integer)");
			}
			assertEquals(1, schema.generate(QUERY, setup).getSuggestedIndexes().size());
		} finally {
			// Unregistering in finally keeps the registration from leaking into other tests when
			// an assertion fails.
			PlanCache.unregisterPlanCacheUser(PlanCache.TUNINGJOBDBACTION);
		}
	}

	@Test
	void planMetadataIsReusedWhileAnotherUserIsRegistered() throws Exception {
		List<String> logged = List.of("INSERT INTO explain_log VALUES (now())");
		PlanCache.registerPlanCacheUser(PlanCache.TUNINGJOBDBACTION);
		try {
			schema.generate(QUERY, logged);
			schema.generate(QUERY, logged);
			// With a user registered, the second generate reuses the first run's plan metadata, so
			// the logging setup ran once.
			assertEquals(1, explains());
		} finally {
			PlanCache.unregisterPlanCacheUser(PlanCache.TUNINGJOBDBACTION);
		}
		schema.generate(QUERY, logged);
		// After unregistering, the third run explains again, raising the count to 2.
		assertEquals(2, explains());
	}

	private static int explains() throws Exception {
		try (Connection connection = schema.connect(); Statement statement = connection.createStatement();
				ResultSet count = statement.executeQuery("SELECT count(*) FROM explain_log")) {
			count.next();
			return count.getInt(1);
		}
	}

	/**
	 * Finds an index by exact name and fails the test if the table has none.
	 */
	private static Index index(Table table, String name) {
		for (Index index : table.getIndexes()) {
			if (index.getName().equals(name)) {
				return index;
			}
		}
		throw new AssertionError("no index " + name);
	}
}
