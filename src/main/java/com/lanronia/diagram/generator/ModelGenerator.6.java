package com.lanronia.diagram.generator;
import com.lanronia.dbobject.generic.Datatype;
import com.lanronia.dbobject.generic.EnumObjectType;
import com.lanronia.dbobject.generic.IndexColumn;
import com.lanronia.dbobject.generic.ObjectIdentifier;
import com.lanronia.dboptimizer.core.cache.DatabaseObjectCacheException;
import com.lanronia.dboptimizer.core.cache.DatabaseObjectCacheManager;
import com.lanronia.dboptimizer.core.connection.IConnectionPool;
import com.lanronia.dboptimizer.core.util.OptimizerUtils;
import com.lanronia.dboptimizer.core.util.TableReferenceInfo;
import com.lanronia.diagram.analysis.dmltree.DMLNode;
import com.lanronia.diagram.analysis.dmltree.DMLNode.DMLCTE;
import com.lanronia.diagram.analysis.dmltree.DMLNode.DMLQuery;
import com.lanronia.diagram.analysis.dmltree.DMLNode.DMLQuery.NestedDMLQueryType;
import com.lanronia.diagram.analysis.dmltree.DMLObject;
import com.lanronia.diagram.analysis.dmltree.DMLObject.DMLColumn;
import com.lanronia.diagram.analysis.dmltree.DMLObject.DMLIndex;
import com.lanronia.diagram.analysis.dmltree.DMLObject.DMLMaterializedView;
import com.lanronia.diagram.analysis.dmltree.DMLObject.DMLRemoteObject;
import com.lanronia.diagram.analysis.dmltree.DMLObject.DMLTable;
import com.lanronia.diagram.analysis.dmltree.DMLObject.DMLView;
import com.lanronia.diagram.analysis.dmltree.IDMLContainer;
import com.lanronia.diagram.emf.CTE;
import com.lanronia.diagram.emf.Cardinality;
import com.lanronia.diagram.emf.Column;
import com.lanronia.diagram.emf.ContainerNode;
import com.lanronia.diagram.emf.DiagramFactory;
import com.lanronia.diagram.emf.EnumRelationshipType;
import com.lanronia.diagram.emf.FragmentReferenceInfo;
import com.lanronia.diagram.emf.Index;
import com.lanronia.diagram.emf.QueryContainer;
import com.lanronia.diagram.emf.Relationship;
import com.lanronia.diagram.emf.Table;
import com.lanronia.diagram.util.PersistanceUtil;
import com.lanronia.diagram.util.PlanCache;
import com.lanronia.diagram.util.Util;
import com.lanronia.objectindex.RemoteObjectsCacheUtil;
import com.lanronia.plan.core.facilities.queryplan.PlanGenerator;
import com.lanronia.plan.core.model.CaseContext;
import com.lanronia.plan.core.model.PlanMetadata;
import com.lanronia.talon.core.contentproviders.IETDBContentProvider;
import com.lanronia.talon.core.sqlassist.util.ETModelUtil;
import com.idera.sql.model.commands.ifaces.dml.ICommonTableExpression;
import com.idera.sql.model.commands.ifaces.dml.ISelectColumn;
import com.idera.sql.model.ifaces.ISQLFragment;
import com.idera.sql.parsingframework.ifaces.ITokenDescriptor;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;
import java.util.SortedSet;
import java.util.TreeMap;

import org.apache.commons.lang.StringUtils;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;

/**
 * Used to generate the data models for each diagram type.
 */
public class ModelGenerator extends ModelGeneratorJob {

    /** The generic content provider used to describe the datatypes of columns */
    protected IETDBContentProvider contentProvider;

    /** The identifier of the data source */
    protected String datasourceId;

    /** The default catalog for the statement being analyzed */
    protected String catalog;

    /** The default schema for the statement being analyzed */
    protected String schema;

    /** The list of setup statements used when performing case substitutions  */
    protected List<String> setupStatements;

    /** The list of cleanup statements used when performing case substitutions */
    protected List<String> cleanupStatements;

