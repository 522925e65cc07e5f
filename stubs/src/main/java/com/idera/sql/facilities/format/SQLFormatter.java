/*
 * Stand-in for the outside SQL parser (com.idera.sql); the real one is not available here.
 */
package com.idera.sql.facilities.format;

import java.io.IOException;

import net.sf.jsqlparser.JSQLParserException;
import net.sf.jsqlparser.parser.CCJSqlParserUtil;

/**
 * Formats a statement by parsing it with JSqlParser and printing it again.
 */
public class SQLFormatter {
	public FormatterResult<String> format(String sql) throws IOException {
		try {
			return new FormatterResult<String>(CCJSqlParserUtil.parse(sql).toString());
		} catch (JSQLParserException e) {
			throw new IOException(e.getMessage(), e);
		}
	}

}
