/*
 * Stand-in for the outside database object model (com.lanronia.dbobject.generic); the real one
 * is not available here.
 */
package com.lanronia.dbobject.generic;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;

/**
 * A table with its indexes, key constraints and number of rows.
 */
public class Table extends ColumnsContainer {
	private BigInteger numberOfRows;
	private final List<Index> indexes = new ArrayList<Index>();
	private final List<Index> uniqueKeyConstraints = new ArrayList<Index>();
	private final List<Index> primaryKeyConstraints = new ArrayList<Index>();

	public Table(ObjectIdentifier objectIdentifier) {
		super(objectIdentifier);
	}

	public BigInteger getNumberOfRows() {
		return numberOfRows;
	}

	public void setNumberOfRows(BigInteger numberOfRows) {
		this.numberOfRows = numberOfRows;
	}

	public List<Index> getIndexes() {
		return indexes;
	}

	public List<Index> getUniqueKeyConstraints() {
		return uniqueKeyConstraints;
	}

	public List<Index> getPrimaryKeyConstraints() {
		return primaryKeyConstraints;
	}
}
