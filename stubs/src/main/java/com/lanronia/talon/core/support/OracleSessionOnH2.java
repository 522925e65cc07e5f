/*
 * Stand-in for an Oracle server, which is not available here: the connections of an ORACLE
 * datasource whose URL is an H2 one are H2 connections that take the Oracle statements the
 * plug-in sends.
 */
package com.lanronia.talon.core.support;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.sql.Connection;
import java.sql.Statement;
import java.util.regex.Pattern;

/**
 * Wraps an H2 connection: "alter session set ..." does nothing, and "CREATE INDEX ... NOSEGMENT"
 * creates the index without NOSEGMENT; every other statement passes unchanged.
 */
final class OracleSessionOnH2 {
	private static final Pattern ALTER_SESSION = Pattern.compile("(?is)\\s*alter\\s+session\\s+set\\b.*");
	private static final Pattern NOSEGMENT = Pattern.compile("(?is)(\\s*create\\s+index\\b.*?)\\s+nosegment\\s*");

	private OracleSessionOnH2() {
	}

	static Connection wrap(Connection connection) {
		return (Connection) Proxy.newProxyInstance(Connection.class.getClassLoader(), new Class<?>[] {Connection.class},
				(proxy, method, args) -> {
					if (method.getName().startsWith("prepare") && args != null && args[0] instanceof String) {
						args[0] = translate((String) args[0]);
					}
					Object result = invoke(method, connection, args);
					return result instanceof Statement && method.getName().equals("createStatement")
							? wrap((Statement) result, (Connection) proxy) : result;
				});
	}

	private static Statement wrap(Statement statement, Connection connection) {
		return (Statement) Proxy.newProxyInstance(Statement.class.getClassLoader(), new Class<?>[] {Statement.class},
				(proxy, method, args) -> {
					if (method.getName().equals("getConnection")) {
						return connection;
					}
					if (method.getName().startsWith("execute") && args != null && args[0] instanceof String) {
						String sql = translate((String) args[0]);
						if (sql == null) {
							return method.getReturnType() == boolean.class ? Boolean.FALSE
									: method.getReturnType() == long.class ? Long.valueOf(0) : Integer.valueOf(0);
						}
						args[0] = sql;
					}
					return invoke(method, statement, args);
				});
	}

	/** The statement as H2 takes it, or null for one that does nothing. */
	private static String translate(String sql) {
		if (ALTER_SESSION.matcher(sql).matches()) {
			return null;
		}
		java.util.regex.Matcher nosegment = NOSEGMENT.matcher(sql);
		return nosegment.matches() ? nosegment.group(1) : sql;
	}

	private static Object invoke(Method method, Object target, Object[] args) throws Throwable {
		try {
			return method.invoke(target, args);
		} catch (InvocationTargetException e) {
			throw e.getCause();
		}
	}
}
