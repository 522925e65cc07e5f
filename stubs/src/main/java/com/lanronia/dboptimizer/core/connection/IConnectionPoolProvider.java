/*
 * Stand-in for the outside optimizer core (com.lanronia.dboptimizer.core); the real one is not
 * available here.
 */
package com.lanronia.dboptimizer.core.connection;

import com.lanronia.common.datasource.core.support.IETDatasource;

/**
 * Gives the datasource and the connection pool of a tuning session.
 */
public interface IConnectionPoolProvider {
	IETDatasource getDatasource();

	IConnectionPool getConnectionPool();
}
