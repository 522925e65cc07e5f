/*
 * Stand-in for the outside optimizer core (com.lanronia.dboptimizer.core); the real one is not
 * available here. It reads the catalogue of the datasource's own database through JDBC.
 */
package com.lanronia.dboptimizer.core.cache;

import com.lanronia.common.datasource.core.support.IETDatasource;
import com.lanronia.dbconnection.EnumServerType;
import com.lanronia.dbobject.generic.Column;
import com.lanronia.dbobject.generic.ColumnsContainer;
import com.lanronia.dbobject.generic.Datatype;
import com.lanronia.dbobject.generic.Dependency;
import com.lanronia.dbobject.generic.EnumIndexType;
import com.lanronia.dbobject.generic.EnumObjectType;
import com.lanronia.dbobject.generic.GenericFactory;
import com.lanronia.dbobject.generic.Index;
import com.lanronia.dbobject.generic.IndexColumn;
import com.lanronia.dbobject.generic.MaterializedView;
import com.lanronia.dbobject.generic.ObjectIdentifier;
import com.lanronia.dbobject.generic.ObjectRoot;
import com.lanronia.dbobject.generic.PrimaryKeyIndex;
import com.lanronia.dbobject.generic.Table;
import com.lanronia.dbobject.generic.UniqueKeyIndex;
import com.lanronia.dbobject.generic.View;
import com.lanronia.talon.core.contentproviders.IETDBContentProvider;
import com.lanronia.talon.core.support.ETConfigurationManager;

import java.math.BigInteger;
import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Types;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The shared cache of the catalogue objects of the registered datasources. Objects are read on
 * first use: tables with their columns, indexes, key constraints and number of rows; views and
 * materialized views with their columns and the indexes built on them.
 */
public final class DatabaseObjectCacheManager {
	private static final DatabaseObjectCacheManager INSTANCE = new DatabaseObjectCacheManager();

	private final Map<String, Map<ObjectIdentifier, ObjectRoot>> cache = new HashMap<String, Map<ObjectIdentifier, ObjectRoot>>();

	private DatabaseObjectCacheManager() {
	}

	public static DatabaseObjectCacheManager getInstance() {
		return INSTANCE;
	}

	/** Reads the objects into the cache; a full refresh reads them again. */
	public void cacheObjects(String datasourceId, Set<ObjectIdentifier> ids, boolean fullRefresh) throws DatabaseObjectCacheException {
		for (ObjectIdentifier id : ids) {
			if (fullRefresh) {
				objects(datasourceId).remove(id);
			}
			if (id.getType_() == EnumObjectType.TABLE || id.getType_() == EnumObjectType.VIEW || id.getType_() == EnumObjectType.MATERIALIZEDVIEW) {
				getObject(datasourceId, id);
			}
		}
	}

	/** The object, read from the catalogue when it is not cached yet. */
	public synchronized ObjectRoot getObject(String datasourceId, ObjectIdentifier id) throws DatabaseObjectCacheException {
		ObjectRoot object = objects(datasourceId).get(id);
		if (object == null) {
			try (Connection connection = connect(datasourceId)) {
				object = read(connection, id);
			} catch (SQLException e) {
				throw new DatabaseObjectCacheException("Cannot read " + id, e);
			}
			if (object == null) {
				throw new DatabaseObjectCacheException("No such object: " + id, null);
			}
			objects(datasourceId).put(id, object);
		}
		return object;
	}

	/**
	 * The CREATE text of a table, view, materialized view or index; a view's is
	 * "CREATE VIEW name AS" and its query.
	 */
	public String getDDL(String datasourceId, ObjectIdentifier id, boolean fullRefresh) throws DatabaseObjectCacheException {
		EnumObjectType type = id.getType_();
		if (type == EnumObjectType.INDEX || type == EnumObjectType.PRIMARYKEYINDEX || type == EnumObjectType.UNIQUEKEYINDEX) {
			return indexDDL(id);
		}
		ObjectRoot object = getObject(datasourceId, id);
		if (object instanceof Table) {
			IETDBContentProvider contentProvider = (IETDBContentProvider) ETConfigurationManager.getContentProviderforDatasource(datasourceId);
			StringBuilder ddl = new StringBuilder("CREATE TABLE ").append(qualifiedName(id)).append(" (");
			for (Column column : ((Table) object).getColumns()) {
				ddl.append(column == ((Table) object).getColumns().get(0) ? "" : ", ").append(column.getName()).append(' ')
						.append(contentProvider.getDatatypeDescription(column)).append(column.isNullable() ? "" : " NOT NULL");
			}
			return ddl.append(')').toString();
		}
		try (Connection connection = connect(datasourceId)) {
			return (object instanceof MaterializedView ? "CREATE MATERIALIZED VIEW " : "CREATE VIEW ") + qualifiedName(id) + " AS "
					+ viewQuery(connection, id, object instanceof MaterializedView);
		} catch (SQLException e) {
			throw new DatabaseObjectCacheException("Cannot read the definition of " + id, e);
		}
	}

