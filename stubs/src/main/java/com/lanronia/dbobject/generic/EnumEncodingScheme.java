/*
 * Stand-in for the outside database object model (com.lanronia.dbobject.generic); the real one
 * is not available here.
 */
package com.lanronia.dbobject.generic;

/**
 * The encoding of character data. get(String) reads back what toString() writes, or gives null.
 */
public enum EnumEncodingScheme {
	DEFAULT, ASCII, UNICODE;

	public static EnumEncodingScheme get(String literal) {
		for (EnumEncodingScheme value : values()) {
			if (value.toString().equals(literal)) {
				return value;
			}
		}
		return null;
	}
}
