/*
 * Stand-in for the outside SQL parser (com.idera.sql); the real one is not available here.
 */
package com.idera.sql.model.commands.ifaces;

import com.idera.sql.model.ifaces.ISQLFragment;
import com.idera.sql.model.commands.ifaces.dml.IColumnName;

public interface IUsingClause extends ISQLFragment {
	IColumnName[] getColumns();

	ITableReference getPreviousRightTblReference();
}
