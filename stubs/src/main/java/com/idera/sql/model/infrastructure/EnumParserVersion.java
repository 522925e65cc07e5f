/*
 * Stand-in for the outside SQL parser (com.idera.sql); the real one is not available here.
 */
package com.idera.sql.model.infrastructure;

/**
 * The SQL dialects, one per server type.
 */
public enum EnumParserVersion {
	ORACLE_10, SQLSERVER_2008, SYBASE_15, DB2_9, POSTGRESQL_9
}
