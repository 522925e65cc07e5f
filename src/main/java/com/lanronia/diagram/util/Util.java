package com.lanronia.diagram.util;

import com.idera.sql.model.commands.ifaces.IJoinClause;
import com.idera.sql.model.commands.ifaces.dml.IColumnName;
import com.idera.sql.model.ifaces.ISQLFragment;
import com.idera.sql.model.infrastructure.EnumFragmentType;
import com.lanronia.dbobject.generic.EnumObjectType;
import com.lanronia.dbobject.generic.Index;
import com.lanronia.dbobject.generic.IndexColumn;
import com.lanronia.dbobject.generic.ObjectIdentifier;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

import org.apache.commons.lang.StringUtils;
import org.eclipse.osgi.util.NLS;

/**
 * Static helpers shared by the generator and the model. The fragment searches stay within the
 * clause they are given: they never descend into a nested statement, so the joins and conditions
 * of a subquery are found only when the subquery itself is searched.
 */
public class Util {

	private static final String DOT = "."; //$NON-NLS-1$

	private Util() {
	}

	/**
	 * Join clauses of the clause. A join nested in a table reference of another join clause is not
	 * returned: the caller reaches it through that table reference.
	 */
	public static List<ISQLFragment> getDMLJoins(ISQLFragment clause) {
		return search(clause, new FragmentFilter() {
			public boolean isDeepSearch(ISQLFragment fragment) {
				return !isNestedStatement(fragment) && fragment.getType() != EnumFragmentType.JOINCLAUSE;
			}

			public boolean acceptFragment(ISQLFragment fragment) {
				return fragment.getType() == EnumFragmentType.JOINCLAUSE;
			}
		});
	}

	/**
	 * Join clauses of the clause, nested ones included, whose join type is NATURAL.
	 */
	public static List<IJoinClause> getDMLNaturalJoins(ISQLFragment clause) {
		return getJoinsOfType(clause, "NATURAL"); //$NON-NLS-1$
	}

	/**
	 * Join clauses of the clause, nested ones included, whose join type is CROSS APPLY or OUTER
	 * APPLY.
	 */
	public static List<IJoinClause> getDMLCrossOuterApplyJoins(ISQLFragment clause) {
		return getJoinsOfType(clause, "APPLY"); //$NON-NLS-1$
	}

	/**
	 * The outermost condition bodies of the clause, those of its join ON clauses included. Bodies
	 * nested in another body are not returned: the caller walks them from the outer body.
	 */
	public static List<ISQLFragment> getDMLConditionBodies(ISQLFragment clause) {
		return search(clause, new FragmentFilter() {
			public boolean isDeepSearch(ISQLFragment fragment) {
				return !isNestedStatement(fragment) && fragment.getType() != EnumFragmentType.CONDITIONBODY;
			}

			public boolean acceptFragment(ISQLFragment fragment) {
				return fragment.getType() == EnumFragmentType.CONDITIONBODY;
			}
		});
	}

	/**
	 * The column names used in a predicate, in source order, leaving out those of a subquery.
	 */
	public static List<IColumnName> getPredicateColumnFragments(ISQLFragment predicate) {
		List<IColumnName> columns = new ArrayList<IColumnName>();
		for (ISQLFragment fragment : search(predicate, new FragmentFilter() {
			public boolean isDeepSearch(ISQLFragment fragment) {
				return !isNestedStatement(fragment);
			}

			public boolean acceptFragment(ISQLFragment fragment) {
				return fragment.getType() == EnumFragmentType.COLUMNNAME;
			}
		})) {
			columns.add((IColumnName) fragment);
		}
		return columns;
	}

	/**
	 * The label of a database object: its qualified name, followed by the alias when there is one.
	 */
	public static String getLabel(ObjectIdentifier objectIdentifier, String alias) {
		return getLabel(objectIdentifier.getCatalog(), objectIdentifier.getSchema(), objectIdentifier.getName(), alias);
	}

