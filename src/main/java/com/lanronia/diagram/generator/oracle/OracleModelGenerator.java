package com.lanronia.diagram.generator.oracle;

import com.lanronia.common.datasource.logging.ETLogFactory;
import com.lanronia.dboptimizer.core.cache.DatabaseObjectCacheException;
import com.lanronia.dboptimizer.core.cache.DatabaseObjectCacheManager;
import com.lanronia.dboptimizer.core.connection.IConnectionPool;
import com.lanronia.dboptimizer.core.connection.IConnectionPoolProvider;
import com.lanronia.diagram.DiagramPlugin;
import com.lanronia.diagram.emf.Column;
import com.lanronia.diagram.emf.Table;
import com.lanronia.diagram.generator.Messages;
import com.lanronia.diagram.generator.ModelGenerator;
import com.lanronia.diagram.util.PlanCache;
import com.lanronia.plan.core.facilities.queryplan.PlanGenerator;
import com.lanronia.plan.core.model.CaseContext;
import com.lanronia.plan.core.model.PlanMetadata;
import com.idera.sql.model.ifaces.ISQLFragment;

import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Statement;
import java.text.MessageFormat;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import org.apache.commons.logging.Log;

/**
 * The model generator implementation for Oracle.
 * 
 */
public class OracleModelGenerator extends ModelGenerator
{

    private static final Log    LOG                    = ETLogFactory.getLog(DiagramPlugin.getDefault(), OracleModelGenerator.class);

    /**
     * Both session settings apply only to the connection they run on. SETUP must run before any
     * NOSEGMENT index is created, and CLEANUP must run before that connection goes back to the
     * pool.
     */
    private static final String SETUP                  = "alter session set \"_use_nosegment_indexes\" = true";
    private static final String CLEANUP                = "alter session set \"_use_nosegment_indexes\" = false";
    private static final String CREATE_VIRTUAL_INDEX   = "CREATE INDEX {0}.{1} ON {2}({3}) NOSEGMENT";
    private static final String DROP_VIRTUAL_INDEX     = "DROP INDEX {0}.{1}";
    private static final String VIRTUAL_INDEX_NAME     = "VIRTUAL_IDX_{0}_{1,number,#}";

    /**
     * Shared by all instances and threads, and never reset. Each name attempt takes a new value,
     * so concurrent generators get different suffixes.
     */
    private static AtomicInteger index                 = new AtomicInteger(0);

    public OracleModelGenerator(IConnectionPoolProvider poolProvider, String schema, String query, String explainPlanQuery, String sourceName,
            List<String> setupStatements, List<String> cleanupStatements, boolean fullRefresh)
    {
        super(poolProvider, null, schema, query, explainPlanQuery, sourceName, setupStatements, cleanupStatements, fullRefresh);
    }

    @Override
    protected void filterColumnsToIndex(Map<Column, ISQLFragment> columnsToFilter, List<String> setupStatements, List<String> cleanupStatements)
    {
        // Cleared so that only the columns kept in this pass are reported.
        successfullyFilteredColumns.clear();
        IConnectionPool connectionPool = poolProvider.getConnectionPool();
        Connection connection = null;
        if (connectionPool != null)
            connection = connectionPool.checkoutConnection();
        // With no connection the error is reported and columnsToFilter is returned unchanged.
        if (connection == null)
        {
            error(Messages.ModelGenerator_10);
            return;
        }

        Statement stmt = null;
        try
        {
            stmt = connection.createStatement();
            // Every CREATE, explain plan and DROP below must use this same connection, or the
            // session setting will not apply to them.
            stmt.execute(SETUP);

            // Create a virtual index on each column, run explain plan, and see if it was used.
            for (Iterator<Map.Entry<Column, ISQLFragment>> it = columnsToFilter.entrySet().iterator(); it.hasNext() && canContinue();)
            {
                Map.Entry<Column, ISQLFragment> entry = it.next();

                Table table = (Table) entry.getKey().getDatabaseObject();
                String catalogName = table.getObjectIdentifier().getCatalog();
                String tableName = table.getName();
                String schemaName = table.getObjectIdentifier().getSchema();
                // Just use the first 12 characters of the table name (+ prefix and a number afterwards).
                String modTableName = tableName.length() > 12 ? tableName.substring(0, 12) : tableName;
                // Only the first 12 characters of the table name are used. For example,
                // CUSTOMER_ORDERS_HISTORY with counter 7 gives VIRTUAL_IDX_CUSTOMER_ORD_7.
                String indexName = MessageFormat.format(VIRTUAL_INDEX_NAME, modTableName, index.incrementAndGet());
                // If the virtual index exists in the cache, just try to find one that doesn't. It should just be an increment.
                try
                {
                    // Each rejected name uses up another counter value. The loop ends only when
                    // the cache reports the name as free.
                    while (!DatabaseObjectCacheManager.getInstance().isIndexNameAvailable(datasourceId, catalogName, schemaName, tableName,
                            indexName))
                    {
                        indexName = MessageFormat.format(VIRTUAL_INDEX_NAME, modTableName, index.incrementAndGet());
                    }
                }
                catch (DatabaseObjectCacheException e)
                {
                    // A failed cache lookup is ignored; the current index name is used.
                }

                // Create a virtual index.
                if (!createVirtualIndex(modelUtil.delimitIfNecessary(schemaName), modelUtil.delimitIfNecessary(indexName), new StringBuilder(
                        modelUtil.delimitIfNecessary(schemaName)).append(".").append(modelUtil.delimitIfNecessary(tableName)).toString(), modelUtil
                        .delimitIfNecessary(entry.getKey().getName()), connection))
                    continue;

                // Set up context for metadata.
                CaseContext[] context = new CaseContext[1];
                // Reached only after the virtual index was created. If creation fails, the column
                // is skipped, stays in the map, and is not recorded as filtered.
                context[0] = new CaseContext(explainPlanQuery, setupStatements, cleanupStatements);

                PlanMetadata[] metadata = null;
                // The finally block drops the index even if the explain plan throws, so no virtual
                // index outlives this pass.
                try
                {
                    Map<PlanGenerator.Param, String> paramMap = new HashMap<PlanGenerator.Param, String>();
                    // The parsing user is this generator's schema, not the schema of the column's
                    // table.
                    paramMap.put(PlanGenerator.Param.PARSING_USER, schema);

                    // Run explain plan.
                    metadata = PlanCache.getPlanMetadata(datasourceId, catalog, context, connection, paramMap, true);
                }
                finally
                {
                    // Drop the virtual index.
                    dropVirtualIndex(modelUtil.delimitIfNecessary(schemaName), modelUtil.delimitIfNecessary(indexName),
                            modelUtil.delimitIfNecessary(tableName), connection);
                }

                // If no metadata returned for our query and column combination, drop the column.
                if (metadata == null || metadata.length == 0)
                {
                    // No plan means the column cannot be judged, so it is dropped from the map.
                    it.remove();
                    continue;
                }

                // Check to see if our virtual index was used
                if (isIndexNotUsed(schemaName, indexName, metadata[0]))
                { // Index was not used, remove it.
                    it.remove();
                }
                else
                {
                    // The column stays in the map and is recorded as one whose index the plan
                    // used.
                    successfullyFilteredColumns.add(entry.getKey());
                }
            }
        }
        catch (SQLException e)
        {
            // An SQLException ends the whole loop. Entries not yet visited stay in the map
            // unfiltered.
            LOG.error(e.getMessage(), e);
        }
        finally
        {
            try
            {
                // Turn nosegment indexes off
                if (stmt != null)
                {
                    // If CLEANUP throws, close is skipped, but the inner finally still checks the
                    // connection back in.
                    stmt.execute(CLEANUP);
                    stmt.close();
                }
            }
            catch (SQLException e)
            {
                LOG.error(e.getMessage(), e);
            }
            finally
            {
                // Return the connection to the pool.
                if (connectionPool != null)
                    connectionPool.checkinConnection(connection);
            }
        }
    }

