/*
 * Stand-in for the outside database object model (com.lanronia.dbobject.generic); the real one
 * is not available here.
 */
package com.lanronia.dbobject.generic;

/**
 * The kinds of database object. get(String) reads back what toString() writes, or gives null.
 */
public enum EnumObjectType {
	TABLE, VIEW, MATERIALIZEDVIEW, MATERIALIZEDQUERYTABLE, SYNONYM, ALIAS, UNKNOWN, INDEX, PRIMARYKEYINDEX, UNIQUEKEYINDEX, DATABASE, COLUMN, DATATYPE, USERDEFINEDDATATYPE;

	public static EnumObjectType get(String literal) {
		for (EnumObjectType value : values()) {
			if (value.toString().equals(literal)) {
				return value;
			}
		}
		return null;
	}
}
