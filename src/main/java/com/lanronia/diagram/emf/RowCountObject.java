/*
 * EMF model interface for objects that keep a row count and the SQL statement used to produce it.
 */
package com.lanronia.diagram.emf;

import java.math.BigInteger;
import java.sql.Connection;

import org.eclipse.emf.ecore.EObject;

public interface RowCountObject extends EObject
{
	BigInteger getRowCount();

	void setRowCount(BigInteger value);

	String getSqlCountStm();

	void setSqlCountStm(String value);
	
	void generateRowCount(Connection con, String datasourceId);
}
