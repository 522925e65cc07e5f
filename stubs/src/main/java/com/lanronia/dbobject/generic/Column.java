/*
 * Stand-in for the outside database object model (com.lanronia.dbobject.generic); the real one
 * is not available here.
 */
package com.lanronia.dbobject.generic;

/**
 * A column of a table or view.
 */
public class Column extends ObjectRoot {
	private Datatype datatype;
	private String computedDefinition;
	private boolean nullable;

	public Column(ObjectIdentifier objectIdentifier) {
		super(objectIdentifier);
	}

	public String getName() {
		return getObjectIdentifier().getName();
	}

	public Datatype getDatatype() {
		return datatype;
	}

	public void setDatatype(Datatype datatype) {
		this.datatype = datatype;
	}

	public String getComputedDefinition() {
		return computedDefinition;
	}

	public void setComputedDefinition(String computedDefinition) {
		this.computedDefinition = computedDefinition;
	}

	public boolean isNullable() {
		return nullable;
	}

	public void setNullable(boolean nullable) {
		this.nullable = nullable;
	}
}
