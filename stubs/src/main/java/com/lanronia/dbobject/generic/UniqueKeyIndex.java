/*
 * Stand-in for the outside database object model (com.lanronia.dbobject.generic); the real one
 * is not available here.
 */
package com.lanronia.dbobject.generic;

/**
 * A unique key constraint.
 */
public class UniqueKeyIndex extends Index {
	public UniqueKeyIndex(ObjectIdentifier objectIdentifier) {
		super(objectIdentifier);
	}
}
