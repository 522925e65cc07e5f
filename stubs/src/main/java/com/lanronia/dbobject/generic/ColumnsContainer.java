/*
 * Stand-in for the outside database object model (com.lanronia.dbobject.generic); the real one
 * is not available here.
 */
package com.lanronia.dbobject.generic;

import java.util.ArrayList;
import java.util.List;

/**
 * An object with columns, in their order.
 */
public class ColumnsContainer extends ObjectRoot {
	private final List<Column> columns = new ArrayList<Column>();

	public ColumnsContainer(ObjectIdentifier objectIdentifier) {
		super(objectIdentifier);
	}

	public List<Column> getColumns() {
		return columns;
	}
}
