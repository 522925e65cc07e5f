/*
 * Stand-in for the outside database object model (com.lanronia.dbobject.generic); the real one
 * is not available here.
 */
package com.lanronia.dbobject.generic;

/**
 * The kinds of index. get(String) reads back what toString() writes, or gives null.
 */
public enum EnumIndexType {
	NORMAL, UNIQUE, FUNCTION;

	public static EnumIndexType get(String literal) {
		for (EnumIndexType value : values()) {
			if (value.toString().equals(literal)) {
				return value;
			}
		}
		return null;
	}
}