    /** The model utility to use in creating the DML tree */
    protected ETModelUtil modelUtil;

    /** The progress monitor to provide capabilities for cancellation and feedback to the user */
    protected IProgressMonitor monitor;

    /** The error map where the key is the severity (IStatus.WARNING or IStatus.ERROR) and the value is the set of strings describing the error */
    protected Map<Integer, Set<String>> errors = new TreeMap<Integer, Set<String>>();
    
    private boolean fullRefresh = false;
    
    /**
     * Populates the DML tree rooted at the <code>node</code> with the DML tables, views, materialized views and remote objects referenced from the <code>dmlFrag</code>, using the provided <code>catalog</code> and <code>schema</code> to resolve
     * the objects, if needed.
     * 
     * @param node the root of the tree to populate
     * @param recurseNode the node whose children are populated and to which CTEs are added, or <code>null</code> to use <code>node</code>
     * @param dmlFrag the source of the objects to add to the tree
     * @param catalog the default catalog
     * @param schema the default schema
     */
    private void populateDMLContainer(IDMLContainer node, IDMLContainer recurseNode, ISQLFragment dmlFrag, String catalog, String schema) {

        // Keys are the referenced objects; each value lists every place the object is referenced,
        // with its alias and fragment. One object referenced twice yields two tree entries below.
        Map<ObjectIdentifier, List<TableReferenceInfo>> referredObjectIdentifiers =
                OptimizerUtils.getReferredObjectIds(dmlFrag, datasourceId, catalog, schema);
        // Resolves the identifiers against the default catalog and schema before they are used as
        // cache keys and tree identifiers.
        OptimizerUtils.useCorrectCatalogAndSchema(referredObjectIdentifiers.keySet(), catalog, schema);

        // With no separate recurse node, the same node receives both the objects and the CTE
        // children.
        if (recurseNode == null) {
            recurseNode = node;
        }

        // Cache all database objects
        try {
            // Loads all referenced objects in one batch so the per-object lookups in getDMLTable
            // hit the cache. A cache failure is only printed; processing goes on, and tables that
            // cannot be found are added without their details.
            DatabaseObjectCacheManager.getInstance().cacheObjects(datasourceId, referredObjectIdentifiers.keySet(), fullRefresh);
        } catch (DatabaseObjectCacheException e) {
            e.printStackTrace();
        }

        // After a cancel or a recorded error, no objects are added for this fragment.
        if (canContinue()) {

            for (Entry<ObjectIdentifier, List<TableReferenceInfo>> entry : referredObjectIdentifiers.entrySet()) {

                if (entry.getKey().getType_() == EnumObjectType.TABLE) {

                    for (TableReferenceInfo refInfo : entry.getValue()) {

                        DMLTable dmlTable = getDMLTable(entry.getKey(), refInfo.getAlias(), refInfo.getFrag());
                        node.getDMLTables().add(dmlTable);
                    }

                } else if (entry.getKey().getType_() == EnumObjectType.VIEW) {

                    for (TableReferenceInfo refInfo : entry.getValue()) {

                        DMLView dmlView = getDMLView(entry.getKey(), refInfo.getAlias(), refInfo.getFrag());
                        node.getDMLViews().add(dmlView);
                    }

                } else if (entry.getKey().getType_() == EnumObjectType.MATERIALIZEDVIEW || entry.getKey().getType_() == EnumObjectType.MATERIALIZEDQUERYTABLE) {

                    for (TableReferenceInfo refInfo : entry.getValue()) {

                        DMLMaterializedView dmlMView = getDMLMaterializedView(entry.getKey(), refInfo.getAlias(), refInfo.getFrag());
                        node.getDMLMaterializedViews().add(dmlMView);
                    }

                } else if (entry.getKey().getType_() == EnumObjectType.SYNONYM || entry.getKey().getType_() == EnumObjectType.ALIAS) {

                    // A synonym or alias is shown as the object it points to, keeping the synonym
                    // identifier. If the parent is of any other type, nothing is added and no
                    // warning is given.
                    ObjectIdentifier parent = entry.getKey().getParent();

                    if (parent.getType_() == EnumObjectType.TABLE) {

                        for (TableReferenceInfo refInfo : entry.getValue()) {

                            DMLTable dmlTable = getDMLTable(parent, refInfo.getAlias(), refInfo.getFrag());
                            dmlTable.setSynonymIdentifier(entry.getKey());
                            node.getDMLTables().add(dmlTable);
                        }
                    } else if (parent.getType_() == EnumObjectType.VIEW) {

                        for (TableReferenceInfo refInfo : entry.getValue()) {

                            DMLView dmlView = getDMLView(parent, refInfo.getAlias(), refInfo.getFrag());
                            dmlView.setSynonymIdentifier(entry.getKey());
                            node.getDMLViews().add(dmlView);
                        }
                    } else if (parent.getType_() == EnumObjectType.MATERIALIZEDVIEW || parent.getType_() == EnumObjectType.MATERIALIZEDQUERYTABLE) {

                        for (TableReferenceInfo refInfo : entry.getValue()) {

                            DMLMaterializedView dmlMView = getDMLMaterializedView(parent, refInfo.getAlias(), refInfo.getFrag());
                            dmlMView.setSynonymIdentifier(entry.getKey());
                            node.getDMLMaterializedViews().add(dmlMView);
                        }
                    }
                } else if (entry.getKey().getType_() == EnumObjectType.UNKNOWN) {
                    // Objects reached through a database link have no cached type, so they become
                    // remote objects named after the alias. Any other unknown object produces one
                    // warning per reference.
                    if (RemoteObjectsCacheUtil.isDBLinkSchema(entry.getKey().getSchema())) {

                        for (TableReferenceInfo refInfo : entry.getValue()) {

                            DMLRemoteObject dmlLink = getDMLRemoteObject(entry.getKey(), RemoteObjectsCacheUtil.getObjectNameFromDBLink(refInfo.getAlias()), refInfo.getFrag());
                            node.getDMLRemoteObjects().add(dmlLink);
                        }

                    } else {

                        for (TableReferenceInfo refInfo : entry.getValue()) {
                            warn(Messages.bind(Messages.ModelGenerator_11, Util.getLabel(entry.getKey(), refInfo.getAlias())));
                        }
                        
                    }
                }
            }
        }

        // Subqueries are populated first, and the loop stops at the first point where processing
        // may not continue. CTE nodes are added only after this loop. Each CTE populates itself in
        // getDMLCTE, so it is never handed to populateSubQueries here.
        for (DMLQuery childNode : recurseNode.getChildren()) {
            if (canContinue()) {
                populateSubQueries(childNode, catalog, schema);    
            } else {
                return;
            }
        }

        // The same lookup with the trailing true flag returns CTE references. Each reference
        // becomes its own CTE child.
        Map<ObjectIdentifier, List<TableReferenceInfo>> referredCteObjectIdentifiers =
                OptimizerUtils.getReferredObjectIds(dmlFrag, datasourceId, catalog, schema, true);

        for (Entry<ObjectIdentifier, List<TableReferenceInfo>> entry : referredCteObjectIdentifiers.entrySet()) {

            for (TableReferenceInfo refInfo : entry.getValue()) {
                DMLCTE cteNode = getDMLCTE(refInfo, catalog, schema);
                recurseNode.addChild(cteNode);
            }
        }
    }

