/*
 * A checked exception with only the default constructor, so it carries no message.
 */
package com.lanronia.diagram.generator;

public class ExplainPlanException extends Exception {

	private static final long serialVersionUID = -7994529447057953207L;

}
