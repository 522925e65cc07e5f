/*
 * Checks the tree that DMLTreeBuilder builds from statements parsed with the PostgreSQL 9 parser:
 * each subquery becomes a child node in source order, with its alias and a type for how it is
 * nested. Set-operation branches after the first hang under the first branch, and a fragment that
 * is not a DML statement is refused. Other cases pin down how the parser splits conditions, keeps
 * a merge target's alias and keeps bracketed SQL Server names, and how a column identifier with a
 * parent compares with one without.
 */
package com.lanronia.diagram.analysis.dmltree;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.idera.sql.facilities.format.SQLFormatOptions;
import com.idera.sql.facilities.format.SQLFormatterFactory;
import com.idera.sql.model.commands.ifaces.ITableReference;
import com.idera.sql.model.commands.ifaces.dml.ISelectStatement;
import com.idera.sql.model.ifaces.IFragmentManager;
import com.idera.sql.model.ifaces.ISQLFragment;
import com.idera.sql.model.infrastructure.EnumFragmentType;
import com.idera.sql.model.infrastructure.EnumParserVersion;
import com.idera.sql.model.infrastructure.FragmentManagerFactory;
import com.lanronia.dbobject.generic.EnumObjectType;
import com.lanronia.dbobject.generic.GenericFactory;
import com.lanronia.dbobject.generic.ObjectIdentifier;
import com.lanronia.diagram.analysis.dmltree.DMLNode.DMLQuery;
import com.lanronia.diagram.analysis.dmltree.DMLNode.DMLQuery.NestedDMLQueryType;
import com.lanronia.diagram.analysis.dmltree.DMLObject.DMLColumn;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

class DMLTreeBuilderTest {

	@Test
	void nestedQueriesBecomeChildNodesWithTheirAliasAndNestedType() throws Exception {
		// Four subqueries sit in the select list, the FROM clause and the WHERE clause; the one
		// under NOT EXISTS refers to e.k of the outer query.
		ISQLFragment statement = parse("select e.a, (select max(b) from u) s from (select a, k from t) e"
				+ " where e.k in (select k from v) and not exists (select 1 from w where w.k = e.k)");

		DMLTree tree = DMLTreeBuilder.createDMLTree(statement);

		DMLQuery root = (DMLQuery) tree.getRoot();
		assertEquals(NestedDMLQueryType.NONE, root.getNestedType());
		List<DMLQuery> children = root.getChildren();
		assertEquals(4, children.size());
		// The scalar select-list subquery is OTHER, the derived table keeps alias e and type NONE
		// like the root, and the WHERE subqueries are typed by their IN and NOT EXISTS predicates.
		assertChild(children.get(0), "(select max(b) from u)", null, NestedDMLQueryType.OTHER);
		assertChild(children.get(1), "(select a, k from t)", "e", NestedDMLQueryType.NONE);
		assertChild(children.get(2), "(select k from v)", null, NestedDMLQueryType.IN);
		assertChild(children.get(3), "(select 1 from w where w.k = e.k)", null, NestedDMLQueryType.NOT_EXISTS);
	}

	@Test
	void anIdentifierWithAParentSortsBeforeTheSameOneWithout() {
		ObjectIdentifier child = GenericFactory.eINSTANCE.createObjectIdentifier(EnumObjectType.COLUMN, "A", "S", null);
		child.setParent(GenericFactory.eINSTANCE.createObjectIdentifier(EnumObjectType.TABLE, "T", "S", null));
		DMLColumn withParent = new DMLColumn(child);
		DMLColumn withoutParent = new DMLColumn(GenericFactory.eINSTANCE.createObjectIdentifier(EnumObjectType.COLUMN, "A", "S", null));

		// Exact values are checked, not just signs: -1 when the one with the parent comes first, 1
		// the other way round.
		assertEquals(List.of(-1, 1), List.of(withParent.compareTo(withoutParent), withoutParent.compareTo(withParent)));
	}

	@Test
	void aFragmentThatIsNoDMLStatementIsRefused() throws Exception {
		ISQLFragment where = parse("select a from t where a = 1").getFragment(EnumFragmentType.WHERECLAUSE);

		// A WHERE clause is not a statement, so the builder throws IllegalArgumentException.
		assertThrows(IllegalArgumentException.class, () -> DMLTreeBuilder.createDMLTree(where));
	}

