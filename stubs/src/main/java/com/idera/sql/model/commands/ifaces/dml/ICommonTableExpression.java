/*
 * Stand-in for the outside SQL parser (com.idera.sql); the real one is not available here.
 */
package com.idera.sql.model.commands.ifaces.dml;

import com.idera.sql.model.ifaces.ISQLFragment;
import com.idera.sql.parsingframework.ifaces.ITokenDescriptor;

public interface ICommonTableExpression extends ISQLFragment {
	ISelectStatement getSelectStatement();

	IColumnNameList getColumnList();

	ITokenDescriptor getTableName();
}
