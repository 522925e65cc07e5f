/*
 * Reads a Sybase explain plan to find which query indexes were used and which used columns are
 * read by scans that use no index. initOperations must run first: it takes the plan text, cuts it
 * into scan-operation strings with a parser chosen by server version, and stores them as
 * SybaseOperation objects. identifyColumns and identifyUsedIndexes then read that stored list, so
 * calling either one first fails on the null list. Both of them match a scan to a table through
 * compareTable, which compares only the catalog, schema and name parts that both sides have.
 */
package com.lanronia.diagram.generator.sybase;

import com.lanronia.dbconnection.ServerVersion;
import com.lanronia.dboptimizer.core.connection.IConnectionPoolProvider;
import com.lanronia.dboptimizer.core.generic.Pair;
import com.lanronia.diagram.emf.Column;
import com.lanronia.diagram.emf.ContainerNode;
import com.lanronia.diagram.emf.IdentifiedObject;
import com.lanronia.diagram.emf.Index;
import com.lanronia.diagram.emf.Table;
import com.lanronia.diagram.generator.ModelGenerator;
import com.lanronia.plan.core.model.PlanMetadata;
import com.idera.sql.model.ifaces.ISQLFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import org.apache.commons.lang.StringUtils;

public class SybaseModelGenerator extends ModelGenerator
{

    /**
     * Parsed scan operations, filled by initOperations and read by the two identify methods; null
     * until initOperations runs.
     */
    private List<SybaseOperation> sybaseOperations;

    /**
     * The constructor for that class. Sets all the parameters necessary to run the model generator.
     * 
     * @param poolProvider The connection pool provider
     * @param catalog The catalog the SQL was run against, may be null
     * @param schema The schema the SQL was run against, may be null
     * @param query The query the model generator is analyzing
     * @param explainPlanQuery The query that runs the explain plan
     * @param sourceName The name of the source
     * @param setupStatements Statements to run when running explain plan
     * @param cleanupStatements Statements to run when done running explain plan
     * @param fullRefresh Whether the model is fully refreshed
     */
    public SybaseModelGenerator(IConnectionPoolProvider poolProvider, String catalog, String schema, String query, String explainPlanQuery,
            String sourceName, List<String> setupStatements, List<String> cleanupStatements, boolean fullRefresh)
    {
        super(poolProvider, catalog, schema, query, explainPlanQuery, sourceName, setupStatements, cleanupStatements, fullRefresh);
    }

    /**
     * Picks out the unindexed used columns whose table is scanned without an index. The metadata
     * argument is not read; the operations parsed by initOperations are used instead.
     */
    @Override
    public Map<Column, ISQLFragment> identifyColumns(PlanMetadata metadata, List<Pair<Column, ISQLFragment>> usedColumnsWithoutIndexes)
    {
        Map<Column, ISQLFragment> result = new HashMap<Column, ISQLFragment>();
        for (SybaseOperation sybaseOperation : sybaseOperations)
        {
            if (!sybaseOperation.isUsingIndex())
            {
                for (Pair<Column, ISQLFragment> pair : usedColumnsWithoutIndexes)
                {
                    // A column can match several non-index scans of the same table, so the same
                    // column may arrive here more than once.
                    if (compareTable(pair.first().getDatabaseObject(), sybaseOperation))
                    {
                        // check for duplicates
                        boolean found = false;
                        // Duplicates are found by table identifier plus column name rather than by
                        // map key equality, so two Column objects for the same table column are
                        // kept once, and the first pair seen wins.
                        for (Map.Entry<Column, ISQLFragment> entry : result.entrySet())
                        {
                            if (((IdentifiedObject) entry.getKey().getDatabaseObject()).getObjectIdentifier().equals(((IdentifiedObject) pair.first().getDatabaseObject()).getObjectIdentifier()) && entry.getKey().getName().equals(pair.first().getName()))
                            {
                                found = true;
                                break;
                            }
                        }
                        if (!found)
                        {
                            result.put(pair.first(), pair.second());
                        }
                    }
                }
            }
        }

        return result;
    }

    @Override
    public void initOperations(PlanMetadata metadata)
    {
        // The first operation string is treated as the whole plan text, which the parsers split
        // into lines; an empty operations list throws here.
        String explainPlan = metadata.getOperations().get(0);
        sybaseOperations = new ArrayList<SybaseOperation>();
        // Servers older than 15.0 use the older plan layout parsed by getOperations12; 15.0 and
        // later use getOperations15.
        int compare = datasource.getServerVersionNumber().compareTo(ServerVersion.V15_0);
        List<String> operations = compare < 0 ? getOperations12(explainPlan) : getOperations15(explainPlan);
        for (String operation : operations)
        {
            sybaseOperations.add(new SybaseOperation(operation));
        }
    }

