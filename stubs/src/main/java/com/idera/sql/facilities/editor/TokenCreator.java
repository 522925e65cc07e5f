/*
 * Stand-in for the outside SQL parser (com.idera.sql); the real one is not available here.
 */
package com.idera.sql.facilities.editor;

import com.idera.sql.model.ifaces.ISQLFragment;
import com.idera.sql.model.infrastructure.EnumSQLTypes;

/**
 * Adds tokens to a fragment.
 */
public final class TokenCreator {
	private TokenCreator() {
	}

	public static void createWSandAddToParent(ISQLFragment parent) {
		throw new UnsupportedOperationException("[parser]");
	}

	public static void createTokenAndAddToParent(ISQLFragment parent, String text, EnumSQLTypes type) {
		throw new UnsupportedOperationException("[parser]");
	}
}
