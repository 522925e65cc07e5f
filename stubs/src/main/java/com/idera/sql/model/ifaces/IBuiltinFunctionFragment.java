/*
 * Stand-in for the outside SQL parser (com.idera.sql); the real one is not available here.
 */
package com.idera.sql.model.ifaces;

import com.idera.sql.parsingframework.ifaces.ITokenDescriptor;

public interface IBuiltinFunctionFragment extends ISQLFragment {
	ITokenDescriptor getFunctionName();
}
