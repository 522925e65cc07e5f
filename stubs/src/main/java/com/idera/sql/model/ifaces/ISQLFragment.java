/*
 * Stand-in for the outside SQL parser (com.idera.sql); the real one is not available here.
 */
package com.idera.sql.model.ifaces;

import com.idera.sql.model.infrastructure.EnumFragmentType;
import com.idera.sql.parsingframework.ifaces.ITokenDescriptor;

public interface ISQLFragment {
	EnumFragmentType getType();

	/**
	 * All descendants of the type, at any depth, in source order. A statement inside another
	 * statement is returned when it is of the type, but the fragments inside it are not searched.
	 */
	ISQLFragment[] getFragments(EnumFragmentType type);

	/** Descendants of the type down to the depth given; direct children are at depth 1. */
	ISQLFragment[] getFragments(EnumFragmentType type, int depth);

	/** The first direct child of the type, or null. */
	ISQLFragment getFragment(EnumFragmentType type);

	/** The direct child fragments, in source order. */
	ISQLFragment[] getOwnedFragments();

	ISQLFragment getParent();

	String getSQL();

	int getStart();

	int getEnd();

	int getSQLStart();

	int getLength();

	boolean containsStreamPosition(int pos);

	ITokenDescriptor getTokenAtPos(int pos);

	ITokenDescriptor[] getTokens();

	String getFragDisplayText();
}
