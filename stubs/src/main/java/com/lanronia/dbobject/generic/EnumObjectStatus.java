/*
 * Stand-in for the outside database object model (com.lanronia.dbobject.generic); the real one
 * is not available here.
 */
package com.lanronia.dbobject.generic;

/**
 * Whether an object is usable. get(String) reads back what toString() writes, or gives null.
 */
public enum EnumObjectStatus {
	VALID, INVALID;

	public static EnumObjectStatus get(String literal) {
		for (EnumObjectStatus value : values()) {
			if (value.toString().equals(literal)) {
				return value;
			}
		}
		return null;
	}
}
