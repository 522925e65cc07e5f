/*
 * Stand-in for the outside database object model (com.lanronia.dbobject.generic); the real one
 * is not available here.
 */
package com.lanronia.dbobject.generic;

/**
 * A primary key constraint.
 */
public class PrimaryKeyIndex extends Index {
	public PrimaryKeyIndex(ObjectIdentifier objectIdentifier) {
		super(objectIdentifier);
	}
}
