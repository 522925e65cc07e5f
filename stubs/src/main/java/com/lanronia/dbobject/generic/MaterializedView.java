/*
 * Stand-in for the outside database object model (com.lanronia.dbobject.generic); the real one
 * is not available here.
 */
package com.lanronia.dbobject.generic;

/**
 * A materialized view.
 */
public class MaterializedView extends ColumnsContainer {
	public MaterializedView(ObjectIdentifier objectIdentifier) {
		super(objectIdentifier);
	}
}
