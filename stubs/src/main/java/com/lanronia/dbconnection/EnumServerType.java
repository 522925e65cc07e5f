/*
 * Stand-in for the outside connection layer (com.lanronia.dbconnection); the real one is not
 * available here.
 */
package com.lanronia.dbconnection;

/**
 * The kinds of database server.
 */
public enum EnumServerType {
	ORACLE, SYBASE, DB2, SQLSERVER, POSTGRESQL
}
