/*
 * Stand-in for the outside optimizer core (com.lanronia.dboptimizer.core); the real one is not
 * available here.
 */
package com.lanronia.dboptimizer.core.connection;

import com.lanronia.common.datasource.core.support.IETDatasource;
import com.lanronia.talon.core.support.ETConfigurationManager;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayDeque;
import java.util.Deque;

/**
 * A pool over the JDBC connections of one datasource: a connection checked in is lent again, back
 * on the catalog it started on.
 */
public class ConnectionPoolProvider implements IConnectionPoolProvider, IConnectionPool {
	private final IETDatasource datasource;
	private final Deque<Connection> idle = new ArrayDeque<Connection>();

	public ConnectionPoolProvider(IETDatasource datasource) {
		this.datasource = datasource;
	}

	public IETDatasource getDatasource() {
		return datasource;
	}

	public IConnectionPool getConnectionPool() {
		return this;
	}

	public synchronized Connection checkoutConnection() {
		while (!idle.isEmpty()) {
			Connection connection = idle.pop();
			try {
				if (!connection.isClosed()) {
					return connection;
				}
			} catch (SQLException e) {
				// a broken connection is dropped
			}
		}
		try {
			return ETConfigurationManager.openConnection(datasource);
		} catch (SQLException e) {
			return null;
		}
	}

	public synchronized void checkinConnection(Connection connection) {
		try {
			if (datasource.getCatalog() != null && !datasource.getCatalog().equals(connection.getCatalog())) {
				connection.setCatalog(datasource.getCatalog());
			}
			idle.push(connection);
		} catch (SQLException e) {
			try {
				connection.close();
			} catch (SQLException ignored) {
				// already unusable
			}
		}
	}

	public String getCatalog() {
		return datasource.getCatalog();
	}

	/** Closes the connections that are checked in. */
	public synchronized void close() {
		for (Connection connection : idle) {
			try {
				connection.close();
			} catch (SQLException e) {
				// closing anyway
			}
		}
		idle.clear();
	}
}
