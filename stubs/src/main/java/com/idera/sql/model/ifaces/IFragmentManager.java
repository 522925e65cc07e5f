/*
 * Stand-in for the outside SQL parser (com.idera.sql); the real one is not available here.
 */
package com.idera.sql.model.ifaces;

import java.io.IOException;

public interface IFragmentManager {
	void parse(String sql) throws IOException;

	IStatementContainer[] getStatements();
}
