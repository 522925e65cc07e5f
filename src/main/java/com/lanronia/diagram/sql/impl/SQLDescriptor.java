/*
 * Builds two COUNT(*) queries from one parsed SQL statement, cut down to the tables, columns and
 * queries of a diagram context. The context is either a relationship or a set of container nodes.
 * analyze drives the whole run. It picks the query to count, and for UPDATE and DELETE it switches
 * to an inner query and gets the target table's own conditions from a nested descriptor. It then
 * sorts fragments into those dropped from both outputs and those dropped only as filters, collects
 * the keywords and operators next to them, blanks all of these with whitespace of equal length,
 * rewrites WHERE and HAVING, and wraps each result. getSQL and getFilteredSQL read the results and
 * must be called after analyze.
 */
package com.lanronia.diagram.sql.impl;

import com.lanronia.diagram.emf.Column;
import com.lanronia.diagram.emf.ContainerNode;
import com.lanronia.diagram.emf.FragmentReferenceInfo;
import com.lanronia.diagram.emf.QueryContainer;
import com.lanronia.diagram.emf.ReferredElement;
import com.lanronia.diagram.emf.Relationship;
import com.lanronia.diagram.emf.Table;
import com.lanronia.diagram.emf.View;
import com.lanronia.diagram.sql.ISQLDescriptor;
import com.idera.sql.model.commands.ifaces.IComposedExpression;
import com.idera.sql.model.commands.ifaces.ICondition;
import com.idera.sql.model.commands.ifaces.IConditionBody;
import com.idera.sql.model.commands.ifaces.ITableReference;
import com.idera.sql.model.commands.ifaces.dml.IColumnName;
import com.idera.sql.model.commands.ifaces.dml.IDMLStatement;
import com.idera.sql.model.commands.ifaces.dml.IDeleteStatement;
import com.idera.sql.model.commands.ifaces.dml.ISelectStatement;
import com.idera.sql.model.commands.ifaces.dml.IUpdateStatement;
import com.idera.sql.model.ifaces.ISQLFragment;
import com.idera.sql.model.infrastructure.EnumFragmentType;
import com.idera.sql.model.infrastructure.EnumTokenClass;
import com.idera.sql.parsingframework.ifaces.ITokenDescriptor;
import com.idera.sql.utils.TokenUtils;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.TreeSet;

import org.apache.commons.lang.StringUtils;

/**
 * The collections are never cleared, so calling analyze a second time on one instance would add to
 * the results of the first call.
 */
public class SQLDescriptor implements ISQLDescriptor {
	
	/**
	 * Replaces a SELECT clause whose columns were all removed, so the wrapped query still has a
	 * column list.
	 */
	private static final String EMPTY_SELECT_REPLACEMENT = " SELECT * ";
	private static final String TABLE_REF_INSERTION = " {0}, ";
	/**
	 * Joins two predicates; for example, "a.id = 1" and "b.x > 2" give " ( a.id = 1 ) AND ( b.x >
	 * 2 ) ".
	 */
	private static final String PREDICATE_AND_FORMAT = " ( {0} ) AND ( {1} ) ";
	private static final String WHERE_REPLACEMENT_FORMAT = " WHERE {0} ";
	
	/**
	 * Records which side the last removed operator came from, so search removes only one of the
	 * operators around a removed fragment and leaves the other to join its neighbours.
	 */
	private static enum LastRemovedToken {
		OPER_PREV,
		OPER_NEXT;
	}
	
	/**
	 * Prefix and suffix put around every result; "SELECT a FROM t" becomes "SELECT COUNT(*) FROM (
	 * SELECT a FROM t ) DBO_COUNT", plus extra spaces.
	 */
	private static final String[] COUNT_WRAPPER = {
		"SELECT COUNT(*) FROM ( ",
		" ) DBO_COUNT"
	};
	
	private Collection<ReferredElement> context = new ArrayList<ReferredElement>();
	/**
	 * Nodes whose tables, columns and queries count as in context; analyze may add every container
	 * node of the chosen query to it.
	 */
	private Collection<ContainerNode> contextNodes = new ArrayList<ContainerNode>();
	/**
	 * Text with both kinds of removal blanked; it stays null until analyze runs.
	 */
	private StringBuilder sql;
	/**
	 * Text with only the out-of-context fragments blanked, so filter conditions on in-context
	 * columns remain.
	 */
	private StringBuilder filteredSql;
	
