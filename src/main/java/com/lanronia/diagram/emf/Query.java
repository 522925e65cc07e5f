/*
 * A numbered query container that also records its nested query type.
 */
package com.lanronia.diagram.emf;

public interface Query extends NumberedQueryContainer {
	EnumNestedQueryType getNestedType();

	void setNestedType(EnumNestedQueryType value);
}
