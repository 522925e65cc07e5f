/*
 * Checks that a subquery's full object reference is its SQL in parentheses followed by its name,
 * with numbered DBO_EXPR aliases added to unaliased expression columns.
 */
package com.lanronia.diagram.emf.impl;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.lanronia.diagram.emf.DiagramFactory;
import com.lanronia.diagram.emf.SubQuery;

import org.junit.jupiter.api.Test;

class QueryImplTest {

	@Test
	void unaliasedExpressionColumnsGetAnAliasInTheFullObjectReference() {
		SubQuery subquery = DiagramFactory.eINSTANCE.createSubQuery();
		subquery.setSql("select a + 1, b, max(c) m, count(*) from t group by a, b");
		subquery.setName("s");

		// Only a + 1 and count(*) get aliases, numbered in select-list order; b is a bare column
		// and max(c) already has m.
		assertEquals("(select a + 1 DBO_EXPR0, b, max(c) m, count(*) DBO_EXPR1 from t group by a, b) s",
				subquery.getFullObjectReference());
	}
}