	/**
	 * Statement fragment being trimmed; its start offsets are absolute positions in the outermost
	 * statement's text.
	 */
	private ISQLFragment root;
	private Collection<ISQLFragment> oocFrags = new ArrayList<ISQLFragment>(); // Out of context fragments, prefer counting, e.g. function call that is not TargetQuery
	private Collection<ISQLFragment> oocFilterFrags = new ArrayList<ISQLFragment>(); // Out of context fragments, prefer filtering, e.g. simple condition body
	/**
	 * Tokens blanked in both outputs; oocFilterTokens are blanked only in sql.
	 */
	private Collection<ITokenDescriptor> oocTokens = new ArrayList<ITokenDescriptor>();
	private Collection<ITokenDescriptor> oocFilterTokens = new ArrayList<ITokenDescriptor>();
	/**
	 * Query the context is resolved against; analyze replaces it with an inner query for UPDATE
	 * and DELETE statements.
	 */
	private QueryContainer query;
	
	// Set when the GROUP BY clause is dropped; the HAVING clause is then moved into WHERE
	private boolean noGroupByClause;
	
	// Query post-processing stuctures
	private ISQLFragment emptyClause;
	/**
	 * Clause fragments of the root, or null when the statement has no such clause.
	 */
	private ISQLFragment whereClause; 
	private ISQLFragment fromClause; 
	/**
	 * Set only when the GROUP BY clause is dropped.
	 */
	private ISQLFragment havingClauseToRelocate; 
	/**
	 * Combined WHERE condition of the filtered output; an outer descriptor reads it through
	 * getWhere.
	 */
	private String where;
	/**
	 * Set only for UPDATE and DELETE: the target table's node, its SQL text and the WHERE
	 * condition found for it by a nested descriptor.
	 */
	private ContainerNode udTableRefNode;
	private String udTableRef;
	private String udWhere;
	

	
	/**
	 * The source and target both join the context; a relationship from a node to itself adds that
	 * node once.
	 */
	public SQLDescriptor(Relationship context) {
		this.context.add(context);
		this.contextNodes.add(context.getSourceObject());
		if (!this.contextNodes.contains(context.getTargetObject())) {
			this.contextNodes.add(context.getTargetObject());
		}
	}
	
	public SQLDescriptor(Collection<ContainerNode> context) {
		this.context.addAll(context);
		this.contextNodes.addAll(context);
	}
	
	@Override
	public void analyze() {
		// Get the most applicable Query in the hierarchy
		this.query = getMostApplicableQuery();
		// Adjust the context for the top UD
		this.root = this.query.getReferenceInfos().get(0).getFragment();
		// Taken when an UPDATE or DELETE is the root and the context is not just the statement
		// itself or a single node directly inside it, for example a sub-query in its WHERE clause.
		if ((this.root instanceof IUpdateStatement || this.root instanceof IDeleteStatement) && 
				(this.contextNodes.size() > 1 || 
						(!this.query.equals(this.contextNodes.iterator().next()) && 
						!this.query.equals(this.contextNodes.iterator().next().getContainer())))) {
			// Update or Delete Statement with Where clause
			// Adjust the context
			this.udTableRefNode = this.query.getContainerNodes(false, false, false, false).get(0);
			this.udTableRef = this.root.
									getFragment(EnumFragmentType.TABLEREFERENCE).
										getSQL().
											trim();
			// analyzeFragments overwrites this if the new root has a SELECT clause.
			this.emptyClause = this.root.getOwnedFragments()[0]; // Could be different statement than Select, return first
			List<ContainerNode> tmp = new ArrayList<ContainerNode>();
			tmp.add(this.udTableRefNode);
			// A descriptor whose context is only the target node produces the target's own
			// conditions, which postProcess later ANDs into this WHERE.
			SQLDescriptor tmpDescriptor = new SQLDescriptor(tmp);
			tmpDescriptor.analyze();
			this.udWhere = tmpDescriptor.getWhere();
			// Moves to the first context node that is neither the statement nor a plain node
			// directly in it; a query node is used as is, any other node through its container.
			for (ContainerNode node : this.contextNodes) {
				if (node != this.query && (node.getContainer() != this.query || node instanceof QueryContainer)) {
					this.query = node instanceof QueryContainer ? (QueryContainer) node : node.getContainer();
					break;
				}
			}
			// Switch roots
			this.root = this.query.getReferenceInfos().get(0).getFragment();
		}
		
		// Must be computed before the next step adds the query's container nodes to the context.
		boolean simpleContext = 
				this.contextNodes.size() == 1 && this.contextNodes.iterator().next().equals(this.query);
		
		// When the query itself is in context, every node below it counts as in context.
		if (this.contextNodes.contains(this.query)) {
			this.contextNodes.addAll(this.query.getContainerNodes(true, true, true, true));
		}
		
		analyzeFragments();
		analyzeTokens();
		
		buildSQL();
		// The filtered pass runs first because it is the one that sets where.
		postProcess(this.filteredSql, true);
		postProcess(this.sql, false);
		
		// With only the query itself as context, the filtered text becomes sql and the filtered
		// output is left empty.
		if (simpleContext) {
			this.sql = this.filteredSql;
			this.filteredSql = new StringBuilder();
		}
	}


