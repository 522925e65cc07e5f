package com.lanronia.diagram.util;

import com.idera.sql.model.ifaces.ISQLFragment;

/**
 * The two checks are separate: one decides whether to descend into a fragment, the other whether
 * to collect it.
 */
interface FragmentFilter {
	
	/**
	 * Determines whether to deep search the fragment.
	 * @param fragment SQL fragment to check
	 * @return whether to deep search the fragment
	 */
	boolean isDeepSearch(ISQLFragment fragment);
	
	/**
	 * Determines whether to accept the fragment.
	 * @param fragment SQL fragment to be accepted
	 * @return whether to accept fragment
	 */
	boolean acceptFragment(ISQLFragment fragment);

}
