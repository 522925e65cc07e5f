/*
 * Stand-in for the outside plan library (com.lanronia.plan.core); the real one is not available
 * here.
 */
package com.lanronia.plan.core;

/**
 * A failure to build an explain plan; a failure of the database comes as the cause.
 */
public class ExplainPlanException extends Exception {
	private static final long serialVersionUID = 1L;

	public ExplainPlanException(String message) {
		super(message);
	}

	public ExplainPlanException(String message, Throwable cause) {
		super(message, cause);
	}
}