    /**
     * Populates and returns a new {@link DMLCTE}
     * 
     * @param refInfo
     *          the {@link TableReferenceInfo} that refers to the CTE
     * @param catalog
     *          the default catalog
     * @param schema
     *          the default schema
     * @return the new {@link DMLCTE}
     */
    private DMLCTE getDMLCTE(TableReferenceInfo refInfo, final String catalog, final String schema) {

        ICommonTableExpression cte = OptimizerUtils.getCTE(refInfo.getFrag());
        String name = cte.getTableName().getValue();
        String alias = refInfo.getAlias();
        // The alias is kept only when it differs from the CTE name, so a plain reference has a
        // null alias.
        DMLCTE cteNode = new DMLCTE(cte.getSelectStatement(),
                                              refInfo.getFrag(),
                                              name,
                                              name.equals(alias) ? null : alias,
                                                      cte.getStart(),
                                                      cte.getEnd(),
                                                      NestedDMLQueryType.CTE);
        // Recursive call with a null recurse node, so the CTE node collects its own objects,
        // subqueries and nested CTEs.
        populateDMLContainer(cteNode, null, cte.getSelectStatement(), catalog, schema);

        // When the select statement has no select clause, the CTE gets no columns.
        if (cte.getSelectStatement().getSelectClause() != null) {
            for (ISQLFragment columnFragment : cte.getSelectStatement().getSelectClause().getColumns()) {
                // Every select-clause fragment must be an ISelectColumn; anything else throws
                // ClassCastException.
                cteNode.getColumns().add((ISelectColumn) columnFragment);
            }
        }
        return cteNode;
    }

