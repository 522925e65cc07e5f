/*
 * Stand-in for the outside SQL parser (com.idera.sql); the real one is not available here.
 */
package com.idera.sql.parsingframework.ifaces;

public interface IParserObject {
	EnumParserObject getObjectType();

	enum EnumParserObject {
		FRAGMENT_WALKER, TOKEN
	}
}
