/*
 * Stand-in for the outside optimizer core (com.lanronia.dboptimizer.core); the real one is not
 * available here.
 */
package com.lanronia.dboptimizer.core.cache;

import com.lanronia.dbobject.generic.ObjectIdentifier;
import com.lanronia.dbobject.generic.ObjectRoot;

import java.util.Set;

/**
 * The shared cache of the catalogue objects of the registered datasources.
 */
public final class DatabaseObjectCacheManager {
	private static final DatabaseObjectCacheManager INSTANCE = new DatabaseObjectCacheManager();

	private DatabaseObjectCacheManager() {
	}

	public static DatabaseObjectCacheManager getInstance() {
		return INSTANCE;
	}

	public void cacheObjects(String datasourceId, Set<ObjectIdentifier> ids, boolean fullRefresh) throws DatabaseObjectCacheException {
		throw new UnsupportedOperationException("[catalogue]");
	}

	public ObjectRoot getObject(String datasourceId, ObjectIdentifier id) throws DatabaseObjectCacheException {
		throw new UnsupportedOperationException("[catalogue]");
	}

	public String getDDL(String datasourceId, ObjectIdentifier id, boolean fullRefresh) throws DatabaseObjectCacheException {
		throw new UnsupportedOperationException("[catalogue]");
	}

	public boolean isIndexNameAvailable(String datasourceId, String catalog, String schema, String tableName, String indexName) throws DatabaseObjectCacheException {
		throw new UnsupportedOperationException("[catalogue]");
	}
}
