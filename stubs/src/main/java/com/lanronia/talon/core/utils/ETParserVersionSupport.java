/*
 * Stand-in for the outside tools core (com.lanronia.talon.core); the real one is not available
 * here.
 */
package com.lanronia.talon.core.utils;

import com.idera.sql.model.infrastructure.EnumParserVersion;
import com.lanronia.common.datasource.core.support.IETDatasource;

/**
 * Picks the SQL dialect of a datasource.
 */
public final class ETParserVersionSupport {
	private ETParserVersionSupport() {
	}

	public static EnumParserVersion getParserVersionByDatasource(IETDatasource datasource) {
		if (datasource.getServerType() == null) {
			return EnumParserVersion.ORACLE_10;
		}
		switch (datasource.getServerType()) {
			case SQLSERVER:
				return EnumParserVersion.SQLSERVER_2008;
			case SYBASE:
				return EnumParserVersion.SYBASE_15;
			case DB2:
				return EnumParserVersion.DB2_9;
			case POSTGRESQL:
				return EnumParserVersion.POSTGRESQL_9;
			default:
				return EnumParserVersion.ORACLE_10;
		}
	}
}