	@Override
	public Collection<ReferredElement> getContext() {
		return Collections.unmodifiableCollection(this.context);
	}

	@Override
	public Collection<ContainerNode> getContextNodes() {
		return Collections.unmodifiableCollection(this.contextNodes);
	}

	@Override
	public String getFilteredSQL() {
		return this.filteredSql.toString();
	}

	@Override
	public String getSQL() {
		return this.sql.toString();
	}
	
	/**
	 * Clauses are handled in statement order, which matters. The GROUP BY decision uses the column
	 * flags set while reading SELECT, and HAVING depends on noGroupByClause set by GROUP BY.
	 */
	private void analyzeFragments() {
		// 1) Get all fragments in context, search recursively, also check for columns

		// Note on precedence:
		// No direct removals (except in SELECT), remove in batches (conservative), main decision power stays in the parse tree

		boolean hasAggregateSelectColumn = false;
		boolean hasSimpleSelectColumn = false;
		
		for (ISQLFragment clause : this.root.getOwnedFragments()) {
			ISQLFragment[] children = null;
			
			if (clause.getType() == EnumFragmentType.SELECTCLAUSE) {

				// Remove not-in-context expressions and get all into context
				children = clause.getFragments(EnumFragmentType.SELECTCOLUMN);
				// Counts the columns still kept; it reaches zero when every column is removed.
				int oocCount = children.length;
				for (ISQLFragment child : children) {
					ISelectStatement select = (ISelectStatement) child.getFragment(EnumFragmentType.SELECTSTATEMENT);
					if (select == null) {
						ISQLFragment exprFrag = child.getFragment(EnumFragmentType.EXPRESSION);
						if (exprFrag != null) {
							select = (ISelectStatement) exprFrag.getFragment(EnumFragmentType.SELECTSTATEMENT);
						}
					}
					// A column is removed when its sub-select, or any part of its expression, is
					// out of context.
					if ((select != null && !isSelectInContext(select)) || !isFragmentInContext(child)) {
						// Not in context, remove
						this.oocFrags.add(child);
						oocCount--;
					} else {
						if (DescriptorUtil.isAggregateFunction(child)) {
							hasAggregateSelectColumn = true;
						} else {
							hasSimpleSelectColumn = true;
						}
					}
				}
				// If every column was removed, postProcess later replaces the whole clause with "
				// SELECT * ".
				this.emptyClause = oocCount == 0 ? clause : null;

			} else if (clause.getType() == EnumFragmentType.FROMCLAUSE) {
				// Implied: check for sub-selects

				// Not-null initialization for FROM
				children = clause.getFragments(EnumFragmentType.TABLEREFERENCE);	

				this.fromClause = clause;

				// Remove only tables and sub-selects not in context
				for (ISQLFragment child : children) {
					ISelectStatement select = (ISelectStatement) child.getFragment(EnumFragmentType.SELECTSTATEMENT);
					if ((select != null && !isSelectInContext(select)) || !isTableInContext((ITableReference) child)) {
						// Not in context, remove
						this.oocFrags.add(child);
					}
				}

			} else if (clause.getType() == EnumFragmentType.WHERECLAUSE) {
				// Collect condition bodies only
				children = clause.getFragments(EnumFragmentType.CONDITIONBODY, 2);

				this.whereClause = clause;
				
				// Unwrap condition bodies and get all into context
				for (ISQLFragment child : children) {
					handleConditionBody((IConditionBody) child);
				}

			} else if (clause.getType() == EnumFragmentType.GROUPBYCLAUSE) {
				// Keep in-context columns when select columns are mixed or absent, drop the whole clause otherwise
				
				if ((!hasAggregateSelectColumn || hasSimpleSelectColumn) && (hasAggregateSelectColumn || !hasSimpleSelectColumn)) {
					children = clause.getFragments(EnumFragmentType.GROUPBYCOLUMN, 2);
					Collection<ISQLFragment> frags = new ArrayList<ISQLFragment>();
					for (ISQLFragment child : children) {
						if (!isFragmentInContext(child)) {
							frags.add(child);
						}
					}
					// If no group column is in context, the whole clause is dropped, and HAVING is
					// then moved into WHERE.
					if (frags.size() == children.length) {
						// No column in context
						this.oocFrags.add(clause);
						this.noGroupByClause = true;
					} else {
						this.oocFrags.addAll(frags);
					}
				} else {
					// Only aggregate or only simple select columns
					this.oocFrags.add(clause);
					this.noGroupByClause = true;
				}

			} else if (clause.getType() == EnumFragmentType.HAVINGCLAUSE) {
				// Relocate if GROUPBY was dropped, leave only in context conditions else
				
				if (this.noGroupByClause) {
					this.havingClauseToRelocate = clause;
				}
				
				// Unwrap condition bodies and get all into context
				children = clause.getFragments(EnumFragmentType.CONDITIONBODY, 2);
				for (ISQLFragment child : children) {
					handleConditionBody((IConditionBody) child);
				}

			} else if (clause.getType() == EnumFragmentType.ORDERBYCLAUSE) {
				// Remove for counting
				
				this.oocFrags.add(clause);
				
			} else {
				// Remove for safety
				
				this.oocFrags.add(clause);
				
				System.out.println("Unsupported clause: " + clause.getType().name());
			}
					
			// The first cleanup sees only the count removals and feeds oocTokens; the second also
			// sees filter removals and feeds oocFilterTokens. ORDER BY and unsupported clauses
			// leave children null, which counts as empty, so their keywords are removed.
			Collection<ISQLFragment> frags = new ArrayList<ISQLFragment>(this.oocFrags);
			cleanClause(clause, children, frags, this.oocTokens);
			frags.addAll(this.oocFilterFrags);
			cleanClause(clause, children, frags, this.oocFilterTokens);
		} 
	}
	
