/*
 * Stand-in for the outside database object model (com.lanronia.dbobject.generic); the real one
 * is not available here.
 */
package com.lanronia.dbobject.generic;

/**
 * An object that depends on another one, such as an index built on a view.
 */
public class Dependency {
	private final ObjectRoot objectRoot;

	public Dependency(ObjectRoot objectRoot) {
		this.objectRoot = objectRoot;
	}

	public ObjectRoot getObjectRoot() {
		return objectRoot;
	}
}
