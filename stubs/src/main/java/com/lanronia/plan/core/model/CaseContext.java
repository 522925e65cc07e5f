/*
 * Stand-in for the outside plan library (com.lanronia.plan.core); the real one is not available
 * here.
 */
package com.lanronia.plan.core.model;

import java.util.List;

/**
 * A statement to explain, with the statements run before and after it.
 */
public class CaseContext {
	private final String statement;
	private final List<String> setupStatements;
	private final List<String> cleanupStatements;
	private String initialStatement;

	public CaseContext(String statement, List<String> setupStatements, List<String> cleanupStatements) {
		this.statement = statement;
		this.setupStatements = setupStatements;
		this.cleanupStatements = cleanupStatements;
	}

	public String getStatement() {
		return statement;
	}

	public List<String> getSetupStatements() {
		return setupStatements;
	}

	public List<String> getCleanupStatements() {
		return cleanupStatements;
	}

	public String getInitialStatement() {
		return initialStatement;
	}

	public void setInitialStatement(String initialStatement) {
		this.initialStatement = initialStatement;
	}
}
