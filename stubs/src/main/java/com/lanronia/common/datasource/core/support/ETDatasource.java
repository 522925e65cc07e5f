/*
 * Stand-in for the outside datasource layer (com.lanronia.common.datasource); the real one is not
 * available here.
 */
package com.lanronia.common.datasource.core.support;

import com.lanronia.dbconnection.EnumServerType;
import com.lanronia.dbconnection.ServerVersion;

/**
 * A datasource defined by its JDBC URL and credentials.
 */
public class ETDatasource implements IETDatasource {
	private final String id;
	private final String alias;
	private final EnumServerType serverType;
	private final ServerVersion serverVersion;
	private final String url;
	private final String user;
	private final String password;
	private final String catalog;
	private final String schema;

	public ETDatasource(String id, String alias, EnumServerType serverType, ServerVersion serverVersion, String url,
			String user, String password, String catalog, String schema) {
		this.id = id;
		this.alias = alias;
		this.serverType = serverType;
		this.serverVersion = serverVersion;
		this.url = url;
		this.user = user;
		this.password = password;
		this.catalog = catalog;
		this.schema = schema;
	}

	public String getUniqueIdentifier() {
		return id;
	}

	public String getAlias() {
		return alias;
	}

	public EnumServerType getServerType() {
		return serverType;
	}

	public ServerVersion getServerVersionNumber() {
		return serverVersion;
	}

	public String getUrl() {
		return url;
	}

	public String getUser() {
		return user;
	}

	public String getPassword() {
		return password;
	}

	public String getCatalog() {
		return catalog;
	}

	public String getSchema() {
		return schema;
	}
}
