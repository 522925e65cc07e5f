/*
 * Text markers, separators and regular expressions used to cut a Sybase explain-plan dump into
 * scan operations, to rebuild one-line plan layouts, and to split a table reference on dots.
 */
package com.lanronia.diagram.generator.sybase;

/**
 * 
 * Constants for parsing explain plan - clauses
 * 
 */
public final class SybaseExplainPlanClauses
{
    public static final String SCAN_OPERATOR = "SCAN Operator";
    public static final String FROM_TABLE = "FROM TABLE";
    public static final String INDEX = "Index : ";
    public static final String NEW_LINE = "\n";
    public static final String SEPARATOR_PATTERN = "[ |]+";
    public static final String SEPARATOR = " |";
    public static final String TABLE_SEPARATOR = "\\.";

    public static final String SPACE_SEPARATOR_PATTERN = "      [ ]*";
    public static final String ONE_LINE_SEPARATOR_12 = "      ";

    private SybaseExplainPlanClauses()
    {
    }
}
