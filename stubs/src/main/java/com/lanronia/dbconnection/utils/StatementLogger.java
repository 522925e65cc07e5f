/*
 * Stand-in for the outside connection layer (com.lanronia.dbconnection.utils); the real one is
 * not available here. It logs through commons-logging.
 */
package com.lanronia.dbconnection.utils;

import com.lanronia.common.datasource.core.support.IETDatasource;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Logs the statements run on a datasource.
 */
public final class StatementLogger {
	private static final Log LOG = LogFactory.getLog(StatementLogger.class);

	private StatementLogger() {
	}

	public static void log(IETDatasource connectionDef, String sql, EnumLoggingType type) {
		LOG.info("[" + connectionDef.getAlias() + "] " + type + ": " + sql);
	}
}
