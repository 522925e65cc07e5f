/*
 * Stand-in for the outside database object model (com.lanronia.dbobject.generic); the real one
 * is not available here.
 */
package com.lanronia.dbobject.generic;

/**
 * One column of an index. Its identifier's parent is the index, whose parent is the table or view.
 */
public class IndexColumn {
	private final ObjectIdentifier objectIdentifier;
	private final String functionIndexExpr;

	public IndexColumn(ObjectIdentifier objectIdentifier, String functionIndexExpr) {
		this.objectIdentifier = objectIdentifier;
		this.functionIndexExpr = functionIndexExpr;
	}

	public ObjectIdentifier getObjectIdentifier() {
		return objectIdentifier;
	}

	/** The expression of a function-based index column, or null. */
	public String getFunctionIndexExpr() {
		return functionIndexExpr;
	}
}
