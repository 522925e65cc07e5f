/*
 * Stand-in for the outside datasource layer's logging (com.lanronia.common.datasource.logging);
 * the real one is not available here. It hands on to commons-logging.
 */
package com.lanronia.common.datasource.logging;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.eclipse.core.runtime.Plugin;

/**
 * Gives the log of a class of a plug-in.
 */
public final class ETLogFactory {
	private ETLogFactory() {
	}

	public static Log getLog(Plugin plugin, Class<?> clazz) {
		return LogFactory.getLog(clazz);
	}
}
