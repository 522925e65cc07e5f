/*
 * Stand-in for the outside SQL parser (com.idera.sql); the real one is not available here.
 */
package com.idera.sql.model.commands.ifaces.dml;

import com.idera.sql.model.ifaces.ISQLFragment;
import com.idera.sql.parsingframework.ifaces.ITokenDescriptor;

public interface IColumnName extends ISQLFragment {
	ITokenDescriptor getName();

	ITokenDescriptor getTable();

	ITokenDescriptor getCatalog();

	ITokenDescriptor getSchema();

	boolean hasTable();
}