    /**
     * Returns the corresponding {@link DMLTable} for the provided <code>objectIdentifier</code>, <code>alias</code> and <code>dmlFrag</code>.
     * 
     * @param objectIdentifier the identifier of the object to create
     * @param alias the alias used to refer to this object, or <code>null</code> if none
     * @param dmlFrag the fragment in the DML statement which this object referred
     * @return the new {@link DMLTable}
     */
    private DMLTable getDMLTable(ObjectIdentifier objectIdentifier, String alias, ISQLFragment dmlFrag) {

        // Created before the cache lookup, so the table is still returned when the lookup fails.
        DMLTable dmlTable = new DMLTable(objectIdentifier, alias, dmlFrag, modelUtil);
        
        try {

            com.lanronia.dbobject.generic.Table table = (com.lanronia.dbobject.generic.Table)DatabaseObjectCacheManager.getInstance().getObject(datasourceId, objectIdentifier);
            dmlTable.setDDL(getDDL(objectIdentifier));
            dmlTable.setRowNumber(table.getNumberOfRows());
            // Keyed by name, so later puts replace earlier ones. The order is indexes, then unique
            // keys, then primary keys, so a primary key replaces an index or unique key of the
            // same name.
            Map<String, com.lanronia.dbobject.generic.Index> indexes = new HashMap<String, com.lanronia.dbobject.generic.Index>();
            for (com.lanronia.dbobject.generic.Index index : table.getIndexes()) {
                indexes.put(index.getName(), index);
            }
            for (com.lanronia.dbobject.generic.Index index : table.getUniqueKeyConstraints()) {
                indexes.put(index.getName(), index);
            }
            for (com.lanronia.dbobject.generic.Index index : table.getPrimaryKeyConstraints()) {
                indexes.put(index.getName(), index);
            }
            Util.filterConstraints(indexes);

            for (Entry<String, com.lanronia.dbobject.generic.Index> entry : indexes.entrySet()) {

                DMLIndex dmlIndex = new DMLIndex(entry.getValue().getObjectIdentifier());
                dmlIndex.setDDL(getDDL(entry.getValue().getObjectIdentifier()));

                for (IndexColumn column : entry.getValue().getColumns()) {
                    DMLColumn dmlColumn;

                    // A function-based index column keeps its expression alongside its identifier.
                    if (column.getFunctionIndexExpr() != null) {
                        dmlColumn = new DMLColumn(column.getObjectIdentifier(), column.getFunctionIndexExpr());
                    } else {
                        dmlColumn = new DMLColumn(column.getObjectIdentifier());
                    }

                    dmlIndex.getColumns().add(dmlColumn);
                }

                dmlTable.getIndexes().add(dmlIndex);
            }

            for (com.lanronia.dbobject.generic.Column column : table.getColumns()) {

                DMLColumn dmlColumn = new DMLColumn(column.getObjectIdentifier());
                dmlColumn.setDDL(createColumnText(column));
                dmlTable.getColumns().add(dmlColumn);
            }
        } catch (DatabaseObjectCacheException e) {
            // The table is returned without its details
        }

        return dmlTable;
    }

