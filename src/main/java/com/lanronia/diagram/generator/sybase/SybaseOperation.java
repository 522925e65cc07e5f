package com.lanronia.diagram.generator.sybase;

/**
 * Represents an operation found in a Sybase explain plan
 * 
 */
public class SybaseOperation
{
    private String index;
    /**
     * Starts as true and is cleared only when the text has no "Index : " field.
     */
    private boolean usesIndex = true;
    private String table;
    private String separator;
    private String tableCatalog;
    private String tableSchema;
    private String tableName;

    /**
     * Parses an operation and extracts data
     * 
     * @param operation
     */
    public SybaseOperation(String operation)
    {
        initFields(operation);
    }

    /**
     * Split record fields
     * 
     * @param operation
     */
    private void initFields(String operation)
    {
        // Everything before SCAN Operator becomes the field separator, which is " |" for the
        // strings the generator builds. The text must contain SCAN Operator and FROM TABLE.
        separator = operation.substring(0, operation.indexOf(SybaseExplainPlanClauses.SCAN_OPERATOR));
        // Extract index
        if (operation.indexOf(SybaseExplainPlanClauses.INDEX) > -1)
        {

            int beginIndex = operation.indexOf(SybaseExplainPlanClauses.INDEX);
            // The index name runs from after "Index : " up to the next separator, or to the end.
            int endIndex = operation.indexOf(separator, beginIndex);
            index = operation.substring(beginIndex + SybaseExplainPlanClauses.INDEX.length(), endIndex < 0 ? operation.length() : endIndex).trim();
        }
        else
        {
            usesIndex = false;
        }

        // Extract table
        int beginTable = operation.substring(operation.indexOf(SybaseExplainPlanClauses.FROM_TABLE)).indexOf(separator) +
            operation.indexOf(SybaseExplainPlanClauses.FROM_TABLE) + separator.length();
        // The table is the field after the one holding FROM TABLE. For example, " |SCAN Operator
        // |FROM TABLE |db.dbo.t |…" gives "db.dbo.t". The last field runs to the end.
        int endTable = operation.indexOf(separator, beginTable);
        table = operation.substring(beginTable, endTable < 0 ? operation.length() : endTable).trim();
        String[] splitTable = table.split(SybaseExplainPlanClauses.TABLE_SEPARATOR);
        // One part is the name, two parts are schema and name, and three parts are catalog, schema
        // and name. More parts keep the whole text as the name.
        switch (splitTable.length)
        {
        case 1:
            tableName = splitTable[0];
            break;
        case 2:
            tableName = splitTable[1];
            tableSchema = splitTable[0];
            break;
        case 3:
            tableName = splitTable[2];
            tableSchema = splitTable[1];
            tableCatalog = splitTable[0];
            break;
        default:
            // We should not have such case, but if it happens the table property should work fine
            tableName = table;
        }
    }

    /**
     * @return Returns the index
     */
    public String getIndex()
    {
        return index;
    }

    /**
     * @return Returns true if for the operation an index was used
     */
    public boolean isUsingIndex()
    {
        return usesIndex;
    }

    /**
     * @return Returns the table
     */
    public String getTable()
    {
        return table;
    }

    /**
     * @return Returns the table name
     */
    public String getTableName()
    {
        return tableName;
    }

    /**
     * @return Returns the table schema
     */
    public String getTableSchema()
    {
        return tableSchema;
    }

    /**
     * @return the table catalog
     */
    public String getTableCatalog()
    {
        return tableCatalog;
    }

}
