/*
 * Stand-in for the outside optimizer core (com.lanronia.dboptimizer.core); the real one is not
 * available here.
 */
package com.lanronia.dboptimizer.core.util;

import com.idera.sql.model.ifaces.ISQLFragment;

/**
 * One place where a statement refers to a database object.
 */
public class TableReferenceInfo {
	private final String alias;
	private final ISQLFragment frag;

	public TableReferenceInfo(String alias, ISQLFragment frag) {
		this.alias = alias;
		this.frag = frag;
	}

	/** The alias as written, or null. */
	public String getAlias() {
		return alias;
	}

	/** The table reference fragment. */
	public ISQLFragment getFrag() {
		return frag;
	}
}
