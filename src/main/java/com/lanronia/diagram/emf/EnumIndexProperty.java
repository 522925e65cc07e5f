/*
 * Lists the properties an index may have as an EMF Enumerator, each constant with an integer
 * value, a name and a literal that here spell the same text. Three static lookups turn a literal,
 * a name or an integer back into a constant, and each returns null when nothing matches.
 */
package com.lanronia.diagram.emf;

import java.util.Arrays;
import java.util.List;

import org.eclipse.emf.common.util.Enumerator;

public enum EnumIndexProperty implements Enumerator {
	NORMAL(0, "NORMAL", "NORMAL"),

	UNIQUE(1, "UNIQUE", "UNIQUE"),

	CLUSTERED(2, "CLUSTERED", "CLUSTERED"),

	PRIMARYKEY(3, "PRIMARYKEY", "PRIMARYKEY"),

	UNIQUEKEY(4, "UNIQUEKEY", "UNIQUEKEY");

	public static final int NORMAL_VALUE = 0;

	public static final int UNIQUE_VALUE = 1;

	public static final int CLUSTERED_VALUE = 2;

	public static final int PRIMARYKEY_VALUE = 3;

	public static final int UNIQUEKEY_VALUE = 4;

	/**
	 * Private array kept in declaration order; the string lookups scan it from first to last.
	 */
	private static final EnumIndexProperty[] VALUES_ARRAY = new EnumIndexProperty[] {NORMAL, UNIQUE, CLUSTERED,
			PRIMARYKEY, UNIQUEKEY,};

	/**
	 * Read-only view of the same array; adding to it throws UnsupportedOperationException.
	 */
	public static final List<EnumIndexProperty> VALUES = java.util.Collections.unmodifiableList(Arrays.asList(VALUES_ARRAY));

	/**
	 * Matches on toString, which returns the literal, so get("CLUSTERED") yields CLUSTERED and a
	 * null literal yields null.
	 */
	public static EnumIndexProperty get(String literal) {
		for (int i = 0; i < VALUES_ARRAY.length; ++i) {
			EnumIndexProperty result = VALUES_ARRAY[i];
			if (result.toString().equals(literal)) {
				return result;
			}
		}
		return null;
	}

	public static EnumIndexProperty getByName(String name) {
		for (int i = 0; i < VALUES_ARRAY.length; ++i) {
			EnumIndexProperty result = VALUES_ARRAY[i];
			if (result.getName().equals(name)) {
				return result;
			}
		}
		return null;
	}

	public static EnumIndexProperty get(int value) {
		switch (value) {
			case NORMAL_VALUE :
				return NORMAL;
			case UNIQUE_VALUE :
				return UNIQUE;
			case CLUSTERED_VALUE :
				return CLUSTERED;
			case PRIMARYKEY_VALUE :
				return PRIMARYKEY;
			case UNIQUEKEY_VALUE :
				return UNIQUEKEY;
		}
		return null;
	}

	private final int value;

	private final String name;

	private final String literal;

	private EnumIndexProperty(int value, String name, String literal) {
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
