package com.lanronia.diagram.util;

import com.lanronia.dbconnection.utils.EnumLoggingType;
import com.lanronia.dbconnection.utils.StatementLogger;
import com.lanronia.diagram.DiagramPlugin;
import com.lanronia.diagram.emf.ContainerNode;
import com.lanronia.diagram.emf.IdentifiedObject;
import com.lanronia.talon.core.support.ETConfigurationManager;

import java.math.BigInteger;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

import org.apache.commons.lang.StringUtils;
import org.eclipse.core.runtime.IStatus;

public final class SQLCountUtil {
	
	private static final BigInteger MINUS_ONE = new BigInteger("-1");
	
	/**
	 * Prevent utility instantiation
	 */
	private SQLCountUtil() {
		// Prevent instantiation
	}

	/**
	 * Calculate row count for a specific container object like a table or a view
	 * @param connection connectio to use to calculate count
	 * @param container container to calculate count for
	 * @param datasourceId ID of the datasource to process
	 * 
	 * @return row count
	 */
	public static BigInteger executeRowCount(Connection connection, ContainerNode container, String datasourceId) {
		// A container that is not an IdentifiedObject and has an empty name gets "DBO_COUNT"
		// appended to its reference.
		String fullReference = (!(container instanceof IdentifiedObject) && StringUtils.isEmpty(container.getName())) ? 
				container.getFullObjectReference() + "DBO_COUNT" : container.getFullObjectReference();
		return executeSQLCount(connection, "SELECT COUNT(*) FROM " + fullReference, datasourceId);
	}

	/**
	 * Execute a count statement onto a datasource
	 * @param connection connectio to use to calculate count
	 * @param sqlCountStatement the SQL statement for calculatint count  
	 * @param datasourceId ID of the datasource
	 * 
	 * @return count. Returns -1 if failed.
	 */
	public static BigInteger executeSQLCount(Connection connection, String sqlCountStatement, String datasourceId) {
	
		// -1 means failure, and is also returned when the statement is null.
		BigInteger rows = MINUS_ONE;
		
		if (sqlCountStatement != null) {
			// The datasource lookup sits outside the try, so its failures propagate to the caller.
			String alias = ETConfigurationManager.getDatasourcebyID(datasourceId).getAlias();
			Statement stmt = null;
			try {
				stmt = connection.createStatement();
				
				//Log the SQL count statement
				StatementLogger.log(ETConfigurationManager.getServerManager().getServer(alias).getConnectionDef(),
						sqlCountStatement, EnumLoggingType.DEFAULT);
	
				ResultSet resultSet = stmt.executeQuery(sqlCountStatement);
				if (resultSet.next()) {
					// The count is read as a string so values beyond long range still fit.
					// Non-numeric text throws NumberFormatException, which is not caught.
					rows = new BigInteger(resultSet.getString(1));
				} else {
					// An empty result set counts as zero rows.
					rows = BigInteger.ZERO;
				}
				resultSet.close();
				
			} catch (SQLException e) {
				// if execute failed set the cound to -1
				rows = MINUS_ONE;
			}
			finally {
				// Closing the statement also closes an open result set. A close failure is only
				// logged and does not change the count.
				try {
					if (stmt != null) {
						stmt.close();
					}
				} catch (SQLException e) {
					DiagramPlugin.logException(e, IStatus.ERROR);
				}
			}
		}
		return rows;
	}

}
