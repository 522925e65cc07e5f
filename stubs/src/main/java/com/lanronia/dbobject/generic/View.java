/*
 * Stand-in for the outside database object model (com.lanronia.dbobject.generic); the real one
 * is not available here.
 */
package com.lanronia.dbobject.generic;

/**
 * A view.
 */
public class View extends ColumnsContainer {
	public View(ObjectIdentifier objectIdentifier) {
		super(objectIdentifier);
	}
}
