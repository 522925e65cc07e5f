/*
 * Stand-in for the outside SQL parser (com.idera.sql); the real one is not available here.
 */
package com.idera.sql.facilities.editor;

import com.idera.sql.model.ifaces.ISQLFragment;

/**
 * Walks and edits fragment trees.
 */
public final class FragmentModifier {
	private FragmentModifier() {
	}

	/** A walker over the direct children of the fragment. */
	public static FragmentWalker walkFragment(ISQLFragment fragment) {
		return new FragmentWalker(fragment);
	}
}
