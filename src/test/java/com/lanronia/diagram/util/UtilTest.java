/*
 * Checks Util's join and condition searches on a SQL Server statement. They must return only what
 * belongs directly to the clause they are given, and leave out joins and predicates inside the
 * CROSS APPLY subquery and the IN subquery.
 */
package com.lanronia.diagram.util;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.idera.sql.model.commands.ifaces.IConditionBody;
import com.idera.sql.model.ifaces.IFragmentManager;
import com.idera.sql.model.ifaces.ISQLFragment;
import com.idera.sql.model.infrastructure.EnumFragmentType;
import com.idera.sql.model.infrastructure.EnumParserVersion;
import com.idera.sql.model.infrastructure.FragmentManagerFactory;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

class UtilTest {
	/**
	 * Each part of the FROM list covers one case: a natural join, a USING join with no ON
	 * condition, a cross apply with its own join and WHERE, and a parenthesised join inside
	 * another join.
	 */
	private static final String SQL = "select * from a natural join b, c join d using (k),"
			+ " e cross apply (select * from m join n on m.x = n.x where m.y = 1) x,"
			+ " (f join g on f.k = g.k) join h on h.k = f.k"
			+ " where a.z = 1 and (b.q = 2 or c.r = 3) and a.k in (select k from i where i.m = 4)";

	@Test
	void joinAndConditionSearchesStayInTheClauseAndOutOfSubqueries() throws Exception {
		ISQLFragment statement = parse(SQL);
		ISQLFragment from = statement.getFragment(EnumFragmentType.FROMCLAUSE);
		ISQLFragment where = statement.getFragment(EnumFragmentType.WHERECLAUSE);

		assertEquals(List.of("a natural join b", "c join d using (k)", "e cross apply (select * from m join n on m.x = n.x where m.y = 1) x",
				"(f join g on f.k = g.k) join h on h.k = f.k"), sql(Util.getDMLJoins(from)));
		assertEquals(List.of("a natural join b"), sql(Util.getDMLNaturalJoins(from)));
		assertEquals(List.of("e cross apply (select * from m join n on m.x = n.x where m.y = 1) x"),
				sql(Util.getDMLCrossOuterApplyJoins(from)));
		// USING (k) gives no condition body, and m.x = n.x and m.y = 1 inside the apply are left
		// out.
		assertEquals(List.of("f.k = g.k", "h.k = f.k"), sql(Util.getDMLConditionBodies(from)));

		List<ISQLFragment> bodies = Util.getDMLConditionBodies(where);
		// The parenthesised OR group counts as one body, and the IN predicate keeps its subquery
		// whole. The IN predicate's column search gives only a.k.
		assertEquals(List.of("a.z = 1", "(b.q = 2 or c.r = 3)", "a.k in (select k from i where i.m = 4)"), sql(bodies));
		assertEquals(List.of("b.q", "c.r"), sql(Util.getPredicateColumnFragments((IConditionBody) bodies.get(1))));
		assertEquals(List.of("a.k"), sql(Util.getPredicateColumnFragments((IConditionBody) bodies.get(2))));
	}

	private static List<String> sql(List<? extends ISQLFragment> fragments) {
		List<String> sql = new ArrayList<String>();
		for (ISQLFragment fragment : fragments) {
			sql.add(fragment.getSQL());
		}
		return sql;
	}

	private static ISQLFragment parse(String sql) throws Exception {
		IFragmentManager manager = FragmentManagerFactory.createFragmentManager(EnumParserVersion.SQLSERVER_2008);
		manager.parse(sql);
		return manager.getStatements()[0].getStatement();
	}
}
