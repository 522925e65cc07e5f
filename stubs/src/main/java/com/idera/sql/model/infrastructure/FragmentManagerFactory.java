/*
 * Stand-in for the outside SQL parser (com.idera.sql); the real one is not available here.
 */
package com.idera.sql.model.infrastructure;

import com.idera.sql.model.ifaces.IFragmentManager;

/**
 * Creates parsers.
 */
public final class FragmentManagerFactory {
	private FragmentManagerFactory() {
	}

	public static IFragmentManager createFragmentManager(EnumParserVersion version) {
		return new FragmentManager(version);
	}
}
