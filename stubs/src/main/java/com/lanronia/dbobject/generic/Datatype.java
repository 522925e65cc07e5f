/*
 * Stand-in for the outside database object model (com.lanronia.dbobject.generic); the real one
 * is not available here.
 */
package com.lanronia.dbobject.generic;

/**
 * The type of a column.
 */
public class Datatype {
	private String name;
	private EnumEncodingScheme ccsid = EnumEncodingScheme.DEFAULT;
	private int baseType;
	private EnumObjectStatus objectStatus = EnumObjectStatus.VALID;
	private String guid;
	private ObjectIdentifier objectIdentifier;
	private int length;
	private int scale;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public EnumEncodingScheme getCCSID_() {
		return ccsid;
	}

	public void setCCSID_(EnumEncodingScheme ccsid) {
		this.ccsid = ccsid;
	}

	public int getBaseType_() {
		return baseType;
	}

	public void setBaseType(int baseType) {
		this.baseType = baseType;
	}

	public EnumObjectStatus getObjectStatus_() {
		return objectStatus;
	}

	public void setObjectStatus_(EnumObjectStatus objectStatus) {
		this.objectStatus = objectStatus;
	}

	public String getGUID() {
		return guid;
	}

	public void setGUID(String guid) {
		this.guid = guid;
	}

	public ObjectIdentifier getObjectIdentifier() {
		return objectIdentifier;
	}

	public void setObjectIdentifier(ObjectIdentifier objectIdentifier) {
		this.objectIdentifier = objectIdentifier;
	}

	/** Length or precision, 0 when the type has none. */
	public int getLength() {
		return length;
	}

	public void setLength(int length) {
		this.length = length;
	}

	public int getScale() {
		return scale;
	}

	public void setScale(int scale) {
		this.scale = scale;
	}
}
