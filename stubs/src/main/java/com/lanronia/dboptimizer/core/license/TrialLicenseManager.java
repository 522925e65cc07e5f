/*
 * Stand-in for the outside optimizer core (com.lanronia.dboptimizer.core); the real one is not
 * available here.
 */
package com.lanronia.dboptimizer.core.license;

import java.io.IOException;

/**
 * Stands in for the licence check, which always refuses: no licence can be had here.
 */
public final class TrialLicenseManager {
	/** The text that a trial installation hands on in place of the query. */
	public static final String TRIAL_MESSAGE = "This feature is not available in the trial version.";

	private TrialLicenseManager() {
	}

	public static boolean canUse(Workflow workflow) throws IOException {
		return false;
	}
}
