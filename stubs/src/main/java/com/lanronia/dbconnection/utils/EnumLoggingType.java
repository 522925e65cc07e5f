/*
 * Stand-in for the outside connection layer (com.lanronia.dbconnection.utils); the real one is
 * not available here.
 */
package com.lanronia.dbconnection.utils;

/**
 * How a statement is logged.
 */
public enum EnumLoggingType {
	DEFAULT
}
