/*
 * Stand-in for the outside database object model (com.lanronia.dbobject.generic); the real one
 * is not available here.
 */
package com.lanronia.dbobject.generic;

/**
 * A materialized query table.
 */
public class MaterializedQueryTable extends ColumnsContainer {
	public MaterializedQueryTable(ObjectIdentifier objectIdentifier) {
		super(objectIdentifier);
	}
}
