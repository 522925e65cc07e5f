/*
 * Stand-in for the outside SQL parser (com.idera.sql); the real one is not available here.
 */
package com.idera.sql.facilities.format;

/**
 * The formatting settings; the formatter has only its default ones.
 */
public class SQLFormatOptions {
	public static SQLFormatOptions getDefaultSettings() {
		return new SQLFormatOptions();
	}
}