	/** True when the table has no index or key constraint of that name. */
	public boolean isIndexNameAvailable(String datasourceId, String catalog, String schema, String tableName, String indexName) throws DatabaseObjectCacheException {
		ObjectIdentifier id = GenericFactory.eINSTANCE.createObjectIdentifier(EnumObjectType.TABLE, tableName, schema,
				serverType(datasourceId) == EnumServerType.ORACLE ? null : catalog);
		Table table = (Table) getObject(datasourceId, id);
		for (List<Index> indexes : List.of(table.getIndexes(), table.getUniqueKeyConstraints(), table.getPrimaryKeyConstraints())) {
			for (Index index : indexes) {
				if (index.getName().equalsIgnoreCase(indexName)) {
					return false;
				}
			}
		}
		return true;
	}

	/**
	 * The identifier of the object of that name, with its type: TABLE, VIEW, MATERIALIZEDVIEW, or
	 * SYNONYM with the identifier of its target as parent; null when there is none.
	 */
	public ObjectIdentifier resolve(String datasourceId, String name, String schema, String catalog) throws DatabaseObjectCacheException {
		try (Connection connection = connect(datasourceId)) {
			String actualSchema = schema != null ? schema : connection.getSchema();
			try (ResultSet tables = connection.getMetaData().getTables(null, actualSchema, name, null)) {
				while (tables.next()) {
					if (!name.equals(tables.getString("TABLE_NAME")) || !actualSchema.equals(tables.getString("TABLE_SCHEM"))) {
						continue;
					}
					String kind = tables.getString("TABLE_TYPE").toUpperCase();
					EnumObjectType type = kind.contains("MATERIALIZED") ? EnumObjectType.MATERIALIZEDVIEW
							: kind.contains("VIEW") ? EnumObjectType.VIEW : kind.contains("SYNONYM") ? EnumObjectType.SYNONYM
									: kind.contains("TABLE") ? EnumObjectType.TABLE : null;
					if (type == null) {
						continue;
					}
					ObjectIdentifier id = GenericFactory.eINSTANCE.createObjectIdentifier(type, name, actualSchema, catalog);
					if (type == EnumObjectType.SYNONYM) {
						id.setParent(synonymTarget(connection, datasourceId, id));
					}
					return id;
				}
			}
			return null;
		} catch (SQLException e) {
			throw new DatabaseObjectCacheException("Cannot look up " + name, e);
		}
	}

	/** The schema that unqualified names are resolved in. */
	public String getCurrentSchema(String datasourceId) throws DatabaseObjectCacheException {
		try (Connection connection = connect(datasourceId)) {
			return connection.getSchema();
		} catch (SQLException e) {
			throw new DatabaseObjectCacheException("Cannot connect to " + datasourceId, e);
		}
	}

	private ObjectIdentifier synonymTarget(Connection connection, String datasourceId, ObjectIdentifier synonym) throws SQLException, DatabaseObjectCacheException {
		try (PreparedStatement statement = connection.prepareStatement(
				"SELECT SYNONYM_FOR_SCHEMA, SYNONYM_FOR FROM INFORMATION_SCHEMA.SYNONYMS WHERE SYNONYM_SCHEMA = ? AND SYNONYM_NAME = ?")) {
			statement.setString(1, synonym.getSchema());
			statement.setString(2, synonym.getName());
			try (ResultSet target = statement.executeQuery()) {
				return target.next() ? resolve(datasourceId, target.getString(2), target.getString(1), synonym.getCatalog()) : null;
			}
		}
	}

	private ObjectRoot read(Connection connection, ObjectIdentifier id) throws SQLException {
		DatabaseMetaData metaData = connection.getMetaData();
		ColumnsContainer object;
		if (id.getType_() == EnumObjectType.TABLE) {
			object = new Table(copy(id));
		} else if (id.getType_() == EnumObjectType.VIEW) {
			object = new View(copy(id));
		} else if (id.getType_() == EnumObjectType.MATERIALIZEDVIEW) {
			object = new MaterializedView(copy(id));
		} else {
			return null;
		}
		readColumns(metaData, object);
		if (object.getColumns().isEmpty()) {
			return null;
		}
		Map<String, Index> indexes = readIndexes(metaData, object);
		if (object instanceof Table) {
			Table table = (Table) object;
			table.getIndexes().addAll(indexes.values());
			readPrimaryKey(metaData, table);
			readUniqueKeys(connection, table);
			try (Statement statement = connection.createStatement();
					ResultSet count = statement.executeQuery("SELECT COUNT(*) FROM " + quotedName(metaData, id))) {
				count.next();
				table.setNumberOfRows(BigInteger.valueOf(count.getLong(1)));
			}
		} else if (!indexes.isEmpty()) {
			Map<String, Object> dependencies = new LinkedHashMap<String, Object>();
			for (Index index : indexes.values()) {
				dependencies.put(index.getName(), new Dependency(index));
			}
			object.getUsedBy().put(EnumObjectType.INDEX, dependencies);
		}
		return object;
	}

