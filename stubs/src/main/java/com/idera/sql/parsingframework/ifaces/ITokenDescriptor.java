/*
 * Stand-in for the outside SQL parser (com.idera.sql); the real one is not available here.
 */
package com.idera.sql.parsingframework.ifaces;

import com.idera.sql.model.infrastructure.EnumSQLTypes;
import com.idera.sql.model.infrastructure.EnumTokenClass;

public interface ITokenDescriptor {
	String getValue();

	/** Lexical type number: 35 "(", 36 ")", 38 ",", 101 "*=", 102 "=*". */
	int getType();

	/** 0-based offset of the token in the parsed text. */
	int getStreamPosition();

	int getLength();

	boolean containsPos(int pos);

	boolean isMarker();

	EnumTokenClass getTokenClass();

	EnumSQLTypes getTokenType();
}