    /**
     * Returns the text to display for the table node representing the <code>column</code>.
     * 
     * @param column the column represented by the table node
     * @return the text to display for the table node representing the <code>column</code>
     */
    private String createColumnText(com.lanronia.dbobject.generic.Column column) {

        StringBuilder nodeNameBuffer = new StringBuilder();

        // An empty description when there is no datatype; the separator at the append below is
        // then skipped too.
        String datatypeDesc = ""; //$NON-NLS-1$

        if (column.getDatatype() != null) {

            datatypeDesc = contentProvider.getDatatypeDescription(column);
        }

        String computedDefinitionDesc = ""; //$NON-NLS-1$

        if (column.getComputedDefinition() != null) {

            computedDefinitionDesc = "computed by " + column.getComputedDefinition(); //$NON-NLS-1$
        }

        // For example, a column named ID with datatype INTEGER, no computed definition and not
        // nullable gives "ID  INTEGER not null". Without a datatype the same column gives "ID  not
        // null". There are always two spaces after the name.
        String nullDesc = column.isNullable() ? "null" : "not null"; //$NON-NLS-1$ //$NON-NLS-2$
        nodeNameBuffer.append(column.getName());
        nodeNameBuffer.append("  "); //$NON-NLS-1$
        nodeNameBuffer.append(datatypeDesc);
        nodeNameBuffer.append(StringUtils.isEmpty(datatypeDesc) ? "" : " "); //$NON-NLS-1$ //$NON-NLS-2$
        nodeNameBuffer.append(computedDefinitionDesc);
        nodeNameBuffer.append(StringUtils.isEmpty(computedDefinitionDesc) ? "" : " "); //$NON-NLS-1$ //$NON-NLS-2$
        nodeNameBuffer.append(nullDesc);

        return nodeNameBuffer.toString();
    }


    /**
     * Does nothing in this class; subclasses may override it.
     */
    protected void filterColumnsToIndex(Map<Column, ISQLFragment> columnsToFilter, List<String> setupStatements, List<String> cleanupStatements) {
        
    }

    /**
     * Retrieves and returns the plan metadata.
     * 
     * @param sql the SQL into which to substitute the <code>setupStatements</code> and <code>cleanupStatements</code>
     * @return the plan metadata or <code>null</code> if unable to retrieve
     */
    protected PlanMetadata[] extractPlanMetadata(String sql, String initialSql, List<String> setupStatements, List<String> cleanupStatements) {

        // Create the plan metadata
        PlanMetadata[] planMetadata = null;
        Connection connection = null;
        // With no pool or no connection, an error is recorded and null is returned. The recorded
        // error also makes canContinue return false.
        IConnectionPool connectionPool = poolProvider.getConnectionPool();

        if (connectionPool != null) {
            connection = connectionPool.checkoutConnection();
        }

        if (connection == null) {

            error(Messages.ModelGenerator_13);
            return planMetadata;
        }

        CaseContext caseContext = new CaseContext(sql, setupStatements, cleanupStatements);
        caseContext.setInitialStatement(initialSql);

        CaseContext[] context = { caseContext };

        // The catalog is switched only when the pool reports a non-empty catalog that differs from
        // the requested one. The finally block tests the same condition to restore it.
        String initialCatalog = connectionPool.getCatalog();

        try {

            if (!StringUtils.isEmpty(initialCatalog) && !initialCatalog.equals(catalog)) {

                connection.setCatalog(catalog);
            }

            Map<PlanGenerator.Param, String> paramMap = new HashMap<PlanGenerator.Param, String>();
            // The default schema is passed as the parsing user for plan generation.
            paramMap.put(PlanGenerator.Param.PARSING_USER, schema);
            planMetadata = PlanCache.getPlanMetadata(datasourceId, catalog, context, connection, paramMap, false);

        } catch (SQLException sqle) {
            // Only SQL failures add the driver message to the error; other exceptions record the
            // generic message.
            error(Messages.ModelGenerator_11 + " " + sqle.getMessage()); //$NON-NLS-1$
            sqle.printStackTrace();
        } catch (Exception e) {
            error(Messages.ModelGenerator_11);
            e.printStackTrace();
        } finally {
            // The original catalog is restored before check-in, so the pooled connection goes back
            // on its initial catalog. If restoring or check-in throws, the connection is closed
            // instead of returned, and both failures are only warnings.
            if (!StringUtils.isEmpty(initialCatalog) && !initialCatalog.equals(catalog)) {

                try {
                    
                    connection.setCatalog(initialCatalog);
                    connectionPool.checkinConnection(connection);

                } catch (SQLException e1) {
                    warn(e1.getMessage());
                    
                    try {
                        connection.close();
                    } catch (SQLException e) {
                        warn(e.getMessage());
                    }
                }
                
            } else {
                
                connectionPool.checkinConnection(connection);
            }
        }

        return planMetadata;
    }

