package com.lanronia.diagram.sql;

import com.lanronia.diagram.emf.ContainerNode;
import com.lanronia.diagram.emf.Relationship;
import com.lanronia.diagram.sql.impl.SQLDescriptor;

import java.util.Arrays;

/**
 * Helper class containing static methods for creation of a ISQLDescriptor object.
 */
public final class SQLDescriptorFactory {
	
	private SQLDescriptorFactory() {
		// Prevent instantiation
	}

	/**
	 * Create an object representing the SQL and context thereof for the given relationship
	 * or set of containers.
	 * 
	 * @param context the context (source/target elements) for the this sql descriptor object.
	 * @return an object that encloses the SQL and its context
	 */
	public static ISQLDescriptor getSQLDescriptor(Relationship context) {
		// A null relationship is rejected up front, so every descriptor built here has a context
		// to analyze.
		if (context == null) {
			throw new RuntimeException("Null context is invalid.");
		}
		return new SQLDescriptor(context);
	}

	/**
	 * Create an object representing the SQL and context thereof for the given relationship
	 * or set of containers.
	 * 
	 * @param context the context (source/target elements) for the this sql descriptor object.
	 * @return an object that encloses the SQL and its context
	 */
	public static ISQLDescriptor getSQLDescriptor(ContainerNode... context) {
		// A varargs call with no arguments passes an empty array rather than null, so both cases
		// must be checked.
		if (context == null || context.length == 0) {
			throw new RuntimeException("Null/Empty context is invalid.");
		}
		// Arrays.asList gives a fixed-size list backed by the caller's array.
		return new SQLDescriptor(Arrays.asList(context));
	}
}
