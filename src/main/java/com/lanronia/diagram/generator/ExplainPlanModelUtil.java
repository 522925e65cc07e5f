/*
 * Maps each ExplainPlanNodeType constant to a display label, either a long form with spaces
 * between words or a two-letter short form.
 */
package com.lanronia.diagram.generator;

import com.lanronia.diagram.emf.ExplainPlanNodeType;

public final class ExplainPlanModelUtil {

	private ExplainPlanModelUtil() {
		
	}
	
	public static String getFullName(ExplainPlanNodeType nodeType) {
		// Switching on a null type throws NullPointerException, and a constant not listed here
		// drops out of the switch and reaches the RuntimeException below.
		switch (nodeType) {
		case SOURCE:
			return "SOURCE";
		case VIEW:
			return "VIEW";
		case HASH_JOIN:
			return "HASH JOIN";
		case MERGE_JOIN:
			return "MERGE JOIN";
		case NESTED_LOOPS:
			return "NESTED LOOPS";
		case FILTER:
			return "FILTER";
		case CONCATENATION:
			return "CONCATENATION";
		case UNION_ALL:
			return "UNION ALL";
		case MINUS:
			return "MINUS";
		case INTERSECTION:
			return "INTERSECTION";
		}
		throw new RuntimeException("Wrong node type (long name)");
	}

	/**
	 * Two-word types use their initials (HASH_JOIN gives "HJ"), and one-word types use their first
	 * two letters, except UNION_ALL, which gives "UN".
	 */
	public static String getShortName(ExplainPlanNodeType nodeType) {
		switch (nodeType) {
		case SOURCE:
			return "SO";
		case VIEW:
			return "VI";
		case HASH_JOIN:
			return "HJ";
		case MERGE_JOIN:
			return "MJ";
		case NESTED_LOOPS:
			return "NL";
		case FILTER:
			return "FI";
		case CONCATENATION:
			return "CO";
		case UNION_ALL:
			return "UN";
		case MINUS:
			return "MI";
		case INTERSECTION:
			return "IN";
		}
		throw new RuntimeException("Wrong node type (short name)");
	}
	
}
