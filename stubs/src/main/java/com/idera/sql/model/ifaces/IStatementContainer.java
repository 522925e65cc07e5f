/*
 * Stand-in for the outside SQL parser (com.idera.sql); the real one is not available here.
 */
package com.idera.sql.model.ifaces;

public interface IStatementContainer {
	ISQLFragment getStatement();
}
