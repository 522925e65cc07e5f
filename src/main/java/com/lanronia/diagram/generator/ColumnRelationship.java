/*
 * Holds an SQL fragment together with the columns it links, kept in an order that reverse() can
 * swap, plus a relationship type that is set separately from construction.
 */
package com.lanronia.diagram.generator;

import com.lanronia.diagram.emf.Column;
import com.lanronia.diagram.emf.EnumRelationshipType;
import com.idera.sql.model.ifaces.ISQLFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * A class to hold data about a relationship originated from an expression
 *
 */
public class ColumnRelationship {

	private ISQLFragment fragment;
	private List<Column> columns;
	private EnumRelationshipType inducedType;
	
	public ColumnRelationship(ISQLFragment fragment) {
		this.fragment = fragment;
		// The capacity of two matches reverse(), which swaps positions 0 and 1 and throws
		// IndexOutOfBoundsException if fewer than two columns were added.
		this.columns = new ArrayList<Column>(2);
	}
	
	public ISQLFragment getFragment() {
		return this.fragment;
	}
	
	public void addColumn(Column column) {
		this.columns.add(column);
	}
	
	public Column getColumn(int index) {
		return this.columns.get(index);
	}
	
	public List<Column> getColumns() {
		// Returns the internal list itself, so changes made through it change this relationship.
		return this.columns;
	}

	public void setInducedType(EnumRelationshipType inducedType) {
		this.inducedType = inducedType;
	}
	
	public EnumRelationshipType getInducedType() {
		return this.inducedType;
	}

	public void reverse() {
		Column column1 = this.columns.get(0);
		this.columns.set(0, this.columns.get(1));
		this.columns.set(1, column1);
	}
	
}
