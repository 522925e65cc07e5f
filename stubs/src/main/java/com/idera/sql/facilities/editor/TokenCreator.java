/*
 * Stand-in for the outside SQL parser (com.idera.sql); the real one is not available here.
 */
package com.idera.sql.facilities.editor;

import com.idera.sql.model.ifaces.ISQLFragment;
import com.idera.sql.model.infrastructure.EnumSQLTypes;
import com.idera.sql.model.infrastructure.EnumTokenClass;
import com.idera.sql.model.infrastructure.Fragments;
import com.idera.sql.model.infrastructure.Token;

/**
 * Appends tokens to a fragment; the fragment and its enclosing fragments show them in their SQL.
 */
public final class TokenCreator {
	private TokenCreator() {
	}

	public static void createWSandAddToParent(ISQLFragment parent) {
		Fragments.append(parent, " ", Token.WHITESPACE, EnumTokenClass.WHITESPACE, null);
	}

	public static void createTokenAndAddToParent(ISQLFragment parent, String text, EnumSQLTypes type) {
		Fragments.append(parent, text, Token.IDENTIFIER, EnumTokenClass.IDENTIFIER, type);
	}
}
