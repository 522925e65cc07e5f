/*
 * Stand-in for the outside SQL parser (com.idera.sql); the real one is not available here.
 */
package com.idera.sql.model.infrastructure;

/**
 * The lexical class of a token.
 */
public enum EnumTokenClass {
	KEYWORD, IDENTIFIER, LITERAL, OPERATOR, PUNCTUATION, WHITESPACE, COMMENT, EOF
}
