/*
 * Stand-in for the outside plan library (com.lanronia.plan.core); the real one is not available
 * here.
 */
package com.lanronia.plan.core.model;

import java.util.ArrayList;
import java.util.List;

/**
 * The operation of a plan step, with its options.
 */
public class Operation {
	private final String name;
	private final List<OperationOption> options = new ArrayList<OperationOption>();

	public Operation(String name, String... options) {
		this.name = name;
		for (String option : options) {
			this.options.add(new OperationOption(option));
		}
	}

	public String getName() {
		return name;
	}

	public List<OperationOption> getOptions() {
		return options;
	}
}