	/**
	 * Empty catalog and schema are left out of the label. For example (null, "HR", "EMP", "E") gives
	 * "HR.EMP (E)" and (null, null, "EMP", null) gives "EMP".
	 */
	public static String getLabel(String catalog, String schema, String name, String alias) {
		StringBuilder qualifier = new StringBuilder();
		for (String part : new String[] {catalog, schema}) {
			if (!StringUtils.isEmpty(part)) {
				if (qualifier.length() > 0) {
					qualifier.append(DOT);
				}
				qualifier.append(part);
			}
		}
		boolean hasAlias = !StringUtils.isEmpty(alias);
		if (qualifier.length() > 0) {
			return hasAlias ? NLS.bind(Messages.DatabaseObjectNameWithAlias, new Object[] {qualifier, name, alias})
					: NLS.bind(Messages.DatabaseObjectName, qualifier, name);
		}
		return hasAlias ? NLS.bind(Messages.DatabaseObjectNameWithAlias2, name, alias) : NLS.bind(Messages.DatabaseObjectName2, name);
	}

	/**
	 * Removes the indexes that only back a primary or unique key constraint under another name: an
	 * index whose columns, in order, are those of a constraint in the map gives way to the
	 * constraint.
	 */
	public static void filterConstraints(Map<String, Index> indexes) {
		List<Index> constraints = new ArrayList<Index>();
		for (Index index : indexes.values()) {
			if (isConstraint(index)) {
				constraints.add(index);
			}
		}
		for (Iterator<Entry<String, Index>> it = indexes.entrySet().iterator(); it.hasNext();) {
			Index index = it.next().getValue();
			if (isConstraint(index)) {
				continue;
			}
			for (Index constraint : constraints) {
				if (getColumnNames(index).equals(getColumnNames(constraint))) {
					it.remove();
					break;
				}
			}
		}
	}

	/**
	 * Drops a leading AND or OR, with the white space around it, so that a condition list built
	 * from preceding operators starts with a condition.
	 */
	public static void trimPrecedingOperator(StringBuilder conditions) {
		String text = conditions.toString();
		String trimmed = StringUtils.stripStart(text, null);
		for (String operator : new String[] {"AND", "OR"}) { //$NON-NLS-1$ //$NON-NLS-2$
			if (trimmed.regionMatches(true, 0, operator, 0, operator.length())
					&& (trimmed.length() == operator.length() || Character.isWhitespace(trimmed.charAt(operator.length())))) {
				conditions.delete(0, text.length() - StringUtils.stripStart(trimmed.substring(operator.length()), null).length());
				return;
			}
		}
	}

	private static boolean isConstraint(Index index) {
		EnumObjectType type = index.getObjectIdentifier().getType_();
		return type == EnumObjectType.PRIMARYKEYINDEX || type == EnumObjectType.UNIQUEKEYINDEX;
	}

	private static List<String> getColumnNames(Index index) {
		List<String> names = new ArrayList<String>();
		for (IndexColumn column : index.getColumns()) {
			names.add(column.getObjectIdentifier().getName());
		}
		return names;
	}

	private static List<IJoinClause> getJoinsOfType(ISQLFragment clause, final String keyword) {
		List<IJoinClause> joins = new ArrayList<IJoinClause>();
		for (ISQLFragment fragment : search(clause, new FragmentFilter() {
			public boolean isDeepSearch(ISQLFragment fragment) {
				return !isNestedStatement(fragment);
			}

			public boolean acceptFragment(ISQLFragment fragment) {
				if (fragment.getType() != EnumFragmentType.JOINCLAUSE) {
					return false;
				}
				ISQLFragment joinType = fragment.getFragment(EnumFragmentType.JOINTYPE);
				return joinType != null && joinType.getSQL().toUpperCase().contains(keyword);
			}
		})) {
			joins.add((IJoinClause) fragment);
		}
		return joins;
	}

	private static boolean isNestedStatement(ISQLFragment fragment) {
		EnumFragmentType type = fragment.getType();
		return type == EnumFragmentType.SELECTSTATEMENT || type == EnumFragmentType.UPDATESTATEMENT
				|| type == EnumFragmentType.DELETESTATEMENT || type == EnumFragmentType.MERGE
				|| type == EnumFragmentType.COMMONTABLEEXPRESSION;
	}

	/**
	 * Collects the accepted descendants of the fragment in source order, descending only into the
	 * fragments that the filter lets it search.
	 */
	private static List<ISQLFragment> search(ISQLFragment fragment, FragmentFilter filter) {
		List<ISQLFragment> result = new ArrayList<ISQLFragment>();
		for (ISQLFragment child : fragment.getOwnedFragments()) {
			if (filter.acceptFragment(child)) {
				result.add(child);
			}
			if (filter.isDeepSearch(child)) {
				result.addAll(search(child, filter));
			}
		}
		return result;
	}
}