    /**
     * Returns the container nodes of the <code>container</code>. If <code>children</code> is <code>true</code>, also includes the container nodes
     * of each enclosing container.
     * 
     * @param container the container of contained objects
     * @param children boolean indicating whether the container nodes of the enclosing containers are to be included
     * @return the container nodes of the <code>container</code>
     */
    private List<ContainerNode> getReverseOrderedDatabaseObjects(QueryContainer container, boolean children) {

        // The container's own nodes come first, followed by those of each enclosing container,
        // from the nearest outward. When children is false, only the container's own nodes are
        // returned.
        List<ContainerNode> results = new ArrayList<ContainerNode>(container.getContainerNodes(false, false, false, false));

        if (children) {

            QueryContainer parentContainer = container.getContainer();

            while (parentContainer != null) {

                results.addAll(parentContainer.getContainerNodes(false, false, false, false));
                parentContainer = parentContainer.getContainer();
            }

            return results;
        }

        return results;
    }

    /**
     * Returns the columns of the <code>containerNode</code>, ordered by length of name,
     * where longer names are first. 
     * 
     * @param containerNode the containerNode to get the columns for
     * @return the ordered columns of the database object
     */
    private List<Column> getReversedLengthSizeOrderedColumns(ContainerNode containerNode) {

        List<Column> columns = PersistanceUtil.convertToList(containerNode.getColumns(), false);

        Collections.sort(columns, new Comparator<Column>() {

            @Override
            public int compare(Column o1, Column o2) {

                // Orders names longest first: ORDER_ID (8) sorts before ID (2). Lengths are never
                // negative, so the subtraction cannot overflow. Collections.sort is stable, so
                // names of equal length keep their original order.
                return o2.getName().length() - o1.getName().length();
            }
        });

        return columns;
    }

    /**
     * Returns whether or not this job is able to continue processing. It returns <code>false</code> if the process has been canceled or error messages have been added.
     * 
     * @return <code>true</code> if it is ok to continue, <code>false</code> otherwise
     */
    protected boolean canContinue() {

        // The ERROR entry must already be in the map, which starts empty here; a missing entry
        // throws NullPointerException. The same holds for error and warn.
        if (!monitor.isCanceled() && errors.get(IStatus.ERROR).isEmpty()) {
            return true;
        }

        return false;
    }

    /**
     * Provides a common interface for generating error messages.
     * 
     * @param errorMessage the error message to add
     */
    protected void error(String errorMessage) {

        // Messages are kept in a set, so the same message is recorded only once per severity.
        errors.get(IStatus.ERROR).add(errorMessage);
    }

    /**
     * Provides a common interface for generating warning messages.
     * 
     * @param warnMessage the warning message to add
     */
    protected void warn(String warnMessage) {

        errors.get(IStatus.WARNING).add(warnMessage);
    }

    /**
     * Returns the errors.
     * 
     * @return the errors
     */
    @Override
    public Map<Integer, Set<String>> getErrors() {

        // Returns the field itself, so later errors and warnings show up in the returned map.
        return errors;
    }