    @Override
    public void identifyUsedIndexes(PlanMetadata metadata, List<Index> queryIndexes)
    {
        for (SybaseOperation sybaseOperation : sybaseOperations)
        {
            if (sybaseOperation.isUsingIndex())
            {
                for (Index index : queryIndexes)
                {
                    // Index names are compared exactly and case-sensitively, and the table must
                    // also match. A flag is only ever set to true here, never cleared.
                    if (index.getName().equals(sybaseOperation.getIndex()) && compareTable(index.getDatabaseObject(), sybaseOperation))
                    {
                        index.setUsed(true);
                    }
                }
            }
        }
    }

    /**
     * Compare database object table with the table specified in the SCAN Operation.
     * 
     * @param databaseObject
     * @param operation
     * @return Returns true if fully available table specification matches with the database object
     */
    private boolean compareTable(ContainerNode databaseObject, SybaseOperation operation)
    {
        Table table = null;
        if (databaseObject instanceof Table)
        {
            table = (Table) databaseObject;
            // Each part is compared only when both sides have it, case-sensitively. For example, a
            // table with catalog "db", schema "dbo" and name "t" matches an operation read from
            // "dbo.t": the catalog is skipped, while schema and name are compared.
            if ((!StringUtils.isEmpty(table.getObjectIdentifier().getCatalog())) && (!StringUtils.isEmpty(operation.getTableCatalog())) &&
                !StringUtils.equals(table.getObjectIdentifier().getCatalog(), operation.getTableCatalog()))
            {
                return false;
            }
            if ((!StringUtils.isEmpty(table.getObjectIdentifier().getSchema())) && (!StringUtils.isEmpty(operation.getTableSchema())) &&
                !StringUtils.equals(table.getObjectIdentifier().getSchema(), operation.getTableSchema()))
            {
                return false;
            }
            if ((!StringUtils.isEmpty(table.getName())) && (!StringUtils.isEmpty(operation.getTableName())) &&
                !StringUtils.equals(table.getName(), operation.getTableName()))
            {
                return false;
            }
            return true;
        }
        // Anything that is not a Table never matches.
        return false;
    }

    /**
     * Parsing of query plan for Sybase versions >= 15.
     * 
     * @param explainPlan
     * 
     * @return The list of operation strings
     */
    private List<String> getOperations15(String explainPlan)
    {
        List<String> operations = new ArrayList<String>();
        StringBuilder op = new StringBuilder();
        String[] lines = explainPlan.split(SybaseExplainPlanClauses.NEW_LINE);
        boolean oneLineOp = false;
        int lineIndex = 0;
        // Only the first line holding "SCAN Operator" decides the layout: if " |" follows the
        // marker on that line, whole operations sit on single lines and must be split first.
        while (lineIndex < lines.length)
        {
            if (lines[lineIndex].indexOf(SybaseExplainPlanClauses.SCAN_OPERATOR) > -1)
            {
                if (lines[lineIndex].substring(
                        lines[lineIndex].indexOf(SybaseExplainPlanClauses.SCAN_OPERATOR) + SybaseExplainPlanClauses.SCAN_OPERATOR.length()).contains(
                        SybaseExplainPlanClauses.SEPARATOR))
                {
                    oneLineOp = true;
                }
                break;
            }
            lineIndex++;
        }
        if (oneLineOp)
        {
            List<String> linesList = new ArrayList<String>();
            // Create one line per operation when needed
            for (int j = 0; j < lines.length; j++)
            {
                if (lines[j].indexOf(SybaseExplainPlanClauses.SCAN_OPERATOR) > -1)
                {
                    // Each non-empty field becomes its own line prefixed with " |", and a bare "
                    // |" line is put before the scan field. For example, "  SCAN Operator | FROM
                    // TABLE | t" gives " |", " |SCAN Operator", " |FROM TABLE" and " |t".
                    String[] linesTemp = StringUtils.splitByWholeSeparator(lines[j], SybaseExplainPlanClauses.SEPARATOR);
                    for (String lineTemp : linesTemp)
                    {
                        String lineTrim = StringUtils.trim(lineTemp);
                        if (StringUtils.isNotEmpty(lineTrim))
                        {
                            if (lineTrim.indexOf(SybaseExplainPlanClauses.SCAN_OPERATOR) > -1)
                            {
                                // Add separator to new line to allow correct parsing
                                linesList.add(" |");
                            }
                            // Add separator to existing line to allow correct parsing
                            linesList.add(" |" + lineTrim);
                        }
                    }
                }
                else
                {
                    linesList.add(lines[j]);
                }
            }
            lines = new String[linesList.size()];
            lines = linesList.toArray(lines);
        }
        // Lines are joined into op until a line made only of spaces and "|" is reached, or the
        // last line is reached. A finished op is kept only if it holds both "SCAN Operator" and
        // "FROM TABLE".
        for (int j = 0; j < lines.length; j++)
        {
            if (!Pattern.matches(SybaseExplainPlanClauses.SEPARATOR_PATTERN, lines[j]) && (j != (lines.length - 1)))
            {
                op.append(lines[j]);
            }
            else
            {
                if ((op.indexOf(SybaseExplainPlanClauses.SCAN_OPERATOR) > -1) && (op.indexOf(SybaseExplainPlanClauses.FROM_TABLE) > -1))
                {
                    // Cutting at the first " |" makes that text the separator SybaseOperation
                    // finds before "SCAN Operator". For example, " |SCAN Operator |FROM TABLE |t"
                    // yields table "t".
                    operations.add(op.toString().substring(op.toString().indexOf(SybaseExplainPlanClauses.SEPARATOR)));
                }
                op.delete(0, op.length());
            }
        }
        return operations;
    }

