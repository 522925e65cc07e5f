/*
 * Stand-in for the outside database object model (com.lanronia.dbobject.generic); the real one
 * is not available here.
 */
package com.lanronia.dbobject.generic;

import java.util.Objects;

/**
 * Names a database object. Equality and hash use the type, name, schema and catalog.
 */
public class ObjectIdentifier implements Cloneable {
	private EnumObjectType type;
	private String name;
	private String schema;
	private String catalog;
	private String specific;
	private ObjectIdentifier parent;
	private ObjectRoot objectRoot;

	ObjectIdentifier(EnumObjectType type, String name, String schema, String catalog, String specific) {
		this.type = type;
		this.name = name;
		this.schema = schema;
		this.catalog = catalog;
		this.specific = specific;
	}

	public String getName() {
		return name;
	}

	public String getSchema() {
		return schema;
	}

	public void setSchema(String schema) {
		this.schema = schema;
	}

	public String getCatalog() {
		return catalog;
	}

	public void setCatalog(String catalog) {
		this.catalog = catalog;
	}

	public String getSpecific() {
		return specific;
	}

	public EnumObjectType getType_() {
		return type;
	}

	public void setType_(EnumObjectType type) {
		this.type = type;
	}

	public ObjectIdentifier getParent() {
		return parent;
	}

	public void setParent(ObjectIdentifier parent) {
		this.parent = parent;
	}

	/** The database object behind the identifier, or null when none was read. */
	public ObjectRoot getObjectRoot() {
		return objectRoot;
	}

	public void setObjectRoot(ObjectRoot objectRoot) {
		this.objectRoot = objectRoot;
	}

	@Override
	public Object clone() {
		try {
			return super.clone();
		} catch (CloneNotSupportedException e) {
			throw new IllegalStateException(e);
		}
	}

	@Override
	public boolean equals(Object obj) {
		if (!(obj instanceof ObjectIdentifier)) {
			return false;
		}
		ObjectIdentifier other = (ObjectIdentifier) obj;
		return type == other.type && Objects.equals(name, other.name) && Objects.equals(schema, other.schema)
				&& Objects.equals(catalog, other.catalog);
	}

	@Override
	public int hashCode() {
		return Objects.hash(type, name, schema, catalog);
	}

	@Override
	public String toString() {
		return type + ":" + catalog + "." + schema + "." + name;
	}
}
