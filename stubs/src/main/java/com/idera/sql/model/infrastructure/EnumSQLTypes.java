/*
 * Stand-in for the outside SQL parser (com.idera.sql); the real one is not available here.
 */
package com.idera.sql.model.infrastructure;

/**
 * What a token stands for in the statement.
 */
public enum EnumSQLTypes {
	ALIAS, CONDITION_OPERATOR, OUTER_JOIN_OPERATOR, OPERATOR
}