	/**
	 * The first pass sees only count removals. The second adds filter fragments and all tokens
	 * found so far to the context, so tokens next to those are skipped.
	 */
	private void analyzeTokens() {
		// 2) Walk all dropped frags and search for adjacent tokens (recursively and in pairs)
		
		Collection<ISQLFragment> fragContext = new ArrayList<ISQLFragment>(this.oocFrags);
		Collection<ITokenDescriptor> tokenContext = new ArrayList<ITokenDescriptor>(this.oocTokens);
		
		for (ISQLFragment frag : this.oocFrags) {
			search(frag.getStart(), frag.getEnd(), fragContext, tokenContext, this.oocTokens, null);			
		}

		fragContext.addAll(this.oocFilterFrags);
		tokenContext.addAll(this.oocFilterTokens);
		for (ISQLFragment frag : this.oocFilterFrags) {
			search(frag.getStart(), frag.getEnd(), fragContext, tokenContext, this.oocFilterTokens, null);
		}
	}

	/**
	 * The canvas is whitespace as long as the outermost statement. The root's text is pasted at
	 * its own offset, so absolute offsets index it directly and any text outside the root stays
	 * blank. Each blanking keeps the length unchanged, so later offsets stay valid.
	 */
	private void buildSQL() {
		// 3) Return frags as spaces and tokens as spaces
		
		// Switch to matching root-owning statement and replace root frag
		QueryContainer q = this.query;
		while (q.getContainer() != null) {
			q = q.getContainer();
		}
		ISQLFragment absRoot = q.getReferenceInfos().get(0).getFragment();
		
		StringBuilder sb = new StringBuilder(DescriptorUtil.getWhitespaceFiller(absRoot.getLength()));
		sb.replace(this.root.getStart(), this.root.getStart() + this.root.getLength(), this.root.getSQL());
		
		for (ISQLFragment frag : this.oocFrags) {
			sb.replace(frag.getStart(), frag.getStart() + frag.getLength(), DescriptorUtil.getWhitespaceFiller(frag.getLength()));
		}
		for (ITokenDescriptor token : this.oocTokens) {
			sb.replace(token.getStreamPosition(), token.getStreamPosition() + token.getLength(), DescriptorUtil.getWhitespaceFiller(token.getLength()));
		}
		// Copied before the filter removals, so filteredSql keeps the filter conditions.
		this.filteredSql = new StringBuilder(sb);
		
		for (ISQLFragment frag : this.oocFilterFrags) {
			sb.replace(frag.getStart(), frag.getStart() + frag.getLength(), DescriptorUtil.getWhitespaceFiller(frag.getLength()));
		}
		for (ITokenDescriptor token : this.oocFilterTokens) {
			sb.replace(token.getStreamPosition(), token.getStreamPosition() + token.getLength(), DescriptorUtil.getWhitespaceFiller(token.getLength()));
		}
		this.sql = new StringBuilder(sb);
	}

