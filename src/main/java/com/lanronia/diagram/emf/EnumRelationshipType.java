/*
 * Enumerates relationship kinds (NONE, EXISTS, NOTEXISTS, OUTER and FULLOUTER) as an EMF
 * Enumerator with an integer value, a name and a literal that spell the same text. Lookups by
 * literal, name or value fall back to null when no constant matches.
 */
package com.lanronia.diagram.emf;

import java.util.Arrays;
import java.util.List;

import org.eclipse.emf.common.util.Enumerator;

public enum EnumRelationshipType implements Enumerator {
	NONE(0, "NONE", "NONE"),

	EXISTS(1, "EXISTS", "EXISTS"),

	NOTEXISTS(2, "NOTEXISTS", "NOTEXISTS"),

	OUTER(3, "OUTER", "OUTER"),

	FULLOUTER(4, "FULLOUTER", "FULLOUTER");

	public static final int NONE_VALUE = 0;

	public static final int EXISTS_VALUE = 1;

	public static final int NOTEXISTS_VALUE = 2;

	public static final int OUTER_VALUE = 3;

	public static final int FULLOUTER_VALUE = 4;

	/**
	 * Declaration order matches the integer values 0 to 4, and the string lookups scan in this
	 * order.
	 */
	private static final EnumRelationshipType[] VALUES_ARRAY = new EnumRelationshipType[] {NONE, EXISTS, NOTEXISTS, OUTER,
			FULLOUTER,};

	/**
	 * Unmodifiable list view of the array, for callers that iterate over all constants.
	 */
	public static final List<EnumRelationshipType> VALUES = java.util.Collections.unmodifiableList(Arrays
			.asList(VALUES_ARRAY));

	/**
	 * toString returns the literal, so get("OUTER") gives OUTER while get("outer") gives null.
	 */
	public static EnumRelationshipType get(String literal) {
		for (int i = 0; i < VALUES_ARRAY.length; ++i) {
			EnumRelationshipType result = VALUES_ARRAY[i];
			if (result.toString().equals(literal)) {
				return result;
			}
		}
		return null;
	}

	public static EnumRelationshipType getByName(String name) {
		for (int i = 0; i < VALUES_ARRAY.length; ++i) {
			EnumRelationshipType result = VALUES_ARRAY[i];
			if (result.getName().equals(name)) {
				return result;
			}
		}
		return null;
	}

	/**
	 * Switches on the value constants, so 4 gives FULLOUTER; negative values or values above 4
	 * return null.
	 */
	public static EnumRelationshipType get(int value) {
		switch (value) {
			case NONE_VALUE :
				return NONE;
			case EXISTS_VALUE :
				return EXISTS;
			case NOTEXISTS_VALUE :
				return NOTEXISTS;
			case OUTER_VALUE :
				return OUTER;
			case FULLOUTER_VALUE :
				return FULLOUTER;
		}
		return null;
	}

	private final int value;

	private final String name;

	private final String literal;

	private EnumRelationshipType(int value, String name, String literal) {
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
