/*
 * Stand-in for the outside plan library (com.lanronia.plan.core); the real one is not available
 * here.
 */
package com.lanronia.plan.core.model;

/**
 * An option of a plan operation, such as FULL or RANGE SCAN.
 */
public class OperationOption {
	private final String name;

	public OperationOption(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}
}
