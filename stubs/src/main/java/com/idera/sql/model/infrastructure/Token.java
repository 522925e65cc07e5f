/*
 * Stand-in for the outside SQL parser (com.idera.sql); the real one is not available here.
 */
package com.idera.sql.model.infrastructure;

import com.idera.sql.parsingframework.ifaces.ITokenDescriptor;

/**
 * One token of a statement; white space and comments are tokens too. The position is the 0-based
 * character offset in the statement's text.
 */
public class Token implements ITokenDescriptor {
	public static final int IDENTIFIER = 1;
	public static final int KEYWORD = 2;
	public static final int NUMBER = 3;
	public static final int STRING = 4;
	public static final int WHITESPACE = 5;
	public static final int COMMENT = 6;
	public static final int OPERATOR = 7;
	public static final int OUTER_JOIN = 8;
	public static final int LEFT_PARENTHESIS = 35;
	public static final int RIGHT_PARENTHESIS = 36;
	public static final int COMMA = 38;
	public static final int DOT = 39;
	public static final int SEMICOLON = 40;
	public static final int OTHER = 41;
	public static final int LEFT_OUTER_EQUALS = 101;
	public static final int RIGHT_OUTER_EQUALS = 102;

	private final String value;
	private final int type;
	private final int position;
	private final EnumTokenClass tokenClass;
	private final EnumSQLTypes tokenType;

	public Token(String value, int type, int position, EnumTokenClass tokenClass, EnumSQLTypes tokenType) {
		this.value = value;
		this.type = type;
		this.position = position;
		this.tokenClass = tokenClass;
		this.tokenType = tokenType;
	}

	public String getValue() {
		return value;
	}

	public int getType() {
		return type;
	}

	public int getStreamPosition() {
		return position;
	}

	public int getLength() {
		return value.length();
	}

	public boolean containsPos(int pos) {
		return pos >= position && pos < position + value.length();
	}

	public boolean isMarker() {
		return false;
	}

	public EnumTokenClass getTokenClass() {
		return tokenClass;
	}

	public EnumSQLTypes getTokenType() {
		return tokenType;
	}

	/** True for white space and comments. */
	public boolean isBlank() {
		return tokenClass == EnumTokenClass.WHITESPACE || tokenClass == EnumTokenClass.COMMENT;
	}

	/** True when the token is the word given, ignoring case. */
	public boolean is(String word) {
		return value.equalsIgnoreCase(word);
	}

	@Override
	public String toString() {
		return value;
	}
}
