/*
 * Stand-in for the outside tools core (com.lanronia.talon.core); the real one is not available
 * here.
 */
package com.lanronia.talon.core.sqlassist.util;

import com.lanronia.dbconnection.EnumServerType;
import com.lanronia.dbconnection.ServerVersion;

import java.util.EnumMap;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * The identifier rules of a server type. ORACLE and DB2 fold unquoted names to upper case,
 * POSTGRESQL to lower case, SQLSERVER and SYBASE keep them; quoted names keep their case.
 */
public final class ETModelUtil {
	private static final Map<EnumServerType, ETModelUtil> INSTANCES = new EnumMap<EnumServerType, ETModelUtil>(EnumServerType.class);
	private static final Pattern PLAIN = Pattern.compile("[A-Za-z_][A-Za-z0-9_$#]*");

	private final EnumServerType serverType;

	private ETModelUtil(EnumServerType serverType) {
		this.serverType = serverType;
	}

	public static synchronized ETModelUtil getInstance(EnumServerType serverType, ServerVersion version) {
		EnumServerType type = serverType == null ? EnumServerType.SQLSERVER : serverType;
		ETModelUtil util = INSTANCES.get(type);
		if (util == null) {
			util = new ETModelUtil(type);
			INSTANCES.put(type, util);
		}
		return util;
	}

	/** The name as the dictionary holds it: a quoted name unquoted, any other one folded. */
	public String getExactName(String sqlIdentifierText) {
		if (isDelimited(sqlIdentifierText)) {
			return strip(sqlIdentifierText);
		}
		return fold(sqlIdentifierText);
	}

	/** The name quoted only when it would not read back unchanged without quotes. */
	public String delimitIfNecessary(String name) {
		if (name == null || (PLAIN.matcher(name).matches() && fold(name).equals(name))) {
			return name;
		}
		return "\"" + name.replace("\"", "\"\"") + "\"";
	}

	/** The alias without its delimiters; the qualifier is not used. */
	public String stripDelimiters(String qualifier, String alias) {
		return strip(alias);
	}

	private String fold(String name) {
		switch (serverType) {
			case ORACLE:
			case DB2:
				return name.toUpperCase();
			case POSTGRESQL:
				return name.toLowerCase();
			default:
				return name;
		}
	}

	private static boolean isDelimited(String name) {
		return name != null && name.length() >= 2
				&& ((name.startsWith("\"") && name.endsWith("\"")) || (name.startsWith("[") && name.endsWith("]"))
						|| (name.startsWith("`") && name.endsWith("`")));
	}

	/** Removes one pair of delimiters, if there is one. */
	public static String strip(String name) {
		if (!isDelimited(name)) {
			return name;
		}
		String inner = name.substring(1, name.length() - 1);
		return name.charAt(0) == '"' ? inner.replace("\"\"", "\"") : inner;
	}
}
