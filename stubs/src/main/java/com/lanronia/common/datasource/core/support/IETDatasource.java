/*
 * Stand-in for the outside datasource layer (com.lanronia.common.datasource); the real one is not
 * available here.
 */
package com.lanronia.common.datasource.core.support;

import com.lanronia.dbconnection.EnumServerType;
import com.lanronia.dbconnection.ServerVersion;

/**
 * A registered database connection definition.
 */
public interface IETDatasource {
	String getUniqueIdentifier();

	String getAlias();

	EnumServerType getServerType();

	ServerVersion getServerVersionNumber();

	String getUrl();

	String getUser();

	String getPassword();

	/** The catalog the connections start on, or null. */
	String getCatalog();

	/** The schema the connections start on, or null for the user's default one. */
	String getSchema();
}
