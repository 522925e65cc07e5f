/*
 * Stand-in for the outside SQL parser (com.idera.sql); the real one is not available here.
 */
package com.idera.sql.facilities.editor;

import com.idera.sql.model.ifaces.ISQLFragment;
import com.idera.sql.parsingframework.ifaces.IParserObject;

/**
 * Stands for one fragment and gives its direct children, in source order, one walker at a time.
 */
public class FragmentWalker implements IParserObject {
	private final ISQLFragment fragment;
	private int next;

	FragmentWalker(ISQLFragment fragment) {
		this.fragment = fragment;
	}

	public EnumParserObject getObjectType() {
		return EnumParserObject.FRAGMENT_WALKER;
	}

	/** The walker of the next child, or null after the last one. */
	public IParserObject getNextObject() {
		ISQLFragment[] children = fragment.getOwnedFragments();
		return next < children.length ? new FragmentWalker(children[next++]) : null;
	}

	public ISQLFragment getFragment() {
		return fragment;
	}
}
