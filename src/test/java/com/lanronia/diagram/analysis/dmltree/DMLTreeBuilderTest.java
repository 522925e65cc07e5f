package com.lanronia.diagram.analysis.dmltree;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.idera.sql.model.ifaces.IFragmentManager;
import com.idera.sql.model.ifaces.ISQLFragment;
import com.idera.sql.model.infrastructure.EnumFragmentType;
import com.idera.sql.model.infrastructure.EnumParserVersion;
import com.idera.sql.model.infrastructure.FragmentManagerFactory;
import com.lanronia.diagram.analysis.dmltree.DMLNode.DMLQuery;
import com.lanronia.diagram.analysis.dmltree.DMLNode.DMLQuery.NestedDMLQueryType;

import java.util.List;

import org.junit.jupiter.api.Test;

class DMLTreeBuilderTest {

	@Test
	void nestedQueriesBecomeChildNodesWithTheirAliasAndNestedType() throws Exception {
		ISQLFragment statement = parse("select e.a, (select max(b) from u) s from (select a, k from t) e"
				+ " where e.k in (select k from v) and not exists (select 1 from w where w.k = e.k)");

		DMLTree tree = DMLTreeBuilder.createDMLTree(statement);

		DMLQuery root = (DMLQuery) tree.getRoot();
		assertEquals(NestedDMLQueryType.NONE, root.getNestedType());
		List<DMLQuery> children = root.getChildren();
		assertEquals(4, children.size());
		assertChild(children.get(0), "(select max(b) from u)", null, NestedDMLQueryType.OTHER);
		assertChild(children.get(1), "(select a, k from t)", "e", NestedDMLQueryType.NONE);
		assertChild(children.get(2), "(select k from v)", null, NestedDMLQueryType.IN);
		assertChild(children.get(3), "(select 1 from w where w.k = e.k)", null, NestedDMLQueryType.NOT_EXISTS);
	}

	@Test
	void aFragmentThatIsNoDMLStatementIsRefused() throws Exception {
		ISQLFragment where = parse("select a from t where a = 1").getFragment(EnumFragmentType.WHERECLAUSE);

		assertThrows(IllegalArgumentException.class, () -> DMLTreeBuilder.createDMLTree(where));
	}

	private static void assertChild(DMLQuery child, String sql, String alias, NestedDMLQueryType type) {
		assertEquals(sql, child.getDMLFragment().getSQL());
		assertEquals(type, child.getNestedType());
		if (alias == null) {
			assertNull(child.getAlias());
		} else {
			assertEquals(alias, child.getAlias());
		}
	}

	private static ISQLFragment parse(String sql) throws Exception {
		IFragmentManager manager = FragmentManagerFactory.createFragmentManager(EnumParserVersion.POSTGRESQL_9);
		manager.parse(sql);
		return manager.getStatements()[0].getStatement();
	}
}
