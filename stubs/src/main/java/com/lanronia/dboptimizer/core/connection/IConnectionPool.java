/*
 * Stand-in for the outside optimizer core (com.lanronia.dboptimizer.core); the real one is not
 * available here.
 */
package com.lanronia.dboptimizer.core.connection;

import java.sql.Connection;

/**
 * Lends connections of one datasource.
 */
public interface IConnectionPool {
	/** A connection, or null when none can be opened. */
	Connection checkoutConnection();

	void checkinConnection(Connection connection);

	String getCatalog();
}
