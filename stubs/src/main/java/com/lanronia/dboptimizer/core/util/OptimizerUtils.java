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
import com.lanronia.common.datasource.core.support.IETDatasource;
import com.lanronia.dbconnection.EnumServerType;
import com.lanronia.dbobject.generic.EnumObjectType;
import com.lanronia.dbobject.generic.GenericFactory;
import com.lanronia.dbobject.generic.ObjectIdentifier;
import com.lanronia.dboptimizer.core.cache.DatabaseObjectCacheException;
import com.lanronia.dboptimizer.core.cache.DatabaseObjectCacheManager;
import com.lanronia.talon.core.contentproviders.ETDBContentProvider;
import com.lanronia.talon.core.contentproviders.IETDBContentProvider;
import com.lanronia.talon.core.sqlassist.util.ETModelUtil;
import com.lanronia.talon.core.support.ETConfigurationManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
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

	/** The identifier of the object that the table reference names, of type TABLE. */
	public static ObjectIdentifier buildObjectIdentifier(ITableReference ref, IETDBContentProvider contentProvider, String catalog, String schema) {
		IETDatasource datasource = ((ETDBContentProvider) contentProvider).getDatasource();
		ETModelUtil modelUtil = ETModelUtil.getInstance(datasource.getServerType(), datasource.getServerVersionNumber());
		return GenericFactory.eINSTANCE.createObjectIdentifier(EnumObjectType.TABLE, modelUtil.getExactName(ref.getTableName().getValue()),
				ref.getSchema() != null ? modelUtil.getExactName(ref.getSchema().getValue()) : schema,
				datasource.getServerType() == EnumServerType.ORACLE ? null : ref.getCatalog() != null ? modelUtil.getExactName(ref.getCatalog().getValue()) : catalog);
	}

	public static Map<ObjectIdentifier, List<TableReferenceInfo>> getReferredObjectIds(ISQLFragment frag, String datasourceId, String catalog, String schema) {
		return getReferredObjectIds(frag, datasourceId, catalog, schema, false);
	}

	/**
	 * The database objects that the table references of one query block name, each with its
	 * references; the references of nested blocks are left to those blocks. An object that is not
	 * found is UNKNOWN, and so is an Oracle "name@link" reference, whose schema keeps the link.
	 * With cteReferences, the references that name a CTE instead.
	 */
	public static Map<ObjectIdentifier, List<TableReferenceInfo>> getReferredObjectIds(ISQLFragment frag, String datasourceId, String catalog, String schema, boolean cteReferences) {
		IETDatasource datasource = ETConfigurationManager.getDatasourcebyID(datasourceId);
		ETModelUtil modelUtil = ETModelUtil.getInstance(datasource.getServerType(), datasource.getServerVersionNumber());
		boolean oracle = datasource.getServerType() == EnumServerType.ORACLE;
		Map<ObjectIdentifier, List<TableReferenceInfo>> referred = new LinkedHashMap<ObjectIdentifier, List<TableReferenceInfo>>();
		List<ITableReference> references = new ArrayList<ITableReference>();
		collectTableReferences(frag, references);
		for (ITableReference reference : references) {
			ObjectIdentifier id;
			ICommonTableExpression cte = getCTE(reference);
			if ((cte != null) != cteReferences) {
				continue;
			}
			String alias = reference.getAlias() == null ? null : reference.getAlias().getValue();
			String name = reference.getTableName().getValue();
			if (cte != null) {
				id = GenericFactory.eINSTANCE.createObjectIdentifier(EnumObjectType.UNKNOWN, cte.getTableName().getValue(), null, null);
			} else {
				String objectSchema = reference.getSchema() != null ? modelUtil.getExactName(reference.getSchema().getValue()) : schema;
				String objectCatalog = oracle ? null : reference.getCatalog() != null ? modelUtil.getExactName(reference.getCatalog().getValue()) : catalog;
				if (oracle && name.indexOf('@') > 0) {
					id = GenericFactory.eINSTANCE.createObjectIdentifier(EnumObjectType.UNKNOWN, modelUtil.getExactName(name.substring(0, name.indexOf('@'))),
							(reference.getSchema() == null ? "" : objectSchema) + modelUtil.getExactName(name.substring(name.indexOf('@'))), objectCatalog);
				} else {
					id = resolve(datasourceId, modelUtil.getExactName(name), objectSchema, objectCatalog);
				}
			}
			List<TableReferenceInfo> infos = referred.get(id);
			if (infos == null) {
				infos = new ArrayList<TableReferenceInfo>();
				referred.put(id, infos);
			}
			infos.add(new TableReferenceInfo(alias, reference));
		}
		return referred;
	}

	/** Fills a missing schema or catalog of each identifier with the default one. */
	public static void useCorrectCatalogAndSchema(Set<ObjectIdentifier> ids, String catalog, String schema) {
		for (ObjectIdentifier id : ids) {
			if (id.getSchema() == null) {
				id.setSchema(schema);
			}
			if (id.getCatalog() == null) {
				id.setCatalog(catalog);
			}
		}
	}

	private static ObjectIdentifier resolve(String datasourceId, String name, String schema, String catalog) {
		try {
			String objectSchema = schema != null ? schema : DatabaseObjectCacheManager.getInstance().getCurrentSchema(datasourceId);
			ObjectIdentifier id = DatabaseObjectCacheManager.getInstance().resolve(datasourceId, name, objectSchema, catalog);
			return id != null ? id : GenericFactory.eINSTANCE.createObjectIdentifier(EnumObjectType.UNKNOWN, name, objectSchema, catalog);
		} catch (DatabaseObjectCacheException e) {
			return GenericFactory.eINSTANCE.createObjectIdentifier(EnumObjectType.UNKNOWN, name, schema, catalog);
		}
	}

	/** The named table references of a block, without those of its nested statements and CTEs. */
	private static void collectTableReferences(ISQLFragment fragment, List<ITableReference> references) {
		for (ISQLFragment child : fragment.getOwnedFragments()) {
			if (child instanceof ITableReference && ((ITableReference) child).getTableName() != null) {
				references.add((ITableReference) child);
			} else if (!isDMLStatement(child) && !(child instanceof ICommonTableExpression)) {
				collectTableReferences(child, references);
			}
		}
	}
}
