/*
 * An EMF-style enumeration of three cardinalities. Each constant holds an int value, a name and a
 * literal, and its name and literal equal the constant's own name. The lookups by literal, by name
 * and by value return the matching constant, or null when none matches.
 */
package com.lanronia.diagram.emf;

import java.util.Arrays;
import java.util.List;

import org.eclipse.emf.common.util.Enumerator;

public enum Cardinality implements Enumerator {
	ONETOONE(0, "ONETOONE", "ONETOONE"),

	MASTERDETAIL(1, "MASTERDETAIL", "MASTERDETAIL"),

	INDETERMINATE(2, "INDETERMINATE", "INDETERMINATE");

	public static final int ONETOONE_VALUE = 0;

	public static final int MASTERDETAIL_VALUE = 1;

	public static final int INDETERMINATE_VALUE = 2;

	/**
	 * Both string lookups scan this array front to back, and VALUES wraps it as a read-only list
	 * in the same order.
	 */
	private static final Cardinality[] VALUES_ARRAY = new Cardinality[] {ONETOONE, MASTERDETAIL, INDETERMINATE,};

	public static final List<Cardinality> VALUES = java.util.Collections.unmodifiableList(Arrays
			.asList(VALUES_ARRAY));

	/**
	 * Compares against toString(), which returns the literal, so get("MASTERDETAIL") gives
	 * MASTERDETAIL, while a null or lower-case argument gives null.
	 */
	public static Cardinality get(String literal) {
		for (int i = 0; i < VALUES_ARRAY.length; ++i) {
			Cardinality result = VALUES_ARRAY[i];
			if (result.toString().equals(literal)) {
				return result;
			}
		}
		return null;
	}

	/**
	 * Every constant has the same name as literal, so this matches exactly the strings that
	 * get(String) matches.
	 */
	public static Cardinality getByName(String name) {
		for (int i = 0; i < VALUES_ARRAY.length; ++i) {
			Cardinality result = VALUES_ARRAY[i];
			if (result.getName().equals(name)) {
				return result;
			}
		}
		return null;
	}

	/**
	 * Returns null for any value outside 0 to 2.
	 */
	public static Cardinality get(int value) {
		switch (value) {
			case ONETOONE_VALUE :
				return ONETOONE;
			case MASTERDETAIL_VALUE :
				return MASTERDETAIL;
			case INDETERMINATE_VALUE :
				return INDETERMINATE;
		}
		return null;
	}

	private final int value;

	private final String name;

	private final String literal;

	private Cardinality(int value, String name, String literal) {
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