	/**
	 * HAVING and WHERE are edited before the FROM insertion and the SELECT replacement, so every
	 * parse-tree offset used here points at text not yet shifted by an earlier edit.
	 */
	private void postProcess(StringBuilder sb, boolean containsFilters) {
		// A statement without a WHERE clause starts from an empty condition.
		String originalWhere = this.whereClause == null ? "" : sb.substring(this.whereClause.getStart(), this.whereClause.getStart() + this.whereClause.getLength()).trim();
		// Skip WHERE keyword
		if (originalWhere.length() > 5) {
			// Drops the five-letter keyword. The text is read after blanking, so only the
			// surviving conditions remain; for example, "WHERE    b.x > 2" becomes "b.x > 2".
			originalWhere = originalWhere.substring(5).trim();
		}
		String originalHaving = null;
		if (this.havingClauseToRelocate != null) {
			originalHaving = sb.substring(this.havingClauseToRelocate.getStart(), this.havingClauseToRelocate.getStart() + this.havingClauseToRelocate.getLength()).trim();
			// Skip HAVING keyword
			if (originalHaving.length() > 6) {
				originalHaving = originalHaving.substring(6).trim();
			}
			// HAVING is blanked in both outputs, but only the filtered output gets its conditions
			// in WHERE.
			sb.replace(this.havingClauseToRelocate.getStart(), this.havingClauseToRelocate.getStart() + this.havingClauseToRelocate.getLength() , DescriptorUtil.getWhitespaceFiller(this.havingClauseToRelocate.getLength()));
			// Do not append to WHERE in SQL version, only in filtered
		}

		// With both a WHERE condition w and a HAVING condition h, the result is " ( w ) AND ( h )
		// "; with only h, it is h. An UPDATE or DELETE target condition u is then put first,
		// giving " ( u ) AND ( ... ) ".
		if (containsFilters) {
			this.where = originalWhere;
			if (this.havingClauseToRelocate != null) {
				if (!StringUtils.isEmpty(originalWhere) && !StringUtils.isEmpty(originalHaving)) {
					this.where =  MessageFormat.format(PREDICATE_AND_FORMAT, originalWhere, originalHaving);
				} else if (StringUtils.isEmpty(originalWhere) && !StringUtils.isEmpty(originalHaving)) {
					this.where = originalHaving;
				}
			}
			if (!StringUtils.isEmpty(this.udWhere)) {
				if (StringUtils.isEmpty(this.where)) {
					this.where = this.udWhere;
				} else {
					this.where = MessageFormat.format(PREDICATE_AND_FORMAT, this.udWhere, this.where);
				}
			}
			
			// Without a WHERE clause, the conditions take the place of the relocated HAVING clause.
			ISQLFragment whereTarget = this.whereClause != null ? this.whereClause : this.havingClauseToRelocate;
			if (!StringUtils.isEmpty(this.where) && whereTarget != null) {
				sb.replace(whereTarget.getStart(), whereTarget.getStart() + whereTarget.getLength(), MessageFormat.format(WHERE_REPLACEMENT_FORMAT, this.where));
			}
		}

		if (!StringUtils.isEmpty(this.udTableRef)) {
			// Puts the UPDATE or DELETE target before the first table reference, so "FROM b"
			// becomes "FROM  a, b".
			sb.insert(this.fromClause.getFragment(EnumFragmentType.TABLEREFERENCE).getStart(), MessageFormat.format(TABLE_REF_INSERTION, this.udTableRef));
		}
		
		if (this.emptyClause != null) {
			sb.replace(this.emptyClause.getStart(), this.emptyClause.getStart() + this.emptyClause.getLength(), EMPTY_SELECT_REPLACEMENT);
		}

		sb.insert(0, COUNT_WRAPPER[0]);
		sb.insert(sb.length(), COUNT_WRAPPER[1]);
	}
	