    /**
     * Checks if the virtual index is used or not.
     * 
     * @param schema - the schema name
     * @param indexName - the virtual index's name
     * @param metadata - plan metadata
     * @return True if virtual index is not used. False otherwise.
     */
    private boolean isIndexNotUsed(String schema, String indexName, PlanMetadata metadata)
    {
        boolean notUsed = true;
        // An operation counts only if it equals this declaration in full, ignoring case. A partial
        // match does not count.
        String indexDeclaration = recognitionStrategy.getIndexDeclaration(null, schema, indexName);
        for (String operation : metadata.getOperations())
        {
            if (operation.equalsIgnoreCase(indexDeclaration))
            {
                notUsed = false;
                break;
            }
        }
        return notUsed;
    }

    /**
     * Creates a virtual index on the column.
     * 
     * @param schema - the schema name
     * @param idxName - the index name
     * @param tableName - the table name
     * @param columnName - the column name to be indexed.
     * @param connection - a Connection to be used for creating a virtual index.
     * @return True if create succeeded. False if it failed.
     */
    private boolean createVirtualIndex(String schema, String idxName, String tableName, String columnName, Connection connection)
    {
        // The caller passes an already schema-qualified table. For example, schema S, index I,
        // table S.T and column C give CREATE INDEX S.I ON S.T(C) NOSEGMENT.
        String script = MessageFormat.format(CREATE_VIRTUAL_INDEX, schema, idxName, tableName, columnName);
        try
        {
            executeScript(connection, script);
            return true;
        }
        catch (SQLException e)
        {
            // ORA-01408 means the column is already indexed. That case is expected, so it is not
            // logged, but it still returns false and the caller skips the column.
            if (!e.getMessage().contains("ORA-01408"))// ORA-01408: the columns combination already indexed
                LOG.error(e);
            return false;
        }
    }

    /**
     * Drops the virtual index.
     * 
     * @param schema - the schema name
     * @param indexName - the index name
     * @param tableName - the table name
     * @param connection - a Connection to be used for dropping a virtual index.
     */
    private void dropVirtualIndex(String schema, String indexName, String tableName, Connection connection)
    {
        // tableName is used only in the warning message, not in the DROP statement.
        String script = MessageFormat.format(DROP_VIRTUAL_INDEX, schema, indexName);
        try
        {
            executeScript(connection, script);
        }
        catch (SQLException e)
        {
            // The warning names the index left behind, so it can be removed by hand.
            warn(MessageFormat.format(Messages.OracleModelGenerator_0, schema, indexName, schema, tableName, e.getMessage().trim()));
            LOG.error(e);
        }
    }

    /**
     * Executes a statement using the supplied connection.
     * 
     * @param connection - the Connection to use.
     * @param sqlStatement - the sql statement to execute.
     * @throws SQLException
     */
    private void executeScript(Connection connection, String sqlStatement) throws SQLException
    {
        Statement stmt = null;
        try
        {
            stmt = connection.createStatement();
            stmt.execute(sqlStatement);
        }
        finally
        {
            // A close failure is logged and swallowed so it does not hide the exception from
            // execute.
            if (stmt != null)
            {
                try
                {
                    stmt.close();
                }
                catch (SQLException e)
                {
                    LOG.error(e);
                }
            }
        }
    }
}