	private void readColumns(DatabaseMetaData metaData, ColumnsContainer object) throws SQLException {
		ObjectIdentifier id = object.getObjectIdentifier();
		try (ResultSet columns = metaData.getColumns(null, id.getSchema(), id.getName(), null)) {
			while (columns.next()) {
				if (!id.getSchema().equals(columns.getString("TABLE_SCHEM")) || !id.getName().equals(columns.getString("TABLE_NAME"))) {
					continue;
				}
				Column column = new Column(child(EnumObjectType.COLUMN, columns.getString("COLUMN_NAME"), id));
				Datatype datatype = GenericFactory.eINSTANCE.createDatatype();
				datatype.setName(columns.getString("TYPE_NAME"));
				datatype.setObjectIdentifier(GenericFactory.eINSTANCE.createObjectIdentifier(EnumObjectType.DATATYPE, datatype.getName(), null, null));
				int sqlType = columns.getInt("DATA_TYPE");
				datatype.setBaseType(sqlType);
				if (sqlType == Types.CHAR || sqlType == Types.VARCHAR || sqlType == Types.NCHAR || sqlType == Types.NVARCHAR
						|| sqlType == Types.NUMERIC || sqlType == Types.DECIMAL) {
					datatype.setLength(columns.getInt("COLUMN_SIZE"));
					datatype.setScale(columns.getInt("DECIMAL_DIGITS"));
				}
				column.setDatatype(datatype);
				column.setNullable(columns.getInt("NULLABLE") != DatabaseMetaData.columnNoNulls);
				if ("YES".equals(columns.getString("IS_GENERATEDCOLUMN"))) {
					column.setComputedDefinition(columns.getString("COLUMN_DEF"));
				}
				object.getColumns().add(column);
			}
		}
	}

	private Map<String, Index> readIndexes(DatabaseMetaData metaData, ColumnsContainer object) throws SQLException {
		ObjectIdentifier id = object.getObjectIdentifier();
		Map<String, Index> indexes = new LinkedHashMap<String, Index>();
		try (ResultSet rows = metaData.getIndexInfo(null, id.getSchema(), id.getName(), false, false)) {
			while (rows.next()) {
				String name = rows.getString("INDEX_NAME");
				if (name == null || rows.getShort("TYPE") == DatabaseMetaData.tableIndexStatistic
						|| !id.getName().equals(rows.getString("TABLE_NAME"))) {
					continue;
				}
				Index index = indexes.get(name);
				if (index == null) {
					index = new Index(child(EnumObjectType.INDEX, name, id));
					index.setUnique(!rows.getBoolean("NON_UNIQUE"));
					index.setIndexType_(index.isUnique() ? EnumIndexType.UNIQUE : EnumIndexType.NORMAL);
					index.setClustered(rows.getShort("TYPE") == DatabaseMetaData.tableIndexClustered);
					indexes.put(name, index);
				}
				addIndexColumn(object, index, rows.getString("COLUMN_NAME"));
			}
		}
		return indexes;
	}

	/** An index column; one that names no column of the object is a function-index expression. */
	private static void addIndexColumn(ColumnsContainer object, Index index, String columnName) {
		for (Column column : object.getColumns()) {
			if (column.getName().equals(columnName)) {
				index.getColumns().add(new IndexColumn(child(EnumObjectType.COLUMN, columnName, index.getObjectIdentifier()), null));
				return;
			}
		}
		if (index.getIndexType_() != EnumIndexType.UNIQUE) {
			index.setIndexType_(EnumIndexType.FUNCTION);
		}
		index.getColumns().add(new IndexColumn(child(EnumObjectType.COLUMN, columnName, index.getObjectIdentifier()), columnName));
	}

	private void readPrimaryKey(DatabaseMetaData metaData, Table table) throws SQLException {
		ObjectIdentifier id = table.getObjectIdentifier();
		Map<Short, String> columns = new java.util.TreeMap<Short, String>();
		String name = null;
		try (ResultSet keys = metaData.getPrimaryKeys(null, id.getSchema(), id.getName())) {
			while (keys.next()) {
				name = keys.getString("PK_NAME");
				columns.put(keys.getShort("KEY_SEQ"), keys.getString("COLUMN_NAME"));
			}
		}
		if (name != null) {
			PrimaryKeyIndex key = new PrimaryKeyIndex(child(EnumObjectType.PRIMARYKEYINDEX, name, id));
			key.setUnique(true);
			for (String column : columns.values()) {
				addIndexColumn(table, key, column);
			}
			table.getPrimaryKeyConstraints().add(key);
		}
	}

