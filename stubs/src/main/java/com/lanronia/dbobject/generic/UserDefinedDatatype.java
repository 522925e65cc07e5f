/*
 * Stand-in for the outside database object model (com.lanronia.dbobject.generic); the real one
 * is not available here.
 */
package com.lanronia.dbobject.generic;

/**
 * A datatype defined by a user.
 */
public class UserDefinedDatatype extends Datatype {
}