    /**
     * Creates and returns a new {@link FragmentReferenceInfo}.
     * 
     * @param fragment the fragment
     * @param text the text to use in the generation of the UI text for the reference
     * @return a new {@link FragmentReferenceInfo}
     */
    private FragmentReferenceInfo createFragRefInfo(ISQLFragment fragment, String text) {

        FragmentReferenceInfo fragRefInfo = DiagramFactory.eINSTANCE.createFragmentReferenceInfo();
        fragRefInfo.setFragment(fragment);
        fragRefInfo.setText(text);
        // The start and end are taken from the fragment, so references sort by their position in
        // the statement.
        fragRefInfo.setStart(fragment.getStart());
        fragRefInfo.setEnd(fragment.getEnd());

        return fragRefInfo;
    }

    /**
     * Creates and returns a new {@link FragmentReferenceInfo}.
     * 
     * @param token the token that represents the text 
     * @param text the text to use in the generation of the UI text for the reference
     * @param start the start for sorting
     * @param end the end for sorting
     * @return a new {@link FragmentReferenceInfo}
     */
    private FragmentReferenceInfo createFragRefInfo(ITokenDescriptor token, String text, int start, int end) {

        // No fragment is set on this reference; the caller supplies start and end for sorting.
        FragmentReferenceInfo fragRefInfo = DiagramFactory.eINSTANCE.createFragmentReferenceInfo();
        fragRefInfo.setText(text);
        fragRefInfo.setStart(start);
        fragRefInfo.setEnd(end);

        return fragRefInfo;
    }
    
    /**
     * Creates and returns a new {@link Column} for the given <code>objectIdentifier</code>, <code>name</code> and <code>containerNode</code>.
     * 
     * @param objectIdentifier the object identifier of the column
     * @param name the name to use when there is no object identifier
     * @param ddl the ddl definition. Usually the transformed column node name
     * @param containerNode the containing node
     * @return the new {@link Column}
     */
    private Column createColumn(ObjectIdentifier objectIdentifier, String name, String ddl, ContainerNode containerNode) {

        Column column = DiagramFactory.eINSTANCE.createColumn();
        column.setObjectIdentifier(objectIdentifier);
        column.setDdl(ddl);
        column.setDatabaseObject(containerNode);
        

        // The identifier's name takes precedence; the name argument is used only when there is no
        // identifier.
        column.setName(objectIdentifier != null ? objectIdentifier.getName() : name);

        // A datatype is set only when the identifier has an object root, which must be a Column or
        // the cast throws. Otherwise the datatype is null.
        final Datatype val = objectIdentifier != null && objectIdentifier.getObjectRoot() != null ? ((com.lanronia.dbobject.generic.Column)objectIdentifier.getObjectRoot()).getDatatype() : null;
        
        column.setDatatype(val);
        return column;
    }

    /**
     * Creates and returns a new {@link Relationship} with the given parameters.
     * 
     * @param source the set of source columns
     * @param target the set of target columns
     * @param referenceInfos the reference infos
     * @param type the relationship type
     * @param cardinality the cardinality
     * @return the new {@link Relationship}
     */
    private Relationship createRelationship(Set<Column> source, Set<Column> target, SortedSet<FragmentReferenceInfo> referenceInfos, EnumRelationshipType type, Cardinality cardinality) {

        Relationship relationship = DiagramFactory.eINSTANCE.createRelationship();
        relationship.getSource().addAll(source);
        relationship.getTarget().addAll(target);
        relationship.setType(type);
        relationship.setCardinality(cardinality);
        // The source and target objects are taken from the first column of each set, so all
        // columns in a set should share one database object. An empty set leaves the object null.
        relationship.setSourceObject(source.isEmpty() ? null : source.iterator().next().getDatabaseObject());
        relationship.setTargetObject(target.isEmpty() ? null : target.iterator().next().getDatabaseObject());

        // Reference infos are optional; null leaves the relationship with none.
        if (referenceInfos != null) {
            relationship.getReferenceInfos().addAll(referenceInfos);
        }

        return relationship;
    }

}