	private void readUniqueKeys(Connection connection, Table table) throws SQLException {
		ObjectIdentifier id = table.getObjectIdentifier();
		Map<String, UniqueKeyIndex> keys = new LinkedHashMap<String, UniqueKeyIndex>();
		try (PreparedStatement statement = connection.prepareStatement("SELECT tc.constraint_name, kcu.column_name"
				+ " FROM information_schema.table_constraints tc JOIN information_schema.key_column_usage kcu"
				+ " ON kcu.constraint_schema = tc.constraint_schema AND kcu.constraint_name = tc.constraint_name"
				+ " AND kcu.table_name = tc.table_name"
				+ " WHERE tc.constraint_type = 'UNIQUE' AND tc.table_schema = ? AND tc.table_name = ?"
				+ " ORDER BY tc.constraint_name, kcu.ordinal_position")) {
			statement.setString(1, id.getSchema());
			statement.setString(2, id.getName());
			try (ResultSet rows = statement.executeQuery()) {
				while (rows.next()) {
					UniqueKeyIndex key = keys.get(rows.getString(1));
					if (key == null) {
						key = new UniqueKeyIndex(child(EnumObjectType.UNIQUEKEYINDEX, rows.getString(1), id));
						key.setUnique(true);
						keys.put(rows.getString(1), key);
					}
					addIndexColumn(table, key, rows.getString(2));
				}
			}
		}
		table.getUniqueKeyConstraints().addAll(keys.values());
	}

	private String viewQuery(Connection connection, ObjectIdentifier id, boolean materialized) throws SQLException {
		String sql = materialized ? "SELECT definition FROM pg_matviews WHERE schemaname = ? AND matviewname = ?"
				: "SELECT view_definition FROM information_schema.views WHERE table_schema = ? AND table_name = ?";
		try (PreparedStatement statement = connection.prepareStatement(sql)) {
			statement.setString(1, id.getSchema());
			statement.setString(2, id.getName());
			try (ResultSet rows = statement.executeQuery()) {
				String query = rows.next() ? rows.getString(1).trim() : "";
				return query.endsWith(";") ? query.substring(0, query.length() - 1) : query;
			}
		}
	}

	/** The CREATE INDEX text of an index whose object was read with its table or view. */
	private static String indexDDL(ObjectIdentifier id) {
		Index index = (Index) id.getObjectRoot();
		if (index == null) {
			return null;
		}
		StringBuilder ddl = new StringBuilder(index.isUnique() ? "CREATE UNIQUE INDEX " : "CREATE INDEX ").append(index.getName())
				.append(" ON ").append(qualifiedName(id.getParent())).append(" (");
		for (IndexColumn column : index.getColumns()) {
			ddl.append(column == index.getColumns().get(0) ? "" : ", ").append(column.getObjectIdentifier().getName());
		}
		return ddl.append(')').toString();
	}

	private static String qualifiedName(ObjectIdentifier id) {
		return (id.getSchema() == null ? "" : id.getSchema() + ".") + id.getName();
	}

	private static String quotedName(DatabaseMetaData metaData, ObjectIdentifier id) throws SQLException {
		String quote = metaData.getIdentifierQuoteString().trim();
		return quote + id.getSchema().replace(quote, quote + quote) + quote + "." + quote + id.getName().replace(quote, quote + quote) + quote;
	}

	private static ObjectIdentifier copy(ObjectIdentifier id) {
		return GenericFactory.eINSTANCE.createObjectIdentifier(id.getType_(), id.getName(), id.getSchema(), id.getCatalog());
	}

	private static ObjectIdentifier child(EnumObjectType type, String name, ObjectIdentifier parent) {
		ObjectIdentifier id = GenericFactory.eINSTANCE.createObjectIdentifier(type, name, parent.getSchema(), parent.getCatalog());
		id.setParent(parent);
		return id;
	}

	private Map<ObjectIdentifier, ObjectRoot> objects(String datasourceId) {
		Map<ObjectIdentifier, ObjectRoot> objects = cache.get(datasourceId);
		if (objects == null) {
			objects = new HashMap<ObjectIdentifier, ObjectRoot>();
			cache.put(datasourceId, objects);
		}
		return objects;
	}

	private static EnumServerType serverType(String datasourceId) {
		return ETConfigurationManager.getDatasourcebyID(datasourceId).getServerType();
	}

	private static Connection connect(String datasourceId) throws SQLException {
		IETDatasource datasource = ETConfigurationManager.getDatasourcebyID(datasourceId);
		if (datasource == null) {
			throw new SQLException("No datasource " + datasourceId);
		}
		return ETConfigurationManager.openConnection(datasource);
	}
}
