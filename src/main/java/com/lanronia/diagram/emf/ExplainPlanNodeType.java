/*
 * Enumerates explain plan node kinds as an EMF Enumerator: sources, CTE sources and views, hash,
 * merge and nested loops joins, filters, and concatenation, union all, minus and intersection,
 * plus OTHER. Each constant holds an integer value from 0 to 11 and equal name and literal
 * strings. Static lookups map a literal, a name or an integer back to a constant and return null
 * when nothing matches.
 */
package com.lanronia.diagram.emf;

import java.util.Arrays;
import java.util.List;

import org.eclipse.emf.common.util.Enumerator;

public enum ExplainPlanNodeType implements Enumerator {
	SOURCE(0, "SOURCE", "SOURCE"),

	CTE_SOURCE(1, "CTE_SOURCE", "CTE_SOURCE"),

	OTHER(2, "OTHER", "OTHER"),

	VIEW(3, "VIEW", "VIEW"),

	HASH_JOIN(4, "HASH_JOIN", "HASH_JOIN"),

	MERGE_JOIN(5, "MERGE_JOIN", "MERGE_JOIN"),

	NESTED_LOOPS(6, "NESTED_LOOPS", "NESTED_LOOPS"),

	FILTER(7, "FILTER", "FILTER"),

	CONCATENATION(8, "CONCATENATION", "CONCATENATION"),

	UNION_ALL(9, "UNION_ALL", "UNION_ALL"),

	MINUS(10, "MINUS", "MINUS"),

	INTERSECTION(11, "INTERSECTION", "INTERSECTION");

	public static final int SOURCE_VALUE = 0;

	public static final int CTE_SOURCE_VALUE = 1;

	public static final int OTHER_VALUE = 2;

	public static final int VIEW_VALUE = 3;

	public static final int HASH_JOIN_VALUE = 4;

	public static final int MERGE_JOIN_VALUE = 5;

	public static final int NESTED_LOOPS_VALUE = 6;

	public static final int FILTER_VALUE = 7;

	public static final int CONCATENATION_VALUE = 8;

	public static final int UNION_ALL_VALUE = 9;

	public static final int MINUS_VALUE = 10;

	public static final int INTERSECTION_VALUE = 11;

	/**
	 * Array order follows the integer values, so entry i has value i; entry 9, for example, is
	 * UNION_ALL.
	 */
	private static final ExplainPlanNodeType[] VALUES_ARRAY = new ExplainPlanNodeType[] {SOURCE, CTE_SOURCE, OTHER, VIEW,
			HASH_JOIN, MERGE_JOIN, NESTED_LOOPS, FILTER, CONCATENATION, UNION_ALL, MINUS, INTERSECTION,};

	public static final List<ExplainPlanNodeType> VALUES = java.util.Collections.unmodifiableList(Arrays.asList(VALUES_ARRAY));

	/**
	 * Matches on toString, which is the literal, so get("HASH_JOIN") returns HASH_JOIN; a null or
	 * differently cased literal returns null.
	 */
	public static ExplainPlanNodeType get(String literal) {
		for (int i = 0; i < VALUES_ARRAY.length; ++i) {
			ExplainPlanNodeType result = VALUES_ARRAY[i];
			if (result.toString().equals(literal)) {
				return result;
			}
		}
		return null;
	}

	/**
	 * Matches getName; name and literal are identical for every constant here, so this gives the
	 * same results as get(String).
	 */
	public static ExplainPlanNodeType getByName(String name) {
		for (int i = 0; i < VALUES_ARRAY.length; ++i) {
			ExplainPlanNodeType result = VALUES_ARRAY[i];
			if (result.getName().equals(name)) {
				return result;
			}
		}
		return null;
	}

	/**
	 * Reverse of getValue: 7 gives FILTER and 10 gives MINUS.
	 */
	public static ExplainPlanNodeType get(int value) {
		switch (value) {
			case SOURCE_VALUE :
				return SOURCE;
			case CTE_SOURCE_VALUE :
				return CTE_SOURCE;
			case OTHER_VALUE :
				return OTHER;
			case VIEW_VALUE :
				return VIEW;
			case HASH_JOIN_VALUE :
				return HASH_JOIN;
			case MERGE_JOIN_VALUE :
				return MERGE_JOIN;
			case NESTED_LOOPS_VALUE :
				return NESTED_LOOPS;
			case FILTER_VALUE :
				return FILTER;
			case CONCATENATION_VALUE :
				return CONCATENATION;
			case UNION_ALL_VALUE :
				return UNION_ALL;
			case MINUS_VALUE :
				return MINUS;
			case INTERSECTION_VALUE :
				return INTERSECTION;
		}
		// Any value outside 0 to 11 ends here.
		return null;
	}

	private final int value;

	private final String name;

	private final String literal;

	/**
	 * Runs once for each constant when the class loads.
	 */
	private ExplainPlanNodeType(int value, String name, String literal) {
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
