/*
 * Stand-in for the outside database object model (com.lanronia.dbobject.generic); the real one
 * is not available here.
 */
package com.lanronia.dbobject.generic;

/**
 * Creates identifiers and datatypes.
 */
public class GenericFactory {
	public static final GenericFactory eINSTANCE = new GenericFactory();

	public ObjectIdentifier createObjectIdentifier(EnumObjectType type, String name, String schema, String catalog) {
		return createObjectIdentifier(type, name, schema, catalog, null);
	}

	public ObjectIdentifier createObjectIdentifier(EnumObjectType type, String name, String schema, String catalog, String specific) {
		return new ObjectIdentifier(type, name, schema, catalog, specific);
	}

	public Datatype createDatatype() {
		return new Datatype();
	}

	public UserDefinedDatatype createUserDefinedDatatype() {
		return new UserDefinedDatatype();
	}
}
