/*
 * Stand-in for the outside SQL parser (com.idera.sql); the real one is not available here.
 */
package com.idera.sql.facilities.format;

/**
 * The result of a formatting.
 */
public class FormatterResult<T> {
	private final T formattedObject;

	public FormatterResult(T formattedObject) {
		this.formattedObject = formattedObject;
	}

	public T getFormattedObject() {
		return formattedObject;
	}
}
