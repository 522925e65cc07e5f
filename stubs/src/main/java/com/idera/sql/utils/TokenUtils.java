/*
 * Stand-in for the outside SQL parser (com.idera.sql); the real one is not available here.
 */
package com.idera.sql.utils;

import com.idera.sql.model.infrastructure.EnumSQLTypes;
import com.idera.sql.model.infrastructure.EnumTokenClass;
import com.idera.sql.parsingframework.ifaces.ITokenDescriptor;

/**
 * Tests on tokens.
 */
public final class TokenUtils {
	private TokenUtils() {
	}

	public static boolean isOperator(ITokenDescriptor token) {
		return token.getTokenClass() == EnumTokenClass.OPERATOR || token.getTokenType() == EnumSQLTypes.OPERATOR;
	}

	public static boolean isWS(ITokenDescriptor token) {
		return token.getTokenClass() == EnumTokenClass.WHITESPACE;
	}

	public static boolean isComment(ITokenDescriptor token) {
		return token.getTokenClass() == EnumTokenClass.COMMENT;
	}

	public static boolean isEOF(ITokenDescriptor token) {
		return token.getTokenClass() == EnumTokenClass.EOF;
	}
}
