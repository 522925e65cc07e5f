package com.lanronia.diagram.sql.impl;

import com.lanronia.diagram.emf.QueryContainer;
import com.idera.sql.model.commands.ifaces.dml.ISelectStatement;
import com.idera.sql.model.ifaces.IBuiltinFunctionFragment;
import com.idera.sql.model.ifaces.ISQLFragment;
import com.idera.sql.model.infrastructure.EnumFragmentType;
import com.idera.sql.model.infrastructure.EnumSQLTypes;
import com.idera.sql.parsingframework.ifaces.ITokenDescriptor;
import com.idera.sql.utils.TokenUtils;

import java.util.Collection;
import java.util.Comparator;
import java.util.Iterator;
import java.util.TreeSet;

/**
 * Helper class containing static methods for some of the processing in the analysis of SQL
 * content required for the sql descriptor.
 */
public final class DescriptorUtil {
	
	/** Names of aggregate functions */
	private static final String[] AGGREGATE_FUNCTIONS = new String[]{"MAX", "MIN", "COUNT", "AVG", "SUM"};

	private DescriptorUtil() {
		// Prevent utility instantiation
	}
	
	/**
	 * Get `spaceCount` number of spaces.
	 * @param spaceCount number of spaces to produce
	 * @return a string made of the requested number of spaces
	 */
	public static String getWhitespaceFiller(int spaceCount) {
		// A count of zero or less returns the empty string; for example, 3 returns three spaces.
		String filler = "";
		for (int i=0; i < spaceCount; i++) {
			filler += " ";
		}
		return filler;
	}
	
	/**
	 * Get a value indicating if the given SQL fragment identifies one of a set of known
	 * aggregate functions.
	 * @param frag the SQL fragment under consideration.
	 * @return true if the given fragment is in the set of well known aggregate functions.
	 */
	public static boolean isAggregateFunction(ISQLFragment frag) {
		if (frag == null) {
			return false;
		}
		// When the fragment is not itself a builtin function, only the first builtin function
		// found among its fragments is checked.
		IBuiltinFunctionFragment funcFrag = (frag instanceof IBuiltinFunctionFragment) ? (IBuiltinFunctionFragment) frag : null;
		if (funcFrag == null) {
			ISQLFragment[] frags = frag.getFragments(EnumFragmentType.BUILTINFUNCTION, 3);
			funcFrag = frags.length > 0 ? (IBuiltinFunctionFragment) frags[0] : null;
		}
		if (funcFrag != null) {
			// The name is upper-cased and trimmed, so "count " and "Count" both match COUNT.
			String name = funcFrag.getFunctionName().getValue().toUpperCase().trim();
			for (String func : AGGREGATE_FUNCTIONS) {
				if (name.equals(func)) {
					return true;
				}
			}
		}
		return false;
	}
	
	/**
	 * Get a value indicating if the given fragment is a "literal" expression from a SQL
	 * perspective. Literal is defined to be any expression that does not reference a 
	 * column.
	 * @param expression the expression fragment under consideration.
	 * @return true if the expression is determined to be a literal operand.
	 */
	public static boolean isLiteral(ISQLFragment expression) {
		// An expression with no column-name fragment counts as literal: "1 + 2" is literal, "a +
		// 1" is not.
		if (expression.getFragments(EnumFragmentType.COLUMNNAME).length == 0) {
			return true;
		}
		return false;
	}

	/**
	 * Check if a token is an operator, possibly condition (AND or OR) operator.
	 * @param token token to be checked.
	 * @return true if the given token is an operator.
	 */
	public static boolean isOperator(ITokenDescriptor token) {
		if (token == null) {
			return false;
		}
		// AND and OR are accepted as well as anything TokenUtils reports as an operator.
		return (TokenUtils.isOperator(token) ||	token.getTokenType() == EnumSQLTypes.CONDITION_OPERATOR);
	}

	/**
	 * Find the first query container of a subquery amongst any subqueries found within 
	 * the given query.
	 * 
	 * @param currentQuery the current query container.
	 * @param subqueryOperand the first operand of the subquery under consideration.
	 * @return the query container for the subquery, or null if not found.
	 */
	public static QueryContainer findQuery(QueryContainer currentQuery, ISelectStatement subqueryOperand) {
			
		// Check if we have found the container whose sql starts where the first operand of 
		// the subquery starts.
		if (currentQuery.getReferenceInfos().get(0).getFragment().getSQLStart() == subqueryOperand.getSQLStart()) {
			// Containers are matched by start offset alone. The search is depth-first and the
			// first match wins. Every container visited must have at least one reference info.
			return currentQuery;
		}  
		// Check all subqueries of the current query to see if we can get that match ?
		for (QueryContainer subquery : currentQuery.getSubqueries()) {
			QueryContainer found = DescriptorUtil.findQuery(subquery, subqueryOperand);
			if (found != null) {
				return found;
			}
		}
		return null;
	}
	
	/**
	 * From the given query containers, find the common parent container from the set of 
	 * parent containers of each one of the query containers.
	 * @param candidates the query/subquery containers whose common parent is requested (typically 
	 * the from clause containers).
	 * @return the root ancestor common to all the context (from clause) containers.
	 */
	public static QueryContainer findCommonParent(Collection<QueryContainer> candidates) {
		// First, based on positions, let's whittle down containers to those where the offset
		// is before the other containers, thus potentially the root ancestor: remember all 
		// containers have the same root ancestor, only the direct ancestor is different.
		Iterator<QueryContainer> iter = candidates.iterator();
		// Precondition: candidates is not empty and its iterator supports remove. The collection
		// is changed in place.
		QueryContainer first = iter.next();
		while (iter.hasNext()) {
			QueryContainer candidate = iter.next();
			if (first.getReferenceInfos().get(0).getStart() <= candidate.getReferenceInfos().get(0).getStart() &&
				first.getReferenceInfos().get(0).getEnd() >= candidate.getReferenceInfos().get(0).getEnd()) {
				// A later candidate whose first range lies inside the first candidate's range is
				// dropped. For example, with first at 0-100, a candidate at 20-40 goes. The first
				// candidate itself is always kept.
				iter.remove();
			}
		}
		// Now, if there are still more than one candidate, order their parents by position,
		// then follow the parent hierarchy until there is only one candidate left.
		if (candidates.size() > 1) {
			// The set compares by start offset, so parents that share a start collapse into one
			// entry. This merges the shared parent of sibling candidates.
			Collection<QueryContainer> candidateParents = new TreeSet<QueryContainer>(new Comparator<QueryContainer>() {
				public int compare(QueryContainer o1, QueryContainer o2) {
					// Ascending positional ordering
					return o1.getReferenceInfos().get(0).getStart() - o2.getReferenceInfos().get(0).getStart();
				}
			});
			iter = candidates.iterator();
			while (iter.hasNext()) {
				QueryContainer candidate = iter.next();
				// The parent of each candidate that has one goes forward, so the recursion climbs
				// one level per call.
				if (candidate.getContainer() != null) {
					candidateParents.add(candidate.getContainer());
				}
			}
			// Recursively find the most upward candidate with a non-null parent
			return DescriptorUtil.findCommonParent(candidateParents);
		} else {
			// Exactly one candidate is left at this point.
			return candidates.iterator().next();
		}
	}
}
