/*
 * Stand-in for the outside database object model (com.lanronia.dbobject.generic); the real one
 * is not available here.
 */
package com.lanronia.dbobject.generic;

import java.util.EnumMap;
import java.util.Map;

/**
 * A database object read from the catalogue. It sets itself as the object root of its identifier.
 */
public class ObjectRoot {
	private final ObjectIdentifier objectIdentifier;
	private final Map<EnumObjectType, Map<?, Object>> usedBy = new EnumMap<EnumObjectType, Map<?, Object>>(EnumObjectType.class);

	public ObjectRoot(ObjectIdentifier objectIdentifier) {
		this.objectIdentifier = objectIdentifier;
		objectIdentifier.setObjectRoot(this);
	}

	public ObjectIdentifier getObjectIdentifier() {
		return objectIdentifier;
	}

	/** The objects that use this one, grouped by their type. */
	public Map<EnumObjectType, Map<?, Object>> getUsedBy() {
		return usedBy;
	}
}