	/**
	 * A table matches the node whose first reference fragment starts at the same offset; the
	 * UPDATE or DELETE target node is searched as well.
	 */
	private boolean isTableInContext(ITableReference frag) {
		ContainerNode result = null;
		List<ContainerNode> nodes = this.query.getContainerNodes(true, true, true, true);
		if (this.udTableRefNode != null) {
			nodes.add(this.udTableRefNode);
		}
		for (ContainerNode node : nodes) {
			if (node.getReferenceInfos().get(0).getFragment().getStart() == frag.getStart()) {
				result = node;
				break;
			}
		}
		if (result != null && this.contextNodes.contains(result)) {
			return true;
		} else {
			return false;
		}
	}
	
	/**
	 * The first column reference starting at the column name's offset decides, through the node
	 * that owns that column.
	 */
	private boolean isColumnNameInContext(IColumnName colName) {
		List<ContainerNode> nodes = this.query.getContainerNodes(true, true, true, true);
		if (this.udTableRefNode != null) {
			nodes.add(this.udTableRefNode);
		}
		for (ContainerNode node : nodes) {
			for (Column col : node.getColumns()) {
				for (Object element : col.getReferenceInfos()) {
					FragmentReferenceInfo info = (FragmentReferenceInfo) element;
					if (info.getFragment().getStart() == colName.getStart()) {
						return this.contextNodes.contains(node);
					}
				}
			}
		}
		return false;
	}

	private boolean isSelectInContext(ISelectStatement frag) {
		return isQueryInContext(DescriptorUtil.findQuery(this.query, frag));
	}

	/**
	 * Functions and CASE are checked in the order builtin, user-defined, then CASE, and only the
	 * first kind found is examined. For example, "UPPER(t.a)" is in context when t.a is, and
	 * "COALESCE(t.a, 0)" also passes, because 0 is a literal.
	 */
	private boolean isFragmentInContext(ISQLFragment expr) {
		// Check for functions
		ISQLFragment[] frags = expr.getFragments(EnumFragmentType.BUILTINFUNCTION, 2);
		frags = frags.length > 0 ? frags : expr.getFragments(EnumFragmentType.USERDEFINEDFUNCTION, 2);
		frags = frags.length > 0 ? frags : expr.getFragments(EnumFragmentType.CASESTATEMENT, 2);
		if (frags.length > 0) {
			// Builtin function, UDF or CASE
			// Every argument must be in context or a literal
			for (ISQLFragment frag : frags) {
				for (ISQLFragment child : frag.getOwnedFragments()) {
					if (!(isFragmentInContext(child) || DescriptorUtil.isLiteral(child))) {
						return false;
					}
				}
			}
			return true;
		} else {
			// Check for sub-query or column
			frags = expr.getFragments(EnumFragmentType.SELECTSTATEMENT, 2);
			// Only a single sub-select is checked here; with several, the check falls through to
			// the steps below.
			if (frags.length == 1) {
				// Sub-query
				return isSelectInContext((ISelectStatement) frags[0]);
			} else {
				if (expr instanceof IComposedExpression) {
					IComposedExpression composedExpr = (IComposedExpression) expr;
					// Both sides must be in context, so "t.a + u.b" fails when u is outside the
					// context.
					if (composedExpr.hasLeftExpression() && composedExpr.hasRightExpression()) {
						if (isFragmentInContext(composedExpr.getLeftExpression()) && isFragmentInContext(composedExpr.getRightExpression())) {
							return true;
						} else {
							return false;
						}
					} else {
						if (composedExpr.hasLeftExpression()) {
							return isFragmentInContext(composedExpr.getLeftExpression());
						} else if (composedExpr.hasRightExpression()) {
							return isFragmentInContext(composedExpr.getRightExpression());
						}
					}
				}
				
				// Exactly one column name is required; a constant or several columns give false.
				frags = expr.getFragments(EnumFragmentType.COLUMNNAME, 5);
				if (frags.length == 1) {
					return isColumnNameInContext((IColumnName) frags[0]);
				}
			} 
		}
		
		return false;
	}
	
