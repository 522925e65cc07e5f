/*
 * Stand-in for the outside tools core (com.lanronia.talon.core); the real one is not available
 * here.
 */
package com.lanronia.talon.core.contentproviders;

import com.lanronia.dbobject.generic.Column;

/**
 * Describes the objects of a datasource.
 */
public interface IETDBContentProvider {
	boolean isConnected();

	String getDatatypeDescription(Column column);
}
