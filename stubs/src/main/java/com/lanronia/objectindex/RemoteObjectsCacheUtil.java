/*
 * Stand-in for the outside object index (com.lanronia.objectindex); the real one is not available
 * here.
 */
package com.lanronia.objectindex;

import com.lanronia.dbobject.generic.ObjectIdentifier;

/**
 * Objects reached through an Oracle database link, "[owner.]name@link", keep the link in the
 * schema of their identifier: "owner@link", or "@link" without an owner.
 */
public final class RemoteObjectsCacheUtil {
	private static final char LINK = '@';

	private RemoteObjectsCacheUtil() {
	}

	public static boolean isDBLinkSchema(String schema) {
		return schema != null && schema.indexOf(LINK) >= 0;
	}

	/** The "@link" part of a database-link schema. */
	public static String getDBLinkFromSchema(String schema) {
		return schema.substring(schema.indexOf(LINK));
	}

	/** The object name part of "name@link", or the alias itself when it names no link. */
	public static String getObjectNameFromDBLink(String alias) {
		return alias == null || alias.indexOf(LINK) < 0 ? alias : alias.substring(0, alias.indexOf(LINK));
	}

	/** "owner.name@link", or "name@link" without an owner. */
	public static String getFullNameFromIdentifier(ObjectIdentifier id) {
		String schema = id.getSchema();
		String owner = schema.substring(0, schema.indexOf(LINK));
		return (owner.isEmpty() ? "" : owner + ".") + id.getName() + getDBLinkFromSchema(schema);
	}
}
