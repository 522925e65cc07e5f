/*
 * Stand-in for the outside tools core (com.lanronia.talon.core); the real one is not available
 * here.
 */
package com.lanronia.talon.core.contentproviders;

import com.lanronia.common.datasource.core.support.IETDatasource;
import com.lanronia.dbobject.generic.Column;
import com.lanronia.dbobject.generic.Datatype;
import com.lanronia.talon.core.support.ETConfigurationManager;

import java.sql.Connection;
import java.sql.SQLException;

/**
 * The content provider of one datasource.
 */
public class ETDBContentProvider implements IETDBContentProvider {
	private final IETDatasource datasource;

	public ETDBContentProvider(IETDatasource datasource) {
		this.datasource = datasource;
	}

	public IETDatasource getDatasource() {
		return datasource;
	}

	/** True when a connection to the datasource can be opened. */
	public boolean isConnected() {
		try (Connection connection = ETConfigurationManager.openConnection(datasource)) {
			return connection.isValid(5);
		} catch (SQLException e) {
			return false;
		}
	}

	/** The type name with its length and scale, for example "varchar(20)" or "numeric(10,2)". */
	public String getDatatypeDescription(Column column) {
		Datatype datatype = column.getDatatype();
		if (datatype.getLength() <= 0) {
			return datatype.getName();
		}
		return datatype.getName() + "(" + datatype.getLength() + (datatype.getScale() > 0 ? "," + datatype.getScale() : "") + ")";
	}
}
