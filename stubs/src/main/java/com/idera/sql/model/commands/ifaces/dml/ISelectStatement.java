/*
 * Stand-in for the outside SQL parser (com.idera.sql); the real one is not available here.
 */
package com.idera.sql.model.commands.ifaces.dml;

public interface ISelectStatement extends IDMLStatement {
	ISelectClause getSelectClause();

	IWhereClause getWhereClause();

	IHavingClause getHavingClause();
}