	/**
	 * Recurses through sub-queries and views; a single table in context anywhere below is enough.
	 */
	private boolean isQueryInContext(QueryContainer q) {
		if (this.contextNodes.contains(q)) {
			return true;
		}
		
		for (Table t : q.getTables()) {
			if (this.contextNodes.contains(t)) {
				return true;
			}
		}
		
		for (QueryContainer sq : q.getSubqueries()) {
			if (isQueryInContext(sq)) {
				return true;
			}
		}

		for (View v : q.getViews()) {
			if (isQueryInContext(v)) {
				return true;
			}
		}
		
		return false;
	}
	
	/**
	 * Removes the tokens that joined the removed range to its neighbours and widens the range
	 * recursively. A token of type 35 before and one of type 36 after are removed as a pair, and a
	 * single type 38 token on either side is removed. For "a AND x AND b" with x removed, the AND
	 * before x goes with OPER_PREV, which blocks the AND after it and leaves "a AND b".
	 */
	private void search(int start, int end, Collection<ISQLFragment> fragContext, Collection<ITokenDescriptor> tokenContext, Collection<ITokenDescriptor> tokens, LastRemovedToken lastOperator) {
		ITokenDescriptor prev = getToken(start, -1, fragContext, tokenContext);
		ITokenDescriptor next = getToken(end, +1, fragContext, tokenContext);
		
		if (prev != null && next != null && prev.getType() == 35 && next.getType() == 36) {
			tokens.add(prev);
			tokenContext.add(prev);
			tokens.add(next);
			tokenContext.add(next);
			search(prev.getStreamPosition(), next.getStreamPosition() + next.getLength(), fragContext, tokenContext, tokens, null);
		} else if (prev != null && prev.getType() == 38) {
			tokens.add(prev);
			tokenContext.add(prev);
		} else if (next != null && next.getType() == 38) {
			tokens.add(next);
			tokenContext.add(next);
		} else if (lastOperator != LastRemovedToken.OPER_NEXT && DescriptorUtil.isOperator(prev)) {
			tokens.add(prev);
			tokenContext.add(prev);
			search(prev.getStreamPosition(), end, fragContext, tokenContext, tokens, LastRemovedToken.OPER_PREV);
		} else if (lastOperator != LastRemovedToken.OPER_PREV && DescriptorUtil.isOperator(next)) {
			tokens.add(next);
			tokenContext.add(next);
			search(start, next.getStreamPosition() + next.getLength(), fragContext, tokenContext, tokens, LastRemovedToken.OPER_NEXT);
		} else if (shouldExpandSearch(prev, fragContext, tokenContext)) {
			search(prev.getStreamPosition(), end, fragContext, tokenContext, tokens, null);
		} else if (shouldExpandSearch(next, fragContext, tokenContext)) {
			search(start, next.getStreamPosition() + next.getLength(), fragContext, tokenContext, tokens, null);
		}
	}

	/**
	 * True when the token lies inside a fragment or token already marked for removal.
	 */
	private boolean shouldExpandSearch(ITokenDescriptor token, Collection<ISQLFragment> fragContext, Collection<ITokenDescriptor> tokenContext) {
		if (token != null) {
			for (ISQLFragment f : fragContext) {
				if (f.containsStreamPosition(token.getStreamPosition())) {
					return true;
				}
			}
			for (ITokenDescriptor t : tokenContext) {
				if (t.containsPos(token.getStreamPosition())) {
					return true;
				}
			}
		}
		return false;
	}
	
	/**
	 * Steps one character at a time from position, skipping whitespace, comments, EOF, markers and
	 * already removed text. It returns null once it leaves the root, and because the bound is
	 * checked before each step, a backward search from the root's start finds nothing.
	 */
	private ITokenDescriptor getToken(int position, int direction, Collection<ISQLFragment> fragContext, Collection<ITokenDescriptor> tokenContext) {
		ITokenDescriptor result = null;
		while (result == null && position > this.root.getStart() && position <= this.root.getStart() + this.root.getLength()) {
			position += direction;
			ITokenDescriptor token = this.root.getTokenAtPos(position);
			if (token != null && 
					!TokenUtils.isWS(token) && 
					!TokenUtils.isComment(token) && 
					!TokenUtils.isEOF(token) && 
					!token.isMarker() &&
					!shouldExpandSearch(token, fragContext, tokenContext)) {
				result = token;
			}
		}
		return result;
	}
	
