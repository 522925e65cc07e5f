/*
 * Stand-in for the outside SQL parser (com.idera.sql); the real one is not available here.
 */
package com.idera.sql.model.commands.ifaces.dml;

import com.idera.sql.model.ifaces.ISQLFragment;
import com.idera.sql.parsingframework.ifaces.ITokenDescriptor;

public interface ISelectColumn extends ISQLFragment {
	boolean isStar();

	ITokenDescriptor getTable();

	ITokenDescriptor getCatalog();

	ITokenDescriptor getSchema();

	ITokenDescriptor getAlias();

	ITokenDescriptor getName();

	ISQLFragment getExpression();

	boolean hasAlias();

	boolean hasName();
}
