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

	public static FragmentWalker walkFragment(ISQLFragment fragment) {
		throw new UnsupportedOperationException("[parser]");
	}
}