	String getWhere() {
		return this.where;
	}
	
	private QueryContainer getMostApplicableQuery() {
		ContainerNode node = this.contextNodes.iterator().next();
		if (this.contextNodes.size() == 1 && node instanceof QueryContainer) {
			boolean inFrom = false;
			// A single query node is traced up its parents only as far as the enclosing DML
			// statement.
			ISQLFragment frag = node.getReferenceInfos().get(0).getFragment().getParent();
			while (frag != null && !(frag instanceof IDMLStatement)) {
				if (frag.getType() == EnumFragmentType.FROMCLAUSE) {
					inFrom = true;
					break;
				}
				frag = frag.getParent();
			}
			// A query read in a FROM clause, a view or a derived table, is counted through its
			// enclosing query.
			return inFrom ? node.getContainer() : (QueryContainer) node;
		} else {
			// Ordered by start offset, so two queries at the same offset count as one; more than
			// one candidate is resolved through their common parent.
			Collection<QueryContainer> candidateQueries = new TreeSet<QueryContainer>(new Comparator<QueryContainer>(){
				@Override
				public int compare(QueryContainer o1, QueryContainer o2) {
					return o1.getReferenceInfos().get(0).getStart()
							- o2.getReferenceInfos().get(0).getStart();
				}});
			
			for (ContainerNode object : this.contextNodes) {
				QueryContainer candidate = object instanceof QueryContainer ? (QueryContainer) object : object.getContainer();
				if (!candidateQueries.contains(candidate)) {
					candidateQueries.add(candidate);
				}
			}
			
			QueryContainer result = candidateQueries.size() > 1 ? DescriptorUtil.findCommonParent(candidateQueries) : candidateQueries.iterator().next();
			if (result == null) {
				throw new RuntimeException("No parent statement found.");
			} else {
				return result;
			}
		}
	}
	
	/**
	 * For "t.a = 5" with t.a in context, there are 2 expressions, 1 in context and 1 literal, so
	 * the body is dropped only as a filter. For "t.a = u.b" with u outside, only 1 of 2 is in
	 * context, so the body is dropped in both outputs. The body is kept only when all of its
	 * expressions, and at least two, are in context.
	 */
	private void handleConditionBody(IConditionBody cond) {
		if (cond.hasExpressions()) {
			int condCount = cond.getOwnedFragments().length;
			int inContext = 0;
			int literal = 0;
			// Expressions
			for (ISQLFragment expression : cond.getOwnedFragments()) { 
				if (isFragmentInContext(expression)) {
					inContext++;
				} else if (DescriptorUtil.isLiteral(expression)) {
					literal++;
				}
			}

			if (inContext == condCount && condCount > 1) {
				// Match 
				System.out.println("0");
			} else if (literal + inContext == condCount) {
				this.oocFilterFrags.add(cond);
			} else {
				this.oocFrags.add(cond);
			}
		} else if (cond.getConditions().length > 0) {
			// Recursive conditions
			for (ICondition condition : cond.getConditions()) {
				for (IConditionBody conditionBody : condition.getConditionBodies()) {
					handleConditionBody(conditionBody);
				}
			}
		} else {
			// A body with neither expressions nor nested conditions stops the whole analysis.
			throw new RuntimeException("Condition without expressions: " + cond.getSQL().trim());
		}	
	}


	/**
	 * Runs only when no child of the clause survives. It collects the clause's leading keywords,
	 * skipping whitespace, so "ORDER BY x" gives ORDER and BY and stops at x.
	 */
	private void cleanClause(ISQLFragment clause, ISQLFragment[] children, Collection<ISQLFragment> frags, Collection<ITokenDescriptor> tokens) {

		// Remove all tokens if empty
		int count = children == null ? 0 : children.length;
		if (children != null) {
			for (ISQLFragment child : children) {
				if (frags.contains(child)) {
					count--;
				}
			}
		}
		
		if (count == 0) {
			for (ITokenDescriptor token : clause.getTokens()) {
				if (TokenUtils.isWS(token)) {
					System.out.println("1");
				} else if (token.getTokenClass() == EnumTokenClass.KEYWORD) {
					tokens.add(token);
				} else {
					// Stop at the first non-keyword token
					break;
				}
			}
		}	
	}
}
