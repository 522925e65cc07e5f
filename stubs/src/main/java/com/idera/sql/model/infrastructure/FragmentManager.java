/*
 * Stand-in for the outside SQL parser (com.idera.sql); the real one is not available here.
 */
package com.idera.sql.model.infrastructure;

import com.idera.sql.model.ifaces.IFragmentManager;
import com.idera.sql.model.ifaces.ISQLFragment;
import com.idera.sql.model.ifaces.IStatementContainer;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import net.sf.jsqlparser.JSQLParserException;
import net.sf.jsqlparser.parser.CCJSqlParser;
import net.sf.jsqlparser.parser.CCJSqlParserUtil;

/**
 * Parses a script with JSqlParser, one statement at a time, and keeps the fragment tree of each.
 * Offsets are counted from the start of each statement's own text.
 */
public class FragmentManager implements IFragmentManager {
	private final EnumParserVersion version;
	private final List<IStatementContainer> statements = new ArrayList<IStatementContainer>();

	FragmentManager(EnumParserVersion version) {
		this.version = version;
	}

	public void parse(String sql) throws IOException {
		statements.clear();
		for (String text : split(sql)) {
			try {
				statements.add(new StatementContainer(new FragmentBuilder(text).build(CCJSqlParserUtil.parse(text, parserOptions(version)))));
			} catch (JSQLParserException | RuntimeException e) {
				throw new IOException("Cannot parse: " + text, e);
			}
		}
	}

	/** The JSqlParser options of the dialect: SQL Server and Sybase quote names with brackets. */
	public static Consumer<CCJSqlParser> parserOptions(EnumParserVersion version) {
		return parser -> parser.withSquareBracketQuotation(version == EnumParserVersion.SQLSERVER_2008 || version == EnumParserVersion.SYBASE_15);
	}

	public IStatementContainer[] getStatements() {
		return statements.toArray(new IStatementContainer[statements.size()]);
	}

	/** The statements of the script, split at the semicolons outside strings and comments. */
	private static List<String> split(String sql) {
		List<String> texts = new ArrayList<String>();
		StringBuilder text = new StringBuilder();
		for (Token token : Lexer.lex(sql)) {
			if (token.getType() == Token.SEMICOLON || token.getTokenClass() == EnumTokenClass.EOF) {
				if (!text.toString().trim().isEmpty()) {
					texts.add(text.toString().trim());
				}
				text.setLength(0);
			} else {
				text.append(token.getValue());
			}
		}
		return texts;
	}

	/**
	 * One parsed statement: the DML statement of the command, or the command itself when it holds
	 * none.
	 */
	static class StatementContainer implements IStatementContainer {
		private final Fragment statement;

		StatementContainer(Fragment statement) {
			this.statement = statement;
		}

		public ISQLFragment getStatement() {
			return statement;
		}

		/** The SQLCOMMAND fragment. */
		Fragment getCommand() {
			return statement.type == EnumFragmentType.SQLCOMMAND ? statement : statement.parent;
		}
	}
}
