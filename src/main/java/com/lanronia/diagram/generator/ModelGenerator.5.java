package com.lanronia.diagram.generator;
import com.lanronia.dbconnection.EnumServerType;
import com.lanronia.dbobject.generic.ColumnsContainer;
import com.lanronia.dbobject.generic.Dependency;
import com.lanronia.dbobject.generic.EnumObjectType;
import com.lanronia.dbobject.generic.GenericFactory;
import com.lanronia.dbobject.generic.IndexColumn;
import com.lanronia.dbobject.generic.MaterializedQueryTable;
import com.lanronia.dbobject.generic.ObjectIdentifier;
import com.lanronia.dbobject.generic.ObjectRoot;
import com.lanronia.dboptimizer.core.cache.DatabaseObjectCacheException;
import com.lanronia.dboptimizer.core.cache.DatabaseObjectCacheManager;
import com.lanronia.dboptimizer.core.generic.Pair;
import com.lanronia.diagram.analysis.IndexRecognitionStrategy;
import com.lanronia.diagram.analysis.dmltree.DMLNode;
import com.lanronia.diagram.analysis.dmltree.DMLObject;
import com.lanronia.diagram.analysis.dmltree.DMLTreeBuilder;
import com.lanronia.diagram.emf.Column;
import com.lanronia.diagram.emf.ContainerNode;
import com.lanronia.diagram.emf.EnumIndexProperty;
import com.lanronia.diagram.emf.IdentifiedObject;
import com.lanronia.diagram.emf.Index;
import com.lanronia.diagram.emf.MaterializedView;
import com.lanronia.diagram.emf.RootQuery;
import com.lanronia.diagram.emf.Table;
import com.lanronia.diagram.emf.TableContainer;
import com.lanronia.diagram.emf.View;
import com.lanronia.plan.core.model.PlanMetadata;
import com.lanronia.talon.core.sqlassist.util.ETModelUtil;
import com.idera.sql.model.commands.ifaces.dml.IColumnName;
import com.idera.sql.model.commands.ifaces.dml.ICommonTableExpression;
import com.idera.sql.model.commands.ifaces.dml.ISelectColumn;
import com.idera.sql.model.commands.ifaces.dml.ISelectStatement;
import com.idera.sql.model.ifaces.IFragmentManager;
import com.idera.sql.model.ifaces.ISQLFragment;
import com.idera.sql.model.ifaces.IStatementContainer;
import com.idera.sql.model.infrastructure.EnumFragmentType;
import com.idera.sql.model.infrastructure.EnumParserVersion;
import com.idera.sql.model.infrastructure.FragmentManagerFactory;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ModelGenerator extends ModelGeneratorJob {

    protected String datasourceId;

    protected EnumServerType serverType;

    protected EnumParserVersion parserVersion;

    protected String catalog;

    protected String schema;

    protected String explainPlanQuery;

    protected IndexRecognitionStrategy recognitionStrategy;

    protected ETModelUtil modelUtil;

    protected Set<Pair<Column, ISQLFragment>> usedColumns;

    protected Collection<Index> suggestedIndexes = Collections.emptyList();

    private boolean fullRefresh;

    /**
     * The set of columns that are guaranteed to be used in predicates after the index candidate
     * filtering procedure is executed.
     */
    protected Set<Column> successfullyFilteredColumns = new HashSet<Column>();

    /**
     * True only for a Table with a unique index whose every column appears on either side of some
     * join. A unique index with no columns counts as covered. Any non-Table gives false.
     */
    private boolean containsUniqueIndex(ContainerNode dbObject, List<ColumnRelationship> joins) {
        if (dbObject instanceof Table) {
            Table dbTable = (Table) dbObject;
            for (Index index : dbTable.getIndexes()) {
                if (index.hasProperty(EnumIndexProperty.UNIQUE)) {
                    boolean uniqueIndexFound = true;
                    for (Column indexColumn : index.getColumns()) {
                        boolean found = false;
                        for (ColumnRelationship join : joins) {
                            // A join matches if the index column is on either of its two sides.
                            if (indexColumn.equals(join.getColumn(0)) || indexColumn.equals(join.getColumn(1))) {
                                found = true;
                            }
                        }
                        // One uncovered column rules the index out, so the rest are not checked.
                        if (!found) {
                            uniqueIndexFound = false;
                            break;
                        }
                    }
                    if (uniqueIndexFound) {
                        return true;
                    }
                }
            }
        }
        return false;
    }


    /**
     * Builds suggestedIndexes from the first execution plan, in four steps. An early return keeps
     * the previous suggestions, which start as an empty list.
     */
    private void analyzeIndexes(RootQuery query) {

        // Step 1. Analyzing current query indexes usage

        List<Index> queryIndexes = new ArrayList<Index>();
        for (ContainerNode containerNode : query.getContainerNodes(true, true, true, true)) {
            if (containerNode instanceof TableContainer) {
                queryIndexes.addAll(((TableContainer) containerNode).getIndexes());
            }
        }

        PlanMetadata[] plansMetadata = extractPlanMetadata(explainPlanQuery, query.getSql(),
            query.getSetupStatements(), query.getCleanupStatements());

        // Cancellation is checked before the plan result is looked at. A null, empty, or
        // null-first plan array ends the analysis with no suggestions.
        if (!canContinue()) {
            return;
        } else if (plansMetadata == null || plansMetadata.length <= 0 || plansMetadata[0] == null) {
            return;
        }

        // initOperations must run before identifyUsedIndexes so subclasses can prepare state from
        // the same plan.
        initOperations(plansMetadata[0]);
        identifyUsedIndexes(plansMetadata[0], queryIndexes);

        // An index becomes a candidate when it holds a used column but the plan never touched it.
        for (Index index : queryIndexes) {
            for (Pair<Column, ISQLFragment> pair : usedColumns) {
                if (index.getColumns().contains(pair.first()) && !index.isUsed()) {
                    index.setCandidate(true);
                }
            }
        }

        // Step 2. Identifying columns to index
        List<Pair<Column, ISQLFragment>> usedColumnsWithoutIndexes = new ArrayList<Pair<Column, ISQLFragment>>(
            usedColumns);
        // Drops every used column that already has any index. Only unindexed columns can get a
        // suggestion.
        for (Iterator<Pair<Column, ISQLFragment>> iterator = usedColumnsWithoutIndexes.iterator(); iterator.hasNext();) {
            Pair<Column, ISQLFragment> pair = iterator.next();
            if (!pair.first().getIndexes().isEmpty()) {
                iterator.remove();
            }
        }

        // Columns on tables that were not fully accessed get no suggestion.
        Map<Column, ISQLFragment> columnsToIndex = identifyColumns(plansMetadata[0],
            usedColumnsWithoutIndexes);

        // Step 3. Filtering out the columns that can't be indexed
        filterColumnsToIndex(columnsToIndex, query.getSetupStatements(), query.getCleanupStatements());

        if (!canContinue()) {
            return;
        }

        // Step 4. Generating unique index names
        List<Index> newIndexes = new ArrayList<Index>();
        // Holds delimited names chosen in this run. Two new indexes on one table cannot collide
        // even though the cache does not yet know them.
        Set<String> indexNames = new HashSet<String>();
        Map<ContainerNode, Integer> indexCounts = new HashMap<ContainerNode, Integer>();
        for (Map.Entry<Column, ISQLFragment> entry : columnsToIndex.entrySet()) {
            // Every key from identifyColumns must belong to a Table.
            Table table = (Table) entry.getKey().getDatabaseObject();
            if (indexCounts.get(table) == null) {
                indexCounts.put(table, Integer.valueOf(0));
            }
            // On Oracle, a table name over 20 characters is cut to its first 12. A 25-character
            // name yields a 12-character prefix.
            String modTableName = (serverType == com.lanronia.dbconnection.EnumServerType.ORACLE) && (table.getName().length() > 20) ? table
                .getName().substring(0, 12)
                : table.getName();

            String indexName = Messages.bind(Messages.ModelGenerator_22, modTableName, indexCounts.get(table));
            try {
                // Bumps the per-table counter until the name is free both in the cache and in this
                // run. The counter is kept per table, so the next column of that table starts from
                // the last number tried. If the cache lookup throws, the current candidate is kept
                // unchecked.
                while (!DatabaseObjectCacheManager.getInstance().isIndexNameAvailable(datasourceId,
                    table.getObjectIdentifier().getCatalog(), table.getObjectIdentifier().getSchema(),
                    table.getName(), indexName) || indexNames.contains(modelUtil.delimitIfNecessary(indexName))) {
                    indexCounts.put(table, Integer.valueOf(indexCounts.get(table) + 1));
                    indexName = Messages.bind(Messages.ModelGenerator_22, modTableName, indexCounts.get(table));
                }
            } catch (DatabaseObjectCacheException e) {}

            indexName = modelUtil.delimitIfNecessary(indexName);
            ObjectIdentifier identifier = GenericFactory.eINSTANCE.createObjectIdentifier(EnumObjectType.INDEX,
                indexName, table.getObjectIdentifier().getSchema(), table.getObjectIdentifier().getCatalog());

            // Collapses each whitespace run to one space, so "a =\n   b" becomes "a = b".
            String sql = entry.getValue().getSQL().replaceAll("\\s+", " ");
            Index newIndex = createIndex(identifier, sql, table);

            newIndex.getColumns().add(entry.getKey());
            newIndexes.add(newIndex);
            newIndex.setSuggested(true);
            // Usage is guaranteed only for columns that survived the candidate filter.
            newIndex.setUsageGuaranteed(successfullyFilteredColumns.contains(entry.getKey()));
            indexNames.add(indexName);
        }

        suggestedIndexes = newIndexes;
    }

    public void initOperations(PlanMetadata metadata) {}

    /**
     * Keeps only used columns whose table was fully accessed in the plan. The result holds at most
     * one entry per table identifier and column name, and the first pair in the list wins.
     */
    public Map<Column, ISQLFragment> identifyColumns(PlanMetadata metadata,
            List<Pair<Column, ISQLFragment>> usedColumnsWithoutIndexes) {
        Map<Column, ISQLFragment> result = new HashMap<Column, ISQLFragment>();

        for (PlanMetadata.Table table : metadata.getFullAccessedTables()) {
            ObjectIdentifier tableIdentifier = GenericFactory.eINSTANCE.createObjectIdentifier(EnumObjectType.TABLE,
                table.getName(), table.getOwner(), table.getDatabase());

            for (Pair<Column, ISQLFragment> pair : usedColumnsWithoutIndexes) {
                if (((pair.first().getDatabaseObject() instanceof IdentifiedObject))
                        && (((IdentifiedObject) pair.first().getDatabaseObject()).getObjectIdentifier()
                            .equals(tableIdentifier))) {
                    boolean found = false;

                    for (Map.Entry<Column, ISQLFragment> entry : result.entrySet()) {
                        if ((((IdentifiedObject) entry.getKey().getDatabaseObject()).getObjectIdentifier()
                            .equals(
                                ((IdentifiedObject) pair.first().getDatabaseObject()).getObjectIdentifier()))
                                && entry.getKey().getName().equals(pair.first().getName())) {
                            found = true;
                            break;
                        }
                    }

                    if (!found) {
                        result.put(pair.first(), pair.second());
                    }
                }
            }
        }

        return result;
    }

    /**
     * An operation must fully match the strategy pattern. Each index declaration is then used as a
     * regular expression that must match the whole operation.
     */
    public void identifyUsedIndexes(PlanMetadata metadata, List<Index> queryIndexes) {
        Pattern pattern = recognitionStrategy.getPattern();

        for (String operation : metadata.getOperations()) {
            Matcher matcher = pattern.matcher(operation);
            if (!matcher.matches()) {
                continue;
            }

            for (Index index : queryIndexes) {
                String indexDeclaration = recognitionStrategy.getIndexDeclaration(index.getObjectIdentifier()
                    .getCatalog(), index.getObjectIdentifier().getSchema(), index.getName());

                if (!operation.matches(indexDeclaration)) {
                    continue;
                }

                index.setUsed(true);
            }
        }
    }

    /**
     * Returns null when the cache fails, so callers get a view with no DDL instead of an
     * exception.
     */
    private String getDDL(ObjectIdentifier objectIdentifier)
    {
        try
        {
            return DatabaseObjectCacheManager.getInstance().getDDL(datasourceId, objectIdentifier, fullRefresh);
        }
        catch (DatabaseObjectCacheException e)
        {
            return null;
        }
    }

    private DMLObject.DMLView getDMLView(ObjectIdentifier objectIdentifier, String alias, ISQLFragment frag) {
        DMLObject.DMLView dmlView = new DMLObject.DMLView(objectIdentifier, alias, frag, modelUtil);
        updateDMLViewContainer(dmlView, objectIdentifier, alias, frag);
        return dmlView;
    }

    private DMLObject.DMLMaterializedView getDMLMaterializedView(ObjectIdentifier objectIdentifier, String alias,
            ISQLFragment frag) {
        DMLObject.DMLMaterializedView dmlMView = new DMLObject.DMLMaterializedView(objectIdentifier, alias, frag, modelUtil);
        updateDMLViewContainer(dmlMView, objectIdentifier, alias, frag);
        return dmlMView;
    }

    /**
     * Remote objects are created without DDL lookup or container population, unlike views.
     */
    private DMLObject.DMLRemoteObject getDMLRemoteObject(ObjectIdentifier objectIdentifier, String alias,
            ISQLFragment frag) {
        DMLObject.DMLRemoteObject dmlMView = new DMLObject.DMLRemoteObject(objectIdentifier, alias, frag, modelUtil);
        return dmlMView;
    }

    /**
     * Fills a view node from its cached object and DDL. Any IO or cache failure leaves dmlView
     * only partly populated, with no error passed on.
     */
    private void updateDMLViewContainer(DMLObject.DMLView dmlView, ObjectIdentifier objectIdentifier, String alias,
            ISQLFragment frag) {
        DMLNode viewNode = null;
        try {
            ObjectRoot view = DatabaseObjectCacheManager.getInstance().getObject(datasourceId, objectIdentifier);

            dmlView.setDDL(getDDL(objectIdentifier));
            ISQLFragment selectFragment = null;
            IFragmentManager fm = FragmentManagerFactory.createFragmentManager(parserVersion);
            fm.parse(dmlView.getDDL());
            // Only the first statement holding a select is used, and only its first select
            // fragment.
            for (IStatementContainer sc : fm.getStatements()) {
                ISQLFragment[] viewSelects = sc.getStatement().getFragments(EnumFragmentType.SELECTSTATEMENT);
                if ((viewSelects != null) && (viewSelects.length > 0)) {
                    selectFragment = viewSelects[0];
                    break;
                }
            }
            if (selectFragment != null) {
                viewNode = DMLTreeBuilder.createDMLTree(selectFragment).getRoot();

                // A missing catalog or schema on the identifier falls back to the generator's
                // defaults.
                populateDMLContainer(dmlView, viewNode, selectFragment, objectIdentifier.getCatalog() != null ? objectIdentifier
                    .getCatalog() : catalog, objectIdentifier.getSchema() != null ? objectIdentifier.getSchema() : schema);

                if (view instanceof ColumnsContainer) {
                    for (com.lanronia.dbobject.generic.Column column : ((ColumnsContainer) view).getColumns()) {
                        DMLObject.DMLColumn dmlColumn = new DMLObject.DMLColumn(column.getObjectIdentifier());
                        dmlColumn.setDDL(createColumnText(column));

                        dmlView.getColumns().add(dmlColumn);
                    }
                }
                // Index dependencies are read only for views, materialized views and materialized
                // query tables whose used-by map has an INDEX entry.
                if (((view instanceof com.lanronia.dbobject.generic.MaterializedView
                    && view.getUsedBy() != null) || (view instanceof MaterializedQueryTable
                    && view.getUsedBy() != null) || (view instanceof com.lanronia.dbobject.generic.View
                    && view.getUsedBy() != null))
                        && view.getUsedBy().get(EnumObjectType.INDEX) != null) {
                    Collection<Object> dependencies = view.getUsedBy().get(EnumObjectType.INDEX).values();
                    for (Object dependency : dependencies) {
                        if (dependency instanceof Dependency) {
                            // A dependency's object root in the INDEX group is taken to be an
                            // Index.
                            com.lanronia.dbobject.generic.Index index = (com.lanronia.dbobject.generic.Index) ((Dependency) dependency)
                                .getObjectRoot();
                            DMLObject.DMLIndex dmlIndex = new DMLObject.DMLIndex(index.getObjectIdentifier());
                            dmlIndex.setDDL(getDDL(index.getObjectIdentifier()));

                            for (IndexColumn column : index.getColumns()) {
                                DMLObject.DMLColumn dmlColumn;
                                // Function-based index columns carry their expression so the DML
                                // column can show it.
                                if (column.getFunctionIndexExpr() != null) {
                                    dmlColumn = new DMLObject.DMLColumn(column.getObjectIdentifier(),
                                        column.getFunctionIndexExpr());
                                } else {
                                    dmlColumn = new DMLObject.DMLColumn(column.getObjectIdentifier());
                                }

                                dmlIndex.getColumns().add(dmlColumn);
                            }

                            dmlView.getIndexes().add(dmlIndex);
                        }
                    }
                }

                ISQLFragment[] columnNames = ((ISelectStatement) selectFragment).getSelectClause().getFragments(
                    EnumFragmentType.COLUMNNAME);
                // Column names are paired by position with the view's columns only when the counts
                // are equal. Otherwise child columns stay unset.
                if (dmlView.getColumns().size() == columnNames.length) {
                    int counter = 0;
                    for (DMLObject.DMLColumn column : dmlView.getColumns()) {
                        column.setChildColumn((IColumnName) columnNames[counter]);
                        counter++;
                    }
                }
                if (viewNode != null) {
                    dmlView.setNode(viewNode);
                    // Copies the objects found inside the view onto its tree node, so walks over
                    // the node see them.
                    viewNode.getDMLTables().addAll(dmlView.getDMLTables());
                    viewNode.getDMLViews().addAll(dmlView.getDMLViews());
                    viewNode.getDMLMaterializedViews().addAll(dmlView.getDMLMaterializedViews());
                    viewNode.getDMLRemoteObjects().addAll(dmlView.getDMLRemoteObjects());
                }
            }
        } catch (IOException e) {} catch (DatabaseObjectCacheException e) {}
    }

    /**
     * A common table expression is unwrapped to its select before population. Its columns come
     * from SELECTCOLUMN fragments rather than COLUMNNAME, and no tree node is passed.
     */
    private void populateSubQueries(DMLNode.DMLQuery dmlQuery, String catalog, String schema) {
        ISQLFragment selectFragment = dmlQuery.getDMLFragment();
        if (selectFragment.getType() == EnumFragmentType.COMMONTABLEEXPRESSION) {
            selectFragment = ((ICommonTableExpression) selectFragment).getSelectStatement();
        }
        populateDMLContainer(dmlQuery, null, selectFragment, catalog, schema);

        ISQLFragment[] columnNames = ((ISelectStatement) selectFragment).getSelectClause().getFragments(
            EnumFragmentType.SELECTCOLUMN);
        for (ISQLFragment columnFragment : columnNames) {
            dmlQuery.getColumns().add((ISelectColumn) columnFragment);
        }
    }
}
