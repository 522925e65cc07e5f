/*
 * Stand-in for the outside SQL parser (com.idera.sql); the real one is not available here.
 */
package com.idera.sql.model.infrastructure;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Splits a statement's text into tokens, white space and comments included.
 */
final class Lexer {
	private static final Set<String> KEYWORDS = new HashSet<String>(Arrays.asList("SELECT", "FROM", "WHERE", "GROUP",
			"BY", "HAVING", "ORDER", "JOIN", "INNER", "LEFT", "RIGHT", "FULL", "OUTER", "CROSS", "NATURAL", "APPLY",
			"ON", "USING", "AND", "OR", "NOT", "IN", "EXISTS", "BETWEEN", "LIKE", "IS", "NULL", "AS", "WITH", "UNION",
			"ALL", "DISTINCT", "CASE", "WHEN", "THEN", "ELSE", "END", "UPDATE", "SET", "DELETE", "INSERT", "INTO",
			"VALUES", "MERGE", "MATCHED", "CREATE", "VIEW", "REPLACE", "ASC", "DESC", "LIMIT", "OFFSET", "FETCH",
			"INTERSECT", "EXCEPT", "MINUS"));

	private Lexer() {
	}

	static List<Token> lex(String text) {
		List<Token> tokens = new ArrayList<Token>();
		int i = 0;
		int n = text.length();
		while (i < n) {
			char c = text.charAt(i);
			int start = i;
			if (Character.isWhitespace(c)) {
				while (i < n && Character.isWhitespace(text.charAt(i))) {
					i++;
				}
				tokens.add(new Token(text.substring(start, i), Token.WHITESPACE, start, EnumTokenClass.WHITESPACE, null));
			} else if (text.startsWith("--", i)) {
				while (i < n && text.charAt(i) != '\n') {
					i++;
				}
				tokens.add(new Token(text.substring(start, i), Token.COMMENT, start, EnumTokenClass.COMMENT, null));
			} else if (text.startsWith("/*", i)) {
				int close = text.indexOf("*/", i + 2);
				i = close < 0 ? n : close + 2;
				tokens.add(new Token(text.substring(start, i), Token.COMMENT, start, EnumTokenClass.COMMENT, null));
			} else if (c == '\'' || c == '"' || c == '`' || c == '[') {
				char close = c == '[' ? ']' : c;
				i++;
				while (i < n) {
					if (text.charAt(i) == close) {
						if (close != ']' && i + 1 < n && text.charAt(i + 1) == close) {
							i += 2;
							continue;
						}
						i++;
						break;
					}
					i++;
				}
				boolean string = c == '\'';
				tokens.add(new Token(text.substring(start, i), string ? Token.STRING : Token.IDENTIFIER, start,
						string ? EnumTokenClass.LITERAL : EnumTokenClass.IDENTIFIER, null));
			} else if (Character.isDigit(c) || (c == '.' && i + 1 < n && Character.isDigit(text.charAt(i + 1)))) {
				while (i < n && (Character.isLetterOrDigit(text.charAt(i)) || text.charAt(i) == '.')) {
					i++;
				}
				tokens.add(new Token(text.substring(start, i), Token.NUMBER, start, EnumTokenClass.LITERAL, null));
			} else if (Character.isLetter(c) || c == '_' || c == '@' || c == '#' || c == '$') {
				i++;
				while (i < n && (Character.isLetterOrDigit(text.charAt(i)) || "_$#@".indexOf(text.charAt(i)) >= 0)) {
					i++;
				}
				String word = text.substring(start, i);
				String upper = word.toUpperCase();
				if (KEYWORDS.contains(upper)) {
					tokens.add(new Token(word, Token.KEYWORD, start, EnumTokenClass.KEYWORD,
							upper.equals("AND") || upper.equals("OR") ? EnumSQLTypes.CONDITION_OPERATOR : null));
				} else {
					tokens.add(new Token(word, Token.IDENTIFIER, start, EnumTokenClass.IDENTIFIER, null));
				}
			} else if (text.startsWith("(+)", i)) {
				i += 3;
				tokens.add(new Token("(+)", Token.OUTER_JOIN, start, EnumTokenClass.OPERATOR, EnumSQLTypes.OUTER_JOIN_OPERATOR));
			} else {
				tokens.add(symbol(text, i));
				i += tokens.get(tokens.size() - 1).getLength();
			}
		}
		tokens.add(new Token("", 0, n, EnumTokenClass.EOF, null));
		return tokens;
	}

	private static Token symbol(String text, int i) {
		for (String operator : new String[] {"*=", "=*", "<=", ">=", "<>", "!=", "||", "::"}) {
			if (text.startsWith(operator, i)) {
				int type = operator.equals("*=") ? Token.LEFT_OUTER_EQUALS : operator.equals("=*") ? Token.RIGHT_OUTER_EQUALS : Token.OPERATOR;
				return new Token(operator, type, i, EnumTokenClass.OPERATOR, EnumSQLTypes.OPERATOR);
			}
		}
		char c = text.charAt(i);
		String value = String.valueOf(c);
		switch (c) {
			case '(':
				return new Token(value, Token.LEFT_PARENTHESIS, i, EnumTokenClass.PUNCTUATION, null);
			case ')':
				return new Token(value, Token.RIGHT_PARENTHESIS, i, EnumTokenClass.PUNCTUATION, null);
			case ',':
				return new Token(value, Token.COMMA, i, EnumTokenClass.PUNCTUATION, null);
			case '.':
				return new Token(value, Token.DOT, i, EnumTokenClass.PUNCTUATION, null);
			case ';':
				return new Token(value, Token.SEMICOLON, i, EnumTokenClass.PUNCTUATION, null);
			default:
				boolean operator = "=<>+-*/%|&^~!".indexOf(c) >= 0;
				return new Token(value, operator ? Token.OPERATOR : Token.OTHER, i,
						operator ? EnumTokenClass.OPERATOR : EnumTokenClass.PUNCTUATION, operator ? EnumSQLTypes.OPERATOR : null);
		}
	}
}
