/*
 * Stand-in for the outside optimizer core (com.lanronia.dboptimizer.core); the real one is not
 * available here.
 */
package com.lanronia.dboptimizer.core.license;

/**
 * The licensed workflows.
 */
public enum Workflow {
	TUNE
}
