/*
 * Checks that PersistanceUtil can turn a fragment into a string and back again into a fragment
 * with the same type, start offset and SQL. It checks this for a predicate of the outer WHERE and
 * for a column inside a subquery of an Oracle-dialect statement.
 */
package com.lanronia.diagram.util;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.idera.sql.model.ifaces.IFragmentManager;
import com.idera.sql.model.ifaces.ISQLFragment;
import com.idera.sql.model.infrastructure.EnumFragmentType;
import com.idera.sql.model.infrastructure.EnumParserVersion;
import com.idera.sql.model.infrastructure.FragmentManagerFactory;

import org.junit.jupiter.api.Test;

class PersistanceUtilTest {

	@Test
	void aPersistedFragmentIsFoundAgainInTheReparsedStatement() throws Exception {
		IFragmentManager manager = FragmentManagerFactory.createFragmentManager(EnumParserVersion.ORACLE_10);
		manager.parse("select a from t where a = 1 and b in (select b from u where u.c = t.c)");
		ISQLFragment statement = manager.getStatements()[0].getStatement();
		// Index 1 is the second predicate, b in (...). The column picked below is the second one
		// in the subquery's WHERE, t.c, which the last assert checks.
		ISQLFragment body = statement.getFragment(EnumFragmentType.WHERECLAUSE).getFragments(EnumFragmentType.CONDITIONBODY)[1];
		ISQLFragment nested = statement.getFragment(EnumFragmentType.WHERECLAUSE).getFragments(EnumFragmentType.SELECTSTATEMENT)[0];
		ISQLFragment column = nested.getFragment(EnumFragmentType.WHERECLAUSE).getFragments(EnumFragmentType.COLUMNNAME)[1];

		for (ISQLFragment fragment : new ISQLFragment[] {body, column}) {
			ISQLFragment found = PersistanceUtil.createISqlFragment(PersistanceUtil.convertISqlFragmentToString(fragment));

			assertEquals(fragment.getType(), found.getType());
			assertEquals(fragment.getSQLStart(), found.getSQLStart());
			assertEquals(fragment.getSQL(), found.getSQL());
		}
		assertEquals("t.c", column.getSQL());
	}
}
