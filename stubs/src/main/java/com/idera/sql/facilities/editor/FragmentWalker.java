/*
 * Stand-in for the outside SQL parser (com.idera.sql); the real one is not available here.
 */
package com.idera.sql.facilities.editor;

import com.idera.sql.model.ifaces.ISQLFragment;
import com.idera.sql.parsingframework.ifaces.IParserObject;

/**
 * Gives the direct children of a fragment, one at a time.
 */
public class FragmentWalker implements IParserObject {
	public EnumParserObject getObjectType() {
		return EnumParserObject.FRAGMENT_WALKER;
	}

	public IParserObject getNextObject() {
		throw new UnsupportedOperationException("[parser]");
	}

	public ISQLFragment getFragment() {
		throw new UnsupportedOperationException("[parser]");
	}
}
