/*
 * Stand-in for the outside SQL parser (com.idera.sql); the real one is not available here.
 */
package com.idera.sql.facilities.format;

import com.idera.sql.model.infrastructure.EnumParserVersion;

/**
 * Creates formatters.
 */
public final class SQLFormatterFactory {
	private SQLFormatterFactory() {
	}

	public static SQLFormatter create(EnumParserVersion version, SQLFormatOptions options) {
		return new SQLFormatter(version);
	}
}
