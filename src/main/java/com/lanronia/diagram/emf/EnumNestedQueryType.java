/*
 * Enumerates how a query sits within another: NONE, OTHER, EXISTS, NOT_EXISTS, IN, NOT_IN or CTE.
 * It is an EMF Enumerator whose name and literal strings match, and static lookups by literal,
 * name or integer value each return null for an unknown key.
 */
package com.lanronia.diagram.emf;

import java.util.Arrays;
import java.util.List;

import org.eclipse.emf.common.util.Enumerator;

public enum EnumNestedQueryType implements Enumerator {
	NONE(0, "NONE", "NONE"),

	OTHER(1, "OTHER", "OTHER"),

	EXISTS(2, "EXISTS", "EXISTS"),

	NOT_EXISTS(3, "NOT_EXISTS", "NOT_EXISTS"),

	IN(4, "IN", "IN"),

	NOT_IN(5, "NOT_IN", "NOT_IN"),

	CTE(6, "CTE", "CTE");

	public static final int NONE_VALUE = 0;

	public static final int OTHER_VALUE = 1;

	public static final int EXISTS_VALUE = 2;

	public static final int NOT_EXISTS_VALUE = 3;

	public static final int IN_VALUE = 4;

	public static final int NOT_IN_VALUE = 5;

	public static final int CTE_VALUE = 6;

	private static final EnumNestedQueryType[] VALUES_ARRAY = new EnumNestedQueryType[] {NONE, OTHER, EXISTS, NOT_EXISTS,
			IN, NOT_IN, CTE,};

	public static final List<EnumNestedQueryType> VALUES = java.util.Collections.unmodifiableList(Arrays
			.asList(VALUES_ARRAY));

	/**
	 * Compares with toString, which is the literal, so get("NOT_IN") returns NOT_IN; case must
	 * match exactly.
	 */
	public static EnumNestedQueryType get(String literal) {
		for (int i = 0; i < VALUES_ARRAY.length; ++i) {
			EnumNestedQueryType result = VALUES_ARRAY[i];
			if (result.toString().equals(literal)) {
				return result;
			}
		}
		return null;
	}

	/**
	 * Scans by name; name and literal match here, so this finds the same constant as get(String).
	 */
	public static EnumNestedQueryType getByName(String name) {
		for (int i = 0; i < VALUES_ARRAY.length; ++i) {
			EnumNestedQueryType result = VALUES_ARRAY[i];
			if (result.getName().equals(name)) {
				return result;
			}
		}
		return null;
	}

	/**
	 * Maps 0 through 6 onto the constants, so 6 gives CTE; any other value drops out of the
	 * switch.
	 */
	public static EnumNestedQueryType get(int value) {
		switch (value) {
			case NONE_VALUE :
				return NONE;
			case OTHER_VALUE :
				return OTHER;
			case EXISTS_VALUE :
				return EXISTS;
			case NOT_EXISTS_VALUE :
				return NOT_EXISTS;
			case IN_VALUE :
				return IN;
			case NOT_IN_VALUE :
				return NOT_IN;
			case CTE_VALUE :
				return CTE;
		}
		// Reached only for values outside 0 to 6.
		return null;
	}

	private final int value;

	private final String name;

	private final String literal;

	private EnumNestedQueryType(int value, String name, String literal) {
		this.value = value;
		this.name = name;
		this.literal = literal;
	}

	public int getValue() {
		return value;
	}

	public String getName() {
		return name;
	}

	public String getLiteral() {
		return literal;
	}

	public String toString() {
		return literal;
	}
}
