/*
 * Stand-in for the outside optimizer core (com.lanronia.dboptimizer.core); the real one is not
 * available here.
 */
package com.lanronia.dboptimizer.core.util;

import com.idera.sql.model.commands.ifaces.ITableReference;
import com.idera.sql.model.commands.ifaces.dml.ICommonTableExpression;
import com.idera.sql.model.ifaces.ISQLFragment;
import com.idera.sql.model.infrastructure.EnumFragmentType;
import com.idera.sql.model.infrastructure.EnumParserVersion;
import com.idera.sql.model.infrastructure.Fragments;
import com.idera.sql.parsingframework.ifaces.ITokenDescriptor;
import com.lanronia.dbobject.generic.ObjectIdentifier;
import com.lanronia.talon.core.contentproviders.IETDBContentProvider;
import com.lanronia.talon.core.sqlassist.util.ETModelUtil;

import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Helpers over parsed statements and the objects they refer to.
 */
public final class OptimizerUtils {
	private static final Collection<EnumFragmentType> DML_FRAGMENTS = Collections.unmodifiableList(Arrays.asList(
			EnumFragmentType.SELECTSTATEMENT, EnumFragmentType.UPDATESTATEMENT, EnumFragmentType.DELETESTATEMENT,
			EnumFragmentType.MERGE));

	private OptimizerUtils() {
	}

	public static Collection<EnumFragmentType> getDMLFragments() {
		return DML_FRAGMENTS;
	}

	public static boolean isDMLStatement(ISQLFragment fragment) {
		return fragment != null && DML_FRAGMENTS.contains(fragment.getType());
	}

	/** The SQLCOMMAND fragment of the statement, or null when it does not parse. */
	public static ISQLFragment parseStatement(String sql, EnumParserVersion version) {
		return Fragments.parseCommand(sql, version);
	}

	/**
	 * The CTE that a table reference names: the nearest one of that name defined by the reference's
	 * enclosing statements, or null.
	 */
	public static ICommonTableExpression getCTE(ISQLFragment refFrag) {
		ITokenDescriptor name = ((ITableReference) refFrag).getTableName();
		if (name == null || ((ITableReference) refFrag).getSchema() != null) {
			return null;
		}
		for (ISQLFragment scope = refFrag.getParent(); scope != null; scope = scope.getParent()) {
			for (ISQLFragment child : scope.getOwnedFragments()) {
				if (child instanceof ICommonTableExpression && child != refFrag && !isWithin(refFrag, child)
						&& ETModelUtil.strip(((ICommonTableExpression) child).getTableName().getValue())
								.equalsIgnoreCase(ETModelUtil.strip(name.getValue()))) {
					return (ICommonTableExpression) child;
				}
			}
		}
		return null;
	}

	/** True when the fragment lies inside the other one, so that a CTE cannot refer to itself. */
	private static boolean isWithin(ISQLFragment fragment, ISQLFragment other) {
		for (ISQLFragment at = fragment; at != null; at = at.getParent()) {
			if (at == other) {
				return true;
			}
		}
		return false;
	}

	public static ObjectIdentifier buildObjectIdentifier(ITableReference ref, IETDBContentProvider contentProvider, String catalog, String schema) {
		throw new UnsupportedOperationException("[catalogue]");
	}

	public static Map<ObjectIdentifier, List<TableReferenceInfo>> getReferredObjectIds(ISQLFragment frag, String datasourceId, String catalog, String schema) {
		return getReferredObjectIds(frag, datasourceId, catalog, schema, false);
	}

	public static Map<ObjectIdentifier, List<TableReferenceInfo>> getReferredObjectIds(ISQLFragment frag, String datasourceId, String catalog, String schema, boolean cteReferences) {
		throw new UnsupportedOperationException("[catalogue]");
	}

	public static void useCorrectCatalogAndSchema(Set<ObjectIdentifier> ids, String catalog, String schema) {
		throw new UnsupportedOperationException("[catalogue]");
	}
}
