/*
 * Stand-in for the outside database object model (com.lanronia.dbobject.generic); the real one
 * is not available here.
 */
package com.lanronia.dbobject.generic;

import java.util.ArrayList;
import java.util.List;

/**
 * An index, with its columns in order.
 */
public class Index extends ObjectRoot {
	private final List<IndexColumn> columns = new ArrayList<IndexColumn>();
	private boolean unique;
	private boolean clustered;
	private EnumIndexType indexType;

	public Index(ObjectIdentifier objectIdentifier) {
		super(objectIdentifier);
	}

	public String getName() {
		return getObjectIdentifier().getName();
	}

	public List<IndexColumn> getColumns() {
		return columns;
	}

	public boolean isUnique() {
		return unique;
	}

	public void setUnique(boolean unique) {
		this.unique = unique;
	}

	public boolean isClustered() {
		return clustered;
	}

	public void setClustered(boolean clustered) {
		this.clustered = clustered;
	}

	public EnumIndexType getIndexType_() {
		return indexType;
	}

	public void setIndexType_(EnumIndexType indexType) {
		this.indexType = indexType;
	}
}
