/*
 * Stand-in for the outside SQL parser (com.idera.sql); the real one is not available here.
 */
package com.idera.sql.model.commands.ifaces;

import com.idera.sql.model.ifaces.ISQLFragment;
import com.idera.sql.parsingframework.ifaces.ITokenDescriptor;

public interface IConditionBody extends ISQLFragment {
	boolean hasExpressions();

	ICondition[] getConditions();

	ITokenDescriptor getOperator();

	ITokenDescriptor getPrecedingOperator();

	ISQLFragment getLeftExpression();

	ISQLFragment getRightExpression();
}
