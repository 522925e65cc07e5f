/*
 * Stand-in for the outside optimizer core (com.lanronia.dboptimizer.core); the real one is not
 * available here.
 */
package com.lanronia.dboptimizer.core.cache;

/**
 * A failure to read an object from the catalogue.
 */
public class DatabaseObjectCacheException extends Exception {
	private static final long serialVersionUID = 1L;

	public DatabaseObjectCacheException(String message, Throwable cause) {
		super(message, cause);
	}
}
