/*
 * Stand-in for the outside SQL parser (com.idera.sql); the real one is not available here.
 */
package com.idera.sql.model.infrastructure;

import com.idera.sql.model.ifaces.ISQLFragment;

import java.io.IOException;

/**
 * Operations on fragment trees for the other parts of the parser stand-in.
 */
public final class Fragments {
	private Fragments() {
	}

	/**
	 * Appends a token after the last token of the fragment; the fragment, and each enclosing
	 * fragment that ended with the same token, now end with the new one.
	 */
	public static void append(ISQLFragment target, String text, int type, EnumTokenClass tokenClass, EnumSQLTypes sqlType) {
		Fragment fragment = (Fragment) target;
		Token last = fragment.last;
		Token token = new Token(text, type, last.getStreamPosition() + last.getLength(), tokenClass, sqlType);
		fragment.stream.add(fragment.stream.indexOf(last) + 1, token);
		for (Fragment at = fragment; at != null && at.last == last; at = at.parent) {
			at.last = token;
		}
	}

	/** The SQLCOMMAND fragment of the first statement of the text, or null when it does not parse. */
	public static ISQLFragment parseCommand(String sql, EnumParserVersion version) {
		FragmentManager manager = new FragmentManager(version);
		try {
			manager.parse(sql);
		} catch (IOException e) {
			return null;
		}
		return manager.getStatements().length == 0 ? null
				: ((FragmentManager.StatementContainer) manager.getStatements()[0]).getCommand();
	}
}
