/*
 * Stand-in for the outside plan library (com.lanronia.plan.core); the real one is not available
 * here.
 */
package com.lanronia.plan.core.model;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * One step of a plan tree.
 */
public class PlanStep {
	private final Operation operation;
	private final List<PlanStep> children = new ArrayList<PlanStep>();
	private final Map<String, Object> extraInformation = new HashMap<String, Object>();
	private String objectOwner;
	private String objectName;

	public PlanStep(Operation operation) {
		this.operation = operation;
	}

	public Operation getOperation() {
		return operation;
	}

	public List<PlanStep> getChildren() {
		return children;
	}

	/** "Object Alias" and "Object Instance", among others. */
	public Map<String, Object> getExtraInformation() {
		return extraInformation;
	}

	public String getObjectOwner() {
		return objectOwner;
	}

	public String getObjectName() {
		return objectName;
	}

	public void setObject(String owner, String name) {
		this.objectOwner = owner;
		this.objectName = name;
	}

	public String getDescription() {
		StringBuilder text = new StringBuilder(operation.getName());
		for (OperationOption option : operation.getOptions()) {
			text.append(' ').append(option.getName());
		}
		if (objectName != null) {
			text.append(' ').append(objectOwner == null ? "" : objectOwner + ".").append(objectName);
		}
		return text.toString();
	}
}