	@Test
	void setOperationBranchesAreNestedInTheirFirstBranch() throws Exception {
		ISQLFragment statement = parse("select a from t where a > 1 union all select b from u minus select c from v order by 1");

		DMLQuery root = (DMLQuery) DMLTreeBuilder.createDMLTree(statement).getRoot();
		// The WHERE clause ends before UNION ALL, so the later branches are not read as part of
		// the first branch's condition.
		assertEquals("where a > 1", ((ISelectStatement) statement).getWhereClause().getSQL());
		// The root is the first branch; the UNION ALL and MINUS branches are its two OTHER
		// children, and neither takes the trailing ORDER BY.
		assertEquals(2, root.getChildren().size());
		assertChild(root.getChildren().get(0), "select b from u", null, NestedDMLQueryType.OTHER);
		assertChild(root.getChildren().get(1), "select c from v", null, NestedDMLQueryType.OTHER);

		root = (DMLQuery) DMLTreeBuilder.createDMLTree(parse("select * from (select a from t intersect select b from u) x")).getRoot();
		DMLQuery derived = root.getChildren().get(0);
		// The same rule applies one level down: the derived node x has the INTERSECT branch as its
		// child.
		assertChild(derived, "(select a from t intersect select b from u)", "x", NestedDMLQueryType.NONE);
		assertChild(derived.getChildren().get(0), "select b from u", null, NestedDMLQueryType.OTHER);
	}

	@Test
	void dateAndTimeLiteralsAreOperands() throws Exception {
		ISQLFragment where = parse("select a from t where d > date '2026-01-01' and e < timestamp '2026-01-01 10:00:00'")
				.getFragment(EnumFragmentType.WHERECLAUSE);

		// Each comparison with a date or timestamp literal is one condition body, with the literal
		// kept with its keyword as an operand.
		assertEquals(List.of("d > date '2026-01-01'", "e < timestamp '2026-01-01 10:00:00'"), sql(where.getFragments(EnumFragmentType.CONDITIONBODY)));
	}

	@Test
	void quantifiedComparisonsNestTheirSubqueries() throws Exception {
		DMLQuery root = (DMLQuery) DMLTreeBuilder.createDMLTree(
				parse("select a from t where a > all (select b from u) and a = any (select c from v) and a = some (select d from w)")).getRoot();

		// Comparisons with ALL, ANY and SOME each nest their subquery as a child, in source order.
		assertEquals(List.of("(select b from u)", "(select c from v)", "(select d from w)"), sql(root.getChildren()));
	}

	@Test
	void aMergeTargetKeepsItsAlias() throws Exception {
		ISQLFragment merge = parse("merge into staff s using new_staff n on (s.id = n.id) when matched then update set name = n.name");

		List<String> references = new ArrayList<String>();
		for (ISQLFragment reference : merge.getFragments(EnumFragmentType.TABLEREFERENCE)) {
			// The merge target and the USING source are both table references, target first, each
			// with its alias.
			references.add(((ITableReference) reference).getTableName().getValue() + " " + ((ITableReference) reference).getAlias().getValue());
		}
		assertEquals(List.of("staff s", "new_staff n"), references);
	}

	@Test
	void sqlServerNamesMayBeQuotedWithBrackets() throws Exception {
		// Uses the SQL Server 2008 parser instead of the PostgreSQL one that parse uses.
		IFragmentManager manager = FragmentManagerFactory.createFragmentManager(EnumParserVersion.SQLSERVER_2008);
		manager.parse("select o.[id] from [order] o where o.[id] = 1");

		ITableReference order = (ITableReference) manager.getStatements()[0].getStatement().getFragments(EnumFragmentType.TABLEREFERENCE)[0];
		assertEquals("[order]", order.getTableName().getValue());
		// The name keeps its brackets as its value, and the formatter for the same dialect returns
		// the bracketed statement unchanged.
		assertEquals("SELECT COUNT(*) FROM [order] o WHERE o.[id] = 1", SQLFormatterFactory.create(EnumParserVersion.SQLSERVER_2008,
				SQLFormatOptions.getDefaultSettings()).format("SELECT COUNT(*) FROM [order] o WHERE o.[id] = 1").getFormattedObject());
	}

	private static List<String> sql(Object[] fragments) {
		return sql(List.of(fragments));
	}

	/**
	 * Takes DML nodes, read through their fragment, and parsed fragments; any other element fails
	 * the cast.
	 */
	private static List<String> sql(List<?> fragments) {
		List<String> sql = new ArrayList<String>();
		for (Object fragment : fragments) {
			sql.add(fragment instanceof DMLNode ? ((DMLNode) fragment).getDMLFragment().getSQL() : ((ISQLFragment) fragment).getSQL());
		}
		return sql;
	}

	private static void assertChild(DMLQuery child, String sql, String alias, NestedDMLQueryType type) {
		assertEquals(sql, child.getDMLFragment().getSQL());
		assertEquals(type, child.getNestedType());
		// A null expected alias means the child must have none.
		if (alias == null) {
			assertNull(child.getAlias());
		} else {
			assertEquals(alias, child.getAlias());
		}
	}

	private static ISQLFragment parse(String sql) throws Exception {
		IFragmentManager manager = FragmentManagerFactory.createFragmentManager(EnumParserVersion.POSTGRESQL_9);
		// Only the first parsed statement is returned.
		manager.parse(sql);
		return manager.getStatements()[0].getStatement();
	}
}
