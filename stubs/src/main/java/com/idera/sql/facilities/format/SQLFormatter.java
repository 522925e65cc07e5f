/*
 * Stand-in for the outside SQL parser (com.idera.sql); the real one is not available here.
 */
package com.idera.sql.facilities.format;

import com.idera.sql.model.infrastructure.EnumParserVersion;
import com.idera.sql.model.infrastructure.FragmentManager;

import java.io.IOException;

import net.sf.jsqlparser.JSQLParserException;
import net.sf.jsqlparser.parser.CCJSqlParserUtil;

/**
 * Formats a statement by parsing it with JSqlParser, in the formatter's dialect, and printing it
 * again.
 */
public class SQLFormatter {
	private final EnumParserVersion version;

	SQLFormatter(EnumParserVersion version) {
		this.version = version;
	}

	public FormatterResult<String> format(String sql) throws IOException {
		try {
			return new FormatterResult<String>(CCJSqlParserUtil.parse(sql, FragmentManager.parserOptions(version)).toString());
		} catch (JSQLParserException e) {
			throw new IOException(e.getMessage(), e);
		}
	}

}