    /**
     * Parsing of query plan for Sybase versions < 15.
     * 
     * @param explainPlan
     * 
     * @return The list of operation strings
     */
    private List<String> getOperations12(String explainPlan)
    {
        List<String> operations = new ArrayList<String>();
        StringBuilder op = new StringBuilder();
        String[] lines = explainPlan.split(SybaseExplainPlanClauses.NEW_LINE);
        boolean oneLineOp = false;
        int lineIndex = 0;
        // Only the first line holding "FROM TABLE" decides the layout: six spaces after the marker
        // mean that fields on that line are separated by runs of spaces.
        while (lineIndex < lines.length)
        {
            if (lines[lineIndex].indexOf(SybaseExplainPlanClauses.FROM_TABLE) > -1)
            {
                if (lines[lineIndex].substring(
                        lines[lineIndex].indexOf(SybaseExplainPlanClauses.FROM_TABLE) + SybaseExplainPlanClauses.FROM_TABLE.length()).contains(
                        SybaseExplainPlanClauses.ONE_LINE_SEPARATOR_12))
                {
                    oneLineOp = true;
                }
                break;
            }
            lineIndex++;
        }
        if (oneLineOp)
        {
            for (int j = 0; j < lines.length; j++)
            {
                if (lines[j].indexOf(SybaseExplainPlanClauses.FROM_TABLE) > -1)
                {
                    // Runs of six or more spaces become " |". For example, "FROM TABLE      t"
                    // becomes " |SCAN OperatorFROM TABLE |t", and SybaseOperation reads table "t"
                    // from it.
                    String newOp = lines[j].toString().replaceAll(SybaseExplainPlanClauses.SPACE_SEPARATOR_PATTERN, SybaseExplainPlanClauses.SEPARATOR);
                    operations.add(SybaseExplainPlanClauses.SEPARATOR + SybaseExplainPlanClauses.SCAN_OPERATOR + newOp);
                }
            }
        }
        else
        {
            // Each "FROM TABLE" line starts a new operation, and the lines in between are joined
            // with " |". For example, "FROM TABLE", "t", "Index : i" give " |SCAN Operator |FROM
            // TABLE |t |Index : i |", which has table "t" and index "i".
            for (int j = 0; j < lines.length; j++)
            {
                if ((lines[j].indexOf(SybaseExplainPlanClauses.FROM_TABLE) > -1) || (j == (lines.length - 1)))
                {
                    // The buffer is empty before the first "FROM TABLE" line, and header text
                    // collected before that line holds no marker, so nothing is emitted for it.
                    if ((op.length() > 0) && (op.indexOf(SybaseExplainPlanClauses.FROM_TABLE) > -1))
                    {
                        operations.add(SybaseExplainPlanClauses.SEPARATOR + SybaseExplainPlanClauses.SCAN_OPERATOR + SybaseExplainPlanClauses.SEPARATOR +
                            op.toString());
                    }
                    op.delete(0, op.length());
                }
                op.append(lines[j]);
                op.append(SybaseExplainPlanClauses.SEPARATOR);
            }
        }
        return operations;
    }
}
