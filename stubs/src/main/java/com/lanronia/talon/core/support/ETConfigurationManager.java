/*
 * Stand-in for the outside tools core (com.lanronia.talon.core); the real one is not available
 * here.
 */
package com.lanronia.talon.core.support;

import com.lanronia.common.datasource.core.support.IETDatasource;
import com.lanronia.dbconnection.EnumServerType;
import com.lanronia.talon.core.contentproviders.ETDBContentProvider;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The registry of the datasources, their content providers and their servers.
 */
public final class ETConfigurationManager {
	private static final Map<String, IETDatasource> DATASOURCES = new ConcurrentHashMap<String, IETDatasource>();
	private static final ServerManager SERVER_MANAGER = new ServerManager();

	private ETConfigurationManager() {
	}

	public static void registerDatasource(IETDatasource datasource) {
		DATASOURCES.put(datasource.getUniqueIdentifier(), datasource);
	}

	public static void unregisterDatasource(String datasourceId) {
		DATASOURCES.remove(datasourceId);
	}

	public static IETDatasource getDatasourcebyID(String datasourceId) {
		return DATASOURCES.get(datasourceId);
	}

	/** The content provider of a registered datasource, or null. */
	public static Object getContentProviderforDatasource(String datasourceId) {
		IETDatasource datasource = DATASOURCES.get(datasourceId);
		return datasource == null ? null : new ETDBContentProvider(datasource);
	}

	public static ServerManager getServerManager() {
		return SERVER_MANAGER;
	}

	/**
	 * Opens a new JDBC connection of the datasource, on its schema when it names one. An ORACLE
	 * datasource on H2 gets a connection that takes the plug-in's Oracle session statements.
	 */
	public static Connection openConnection(IETDatasource datasource) throws SQLException {
		Connection connection = DriverManager.getConnection(datasource.getUrl(), datasource.getUser(), datasource.getPassword());
		if (datasource.getSchema() != null) {
			connection.setSchema(datasource.getSchema());
		}
		if (datasource.getServerType() == EnumServerType.ORACLE && datasource.getUrl().startsWith("jdbc:h2:")) {
			return OracleSessionOnH2.wrap(connection);
		}
		return connection;
	}

	/**
	 * The servers of the registered datasources, by alias.
	 */
	public static final class ServerManager {
		public Server getServer(String alias) {
			for (IETDatasource datasource : DATASOURCES.values()) {
				if (datasource.getAlias().equals(alias)) {
					return new Server(datasource);
				}
			}
			return null;
		}
	}

	/**
	 * One server, with the connection definition of its datasource.
	 */
	public static final class Server {
		private final IETDatasource connectionDef;

		Server(IETDatasource connectionDef) {
			this.connectionDef = connectionDef;
		}

		public IETDatasource getConnectionDef() {
			return connectionDef;
		}
	}
}
