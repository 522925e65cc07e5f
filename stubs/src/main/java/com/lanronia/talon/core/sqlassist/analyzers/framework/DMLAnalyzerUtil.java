/*
 * Stand-in for the outside tools core (com.lanronia.talon.core); the real one is not available
 * here.
 */
package com.lanronia.talon.core.sqlassist.analyzers.framework;

import com.lanronia.talon.core.sqlassist.util.ETModelUtil;

/**
 * Helpers of the DML analyzers.
 */
public final class DMLAnalyzerUtil {
	private DMLAnalyzerUtil() {
	}

	/** The identifier without its quotes, brackets or back quotes; null stays null. */
	public static String stripDelimiters(String name) {
		return ETModelUtil.strip(name);
	}
}
