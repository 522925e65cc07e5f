package com.lanronia.diagram.generator;

import com.lanronia.common.datasource.core.support.IETDatasource;
import com.lanronia.common.datasource.logging.ETLogFactory;
import com.lanronia.dbconnection.EnumServerType;
import com.lanronia.dbconnection.ServerVersion;
import com.lanronia.dboptimizer.core.connection.IConnectionPoolProvider;
import com.lanronia.dboptimizer.core.generic.Pair;
import com.lanronia.dboptimizer.core.license.TrialLicenseManager;
import com.lanronia.dboptimizer.core.license.Workflow;
import com.lanronia.dboptimizer.core.util.OptimizerUtils;
import com.lanronia.diagram.DiagramPlugin;
import com.lanronia.diagram.analysis.IndexRecognitionStrategy;
import com.lanronia.diagram.analysis.dmltree.DMLNode;
import com.lanronia.diagram.analysis.dmltree.DMLNode.DMLCTE;
import com.lanronia.diagram.analysis.dmltree.DMLNode.DMLQuery;
import com.lanronia.diagram.analysis.dmltree.DMLObject.DMLColumn;
import com.lanronia.diagram.analysis.dmltree.DMLObject.DMLIndex;
import com.lanronia.diagram.analysis.dmltree.DMLObject.DMLMaterializedView;
import com.lanronia.diagram.analysis.dmltree.DMLObject.DMLRemoteObject;
import com.lanronia.diagram.analysis.dmltree.DMLObject.DMLTable;
import com.lanronia.diagram.analysis.dmltree.DMLObject.DMLView;
import com.lanronia.diagram.analysis.dmltree.DMLTree;
import com.lanronia.diagram.analysis.dmltree.DMLTreeBuilder;
import com.lanronia.diagram.emf.CTE;
import com.lanronia.diagram.emf.Column;
import com.lanronia.diagram.emf.ContainerNode;
import com.lanronia.diagram.emf.EnumNestedQueryType;
import com.lanronia.diagram.emf.FragmentReferenceInfo;
import com.lanronia.diagram.emf.IdentifiedObject;
import com.lanronia.diagram.emf.Index;
import com.lanronia.diagram.emf.MaterializedView;
import com.lanronia.diagram.emf.QueryContainer;
import com.lanronia.diagram.emf.RemoteObject;
import com.lanronia.diagram.emf.RootQuery;
import com.lanronia.diagram.emf.SubQuery;
import com.lanronia.diagram.emf.Table;
import com.lanronia.diagram.emf.View;
import com.lanronia.diagram.emf.ViewContainer;
import com.lanronia.diagram.generator.oracle.Oracle10ExplainPlanModelGenerator;
import com.lanronia.diagram.util.PlanCache;
import com.lanronia.plan.core.ExplainPlanException;
import com.lanronia.talon.core.contentproviders.IETDBContentProvider;
import com.lanronia.talon.core.sqlassist.analyzers.framework.DMLAnalyzerUtil;
import com.lanronia.talon.core.sqlassist.util.ETModelUtil;
import com.lanronia.talon.core.support.ETConfigurationManager;
import com.lanronia.talon.core.utils.ETParserVersionSupport;
import com.idera.sql.model.commands.ifaces.dml.ISelectColumn;
import com.idera.sql.model.ifaces.IFragmentManager;
import com.idera.sql.model.ifaces.ISQLFragment;
import com.idera.sql.model.ifaces.IStatementContainer;
import com.idera.sql.model.infrastructure.EnumParserVersion;
import com.idera.sql.model.infrastructure.FragmentManagerFactory;

import java.io.IOException;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.osgi.util.NLS;

public class ModelGenerator extends ModelGeneratorJob
{
	public static final EnumParserVersion DEFAULT_PARSER_VERSION = EnumParserVersion.ORACLE_10;
	private static EnumParserVersion parserVersionToPersist;

	private static final String RIGHT_OUTER_JOIN_KEYWORD = "RIGHT"; //$NON-NLS-1$
	private static final String LEFT_OUTER_JOIN_KEYWORD = "LEFT"; //$NON-NLS-1$
	private static final String FULL_OUTER_JOIN_KEYWORD = "FULL"; //$NON-NLS-1$
	private static final String SPACE = " "; //$NON-NLS-1$
	
	/**
	 * The persisted parser version starts at the default until something reassigns it.
	 */
	static
	{
		parserVersionToPersist = DEFAULT_PARSER_VERSION;
	}
	
	protected IETDBContentProvider contentProvider;
	protected IETDatasource        datasource;
	protected String               datasourceId;
	protected EnumServerType       serverType;
	protected EnumParserVersion    parserVersion;

	protected String catalog;
	protected String schema;
	protected String query;
	protected String explainPlanQuery;
	protected ISQLFragment         statement;
	protected DMLTree              dmlTree;
	protected List<String> setupStatements;
	protected List<String> cleanupStatements;
	protected IndexRecognitionStrategy recognitionStrategy;
	protected ETModelUtil modelUtil;
	protected int queryNumber;
	protected Set<Pair<Column, ISQLFragment>> usedColumns;
	protected Map<Set<ContainerNode>, List<ColumnRelationship>> dbObjectRelationshipMap;
	protected IProgressMonitor monitor;

	protected Map<Integer, Set<String>> errors = new TreeMap<Integer, Set<String>>();
	protected RootQuery                 model;
	/**
	 * Stays an empty immutable list until a real collection is assigned.
	 */
	protected Collection<Index>         suggestedIndexes = Collections.emptyList();
    private boolean fullRefresh;
    protected Set<Column> successfullyFilteredColumns = new HashSet<Column>();

	public ModelGenerator(IConnectionPoolProvider connectionPoolProvider,
			String catalog, String schema, String query,
			String explainPlanQuery, String sourceName,
			List<String> setupStatements, List<String> cleanupStatements, boolean fullRefresh)
	{
		super(
				NLS.bind(Messages.ModelGenerator_1, sourceName), connectionPoolProvider);

		this.datasource = connectionPoolProvider.getDatasource();
		this.datasourceId = datasource.getUniqueIdentifier();
		this.contentProvider = (IETDBContentProvider) ETConfigurationManager.getContentProviderforDatasource(datasourceId);
		this.serverType = datasource.getServerType();

		// Delimiters are stripped so that catalog and schema compare as plain names against the
		// model.
		this.catalog = DMLAnalyzerUtil.stripDelimiters(catalog);
		this.schema = DMLAnalyzerUtil.stripDelimiters(schema);
		this.query = query;
		this.explainPlanQuery = explainPlanQuery;
		this.setupStatements = setupStatements;
		this.cleanupStatements = cleanupStatements;
		// Both severities are present from the start, so error and warning messages can be added
		// without a null check. TreeSet keeps each severity's messages sorted and drops duplicate
		// text.
		this.errors.put(IStatus.ERROR, new TreeSet<String>());
		this.errors.put(IStatus.WARNING, new TreeSet<String>());
		this.parserVersion = ETParserVersionSupport.getParserVersionByDatasource(datasource);
		this.recognitionStrategy = IndexRecognitionStrategy.getIndexRecognitionStrategy(serverType);
		this.modelUtil = ETModelUtil.getInstance(serverType, datasource.getServerVersionNumber());
		this.fullRefresh = fullRefresh;
	}

	/**
	 * Each stage runs only while canContinue() allows it, so a failed parse or a missing
	 * connection skips the later stages. The job still returns OK_STATUS; failures are reported
	 * through the errors map, not through the returned status.
	 */
	@Override
	public IStatus run(IProgressMonitor monitor)
	{
		PlanCache.registerPlanCacheUser(PlanCache.MODELGENERATOR);
		this.monitor = monitor;
		try
		{

			// Here are the big tasks
			monitor.beginTask(Messages.ModelGenerator_1, -1);
			monitor.setTaskName(""); //$NON-NLS-1$

			// Load up the parser and generate the DML Tree
			if (canContinue())
			{
				monitor.subTask(Messages.ModelGenerator_2);
				parse();
			}
			if (canContinue())
			{
				monitor.subTask(Messages.ModelGenerator_3);
				cacheDMLTree();
			}

			RootQuery root = null;
			if (canContinue())
			{
				root = createRootQuery(dmlTree.getRoot(), catalog, schema,
						setupStatements, cleanupStatements);
			}
			if (canContinue())
			{
				monitor.subTask(Messages.ModelGenerator_4);
				buildCoreModelObjects(root,
						(DMLQuery) dmlTree.getRoot());
			}
			if (canContinue())
			{
				monitor.subTask(Messages.ModelGenerator_5);
				buildModelRelationships(root);
			}
			if (canContinue())
			{
				monitor.subTask(Messages.ModelGenerator_6);
				analyzeIndexes(root);
			}
			// Assigned whatever stages ran, so the model can be null or partly built when an
			// earlier stage was skipped.
			this.model = root;
			// Oracle 10g and higher require Explain Plan tasks
			if (datasource.getServerType() == EnumServerType.ORACLE
					&& datasource.getServerVersionNumber().compareTo(
							ServerVersion.V10_0) >= 0)
			{
				if (canContinue())
				{
					monitor.subTask(Messages.ModelGenerator_20);
					new Oracle10ExplainPlanModelGenerator(root, datasourceId)
							.generate();
				}
			}
		}
		catch (ExplainPlanException e)
		{
			ETLogFactory.getLog(DiagramPlugin.getDefault(), ModelGenerator.class).warn(e.getMessage());
			if (e.getCause() instanceof SQLException)
			{
				error(e.getCause().getLocalizedMessage());				
			}
		}
		catch (Exception e)
		{
			error(Messages.ModelGenerator_7);
			e.printStackTrace();
		}
		// Reached after any Exception, because both catch blocks fall through to here.
		PlanCache.unregisterPlanCacheUser(PlanCache.MODELGENERATOR);
		
		return Status.OK_STATUS;
	}

	@Override
	protected void canceling()
	{
		monitor.setCanceled(true);
	}

	@Override
	public RootQuery getModel()
	{
		return model;
	}

	@Override
	public Collection<Index> getSuggestedIndexes()
	{
		return suggestedIndexes;
	}

	@Override
	public boolean isCancelled()
	{
		return monitor.isCanceled();
	}

	private void parse()
	{
		IFragmentManager manager = FragmentManagerFactory
				.createFragmentManager(parserVersion);
		try
		{
			manager.parse(this.query);
			IStatementContainer container = null;

			// keep the last DML statement found
			for (IStatementContainer stmtContainer : manager.getStatements())
			{
				if (OptimizerUtils.isDMLStatement(stmtContainer.getStatement()))
					container = stmtContainer;
			}

			// only do this for DML statements
			if (container != null
					&& OptimizerUtils.isDMLStatement(container.getStatement()))
			{
				this.statement = container.getStatement();
			}
			else
			{
				// checking to see if this is a result of the trial version
				if (!TrialLicenseManager.canUse(Workflow.TUNE)
						&& this.query.equals(TrialLicenseManager.TRIAL_MESSAGE))
				{
					error(TrialLicenseManager.TRIAL_MESSAGE);
				}
				else
				{
					error(Messages.ModelGenerator_8);
				}
			}
		}
		catch (IOException e)
		{
			e.printStackTrace();
			error(Messages.ModelGenerator_9);
		}
	}

	private void cacheDMLTree()
	{
		dmlTree = DMLTreeBuilder.createDMLTree(statement);
		cacheDMLNode(dmlTree.getRoot(), catalog, schema);
	}

	private void cacheDMLNode(DMLNode node, String catalog, String schema)
	{
		// A missing or disconnected content provider records an error, but population is still
		// gated on canContinue() rather than skipped directly here.
		if (contentProvider == null || !contentProvider.isConnected())
		{
			error(Messages.ModelGenerator_13);
		}
		if (canContinue())
			populateDMLContainer(node, null, node.getDMLFragment(), catalog,
					schema);
	}

	private void addViewToContainer(QueryContainer container, DMLView dmlView)
	{
		String name = dmlView.getAlias() != null ? modelUtil.getExactName(dmlView
				.getAlias()) : null;
		View view = createView(dmlView.getObjectIdentifier(),
				dmlView.getSynonymIdentifier(), name, dmlView.getDDL(),
				container, dmlView.getRowNumber());

		// Columns are created here before the indexes below, because getRightColumns can only link
		// index columns that already exist on the view.
		updateViewContainer(dmlView, view);

		for (DMLIndex dmlIndex : dmlView.getIndexes())
		{
			Index index = createIndex(dmlIndex.getObjectIdentifier(),
					dmlIndex.getDDL(), view);
			for (DMLColumn dmlColumn : dmlIndex.getColumns())
			{
				for (Column column : getRightColumns(view, dmlColumn))
				{
					index.getColumns().add(column);
					column.getIndexes().add(index);
				}
			}
			view.getIndexes().add(index);
		}

		container.getViews().add(view);

	}

	private void addMaterializedViewToContainer(QueryContainer container,
			DMLMaterializedView dmlView)
	{
		String name = dmlView.getAlias() != null ? modelUtil.getExactName(dmlView
				.getAlias()) : null;
		MaterializedView view = createMaterializedView(dmlView
				.getObjectIdentifier(), dmlView.getSynonymIdentifier(), name,
				dmlView.getDDL(), container, dmlView.getRowNumber());

		updateViewContainer(dmlView, view);

		for (DMLIndex dmlIndex : dmlView.getIndexes())
		{
			Index index = createIndex(dmlIndex.getObjectIdentifier(),
					dmlIndex.getDDL(), view);

			for (DMLColumn dmlColumn : dmlIndex.getColumns())
			{
				for (Column column : getRightColumns(view, dmlColumn))
				{
					index.getColumns().add(column);
					column.getIndexes().add(index);
				}
			}

			view.getIndexes().add(index);
		}

		container.getMaterializedViews().add(view);
	}

	/**
	 * Remote objects get only a reference info here; no columns or indexes are built for them.
	 */
	private void addRemoteObjectToContainer(QueryContainer container,
			DMLRemoteObject dmlRemoteObject)
	{
		String name = dmlRemoteObject.getAlias() != null ? modelUtil
				.getExactName(dmlRemoteObject.getAlias()) : null;
		RemoteObject view = createRemoteObject(dmlRemoteObject
				.getObjectIdentifier(), dmlRemoteObject
				.getSynonymIdentifier(), name, dmlRemoteObject.getDDL(),
				container, dmlRemoteObject.getRowNumber());

		FragmentReferenceInfo ri = createFragRefInfo(dmlRemoteObject
				.getDMLFragment(), dmlRemoteObject.getAlias());

		view.getReferenceInfos().add(ri);

		container.getRemoteObjects().add(view);
	}

	private void updateViewContainer(DMLView dmlView, ViewContainer view)
	{
		FragmentReferenceInfo ri = createFragRefInfo(dmlView.getDMLFragment(),
				dmlView.getAlias());
		view.getReferenceInfos().add(ri);

		for (DMLColumn dmlColumn : dmlView.getColumns())
		{
			Column column = createColumn(dmlColumn.getObjectIdentifier(), null,
					dmlColumn.getDDL(), view);
			view.getColumns().add(column);
		}

		for (DMLTable dmlTable : dmlView.getDMLTables())
		{
			addTableToContainer(view, dmlTable);
		}

		for (DMLView childDMLView : dmlView.getDMLViews())
		{
			addViewToContainer(view, childDMLView);
		}

		for (DMLMaterializedView childDMLMView : dmlView
				.getDMLMaterializedViews())
		{
			addMaterializedViewToContainer(view, childDMLMView);
		}

		for (DMLRemoteObject childDMLMView : dmlView.getDMLRemoteObjects())
		{
			addRemoteObjectToContainer(view, childDMLMView);
		}

		for (DMLQuery childNode : dmlView.getNode().getChildren())
		{
			addSubQueryToContainer(view, childNode);
		}

		// Child columns are linked only after all nested tables, views, remote objects and
		// subqueries are added, since translateToColumn resolves against them. The link is set in
		// both directions.
		for (Column column : view.getColumns())
		{
			for (DMLColumn dmlColumn : dmlView.getColumns())
			{
				if (dmlColumn.getChildColumn() != null
						&& column.getObjectIdentifier().equals(
								dmlColumn.getObjectIdentifier()))
				{
					Column childColumn = translateToColumn(view, dmlColumn
							.getChildColumn(), false, false);
					// An unresolved child column leaves the view column without a child instead of
					// failing.
					if (childColumn != null)
					{
						column.setChildColumn(childColumn);
						childColumn.setParentColumn(column);
					}
				}
			}
		}
	}

	private void addCTEToContainer(QueryContainer container, DMLCTE child)
	{
		CTE cte = createCTE(modelUtil.getExactName(child.getName()), child
				.getAlias() == null ? null : modelUtil.getExactName(child
				.getAlias()), child.getDDL(), container, child.getRowNumber());

		// The CTE carries three reference infos: its table reference under the alias, its DML
		// fragment under the alias, and its DML fragment under the CTE name.
		FragmentReferenceInfo tableRefInfo = createFragRefInfo(child
				.getTableRefFragment(), child.getAlias());
		cte.getReferenceInfos().add(tableRefInfo);

		FragmentReferenceInfo dmlInfo = createFragRefInfo(child
				.getDMLFragment(), child.getAlias());
		cte.getReferenceInfos().add(dmlInfo);

		FragmentReferenceInfo nameInfo = createFragRefInfo(child
				.getDMLFragment(), child.getName());
		cte.getReferenceInfos().add(nameInfo);

		// Nested objects are added before the CTE is attached to the container, and columns only
		// after, in the same order as for subqueries.
		addObjectsToContainer(cte, child);

		container.getCtes().add(cte);
		addColumnstoContainer(cte, child);
	}

	private void addSubQueryToContainer(QueryContainer container,
			DMLQuery child)
	{
		String name = child.getAlias() != null ? modelUtil.getExactName(child
				.getAlias()) : null;
		SubQuery subQuery = createQuery(name, child.getDDL(), container, child
				.getRowNumber(), child.getNestedType());

		FragmentReferenceInfo ri = createFragRefInfo(child.getDMLFragment(),
				child.getAlias());
		subQuery.getReferenceInfos().add(ri);

		addObjectsToContainer(subQuery, child);

		container.getSubqueries().add(subQuery);
		addColumnstoContainer(subQuery, child);
	}

	private void addStarColumns(QueryContainer container,
			ISelectColumn starSelectColumn)
	{
		// A qualified star such as t.* copies the columns of the first matching node only. A bare
		// * copies the columns of every node. In both cases nested subqueries are skipped, since
		// they do not contribute to the select list.
		if (starSelectColumn.getTable() != null)
		{
			for (ContainerNode contNode : container.getContainerNodes(false,
					false, false, false))
			{
				// filter out nested queries first
				if (contNode instanceof SubQuery
						&& ((SubQuery) contNode).getNestedType() != EnumNestedQueryType.NONE)
				{
					continue;
				}
				if (matches(contNode, starSelectColumn.getTable(),
						starSelectColumn.getCatalog(), starSelectColumn
								.getSchema()))
				{
					for (Column col : contNode.getColumns())
					{
						addStarColumn(container, col);
					}
					// Stop at the first match so a qualified star never copies columns from two
					// nodes.
					break;
				}
			}
		}
		else
		{
			for (ContainerNode containerNode : container.getContainerNodes(
					false, false, false, false))
			{
				// filter out nested queries first
				if (containerNode instanceof SubQuery
						&& ((SubQuery) containerNode).getNestedType() != EnumNestedQueryType.NONE)
				{
					continue;
				}
				for (Column column : containerNode.getColumns())
				{
					addStarColumn(container, column);
				}
			}
		}
	}

	/**
	 * The star column has no object identifier of its own. It takes name, DDL and datatype from
	 * the source column and is linked to it both ways. A source column reached by two stars keeps
	 * only the last parent set.
	 */
	private void addStarColumn(QueryContainer container, Column column)
	{
		Column starColumn = createColumn(null, column.getName(), column
				.getDdl(), container);
		starColumn.setDatatype(column.getDatatype());
		starColumn.setChildColumn(column);
		column.setParentColumn(starColumn);
		container.getColumns().add(starColumn);
	}

	private void addTableToContainer(QueryContainer container, DMLTable dmlTable)
	{
		String name = dmlTable.getAlias() != null ? modelUtil.getExactName(dmlTable
				.getAlias())
				: null;
		Table table = createTable(dmlTable.getObjectIdentifier(), dmlTable
				.getSynonymIdentifier(), name, dmlTable.getDDL(), container,
				dmlTable.getRowNumber());

		FragmentReferenceInfo ri = createFragRefInfo(dmlTable.getDMLFragment(),
				dmlTable.getAlias());
		table.getReferenceInfos().add(ri);

		// Columns must exist before the index loop, since getRightColumns searches this table's
		// columns.
		for (DMLColumn dmlColumn : dmlTable.getColumns())
		{
			Column column = createColumn(dmlColumn.getObjectIdentifier(), null,
					dmlColumn.getDDL(), table);
			table.getColumns().add(column);
		}

		for (DMLIndex dmlIndex : dmlTable.getIndexes())
		{
			Index index = createIndex(dmlIndex.getObjectIdentifier(), dmlIndex
					.getDDL(), table);
			for (DMLColumn dmlColumn : dmlIndex.getColumns())
			{
				for (Column column : getRightColumns(table, dmlColumn))
				{
					index.getColumns().add(column);
					column.getIndexes().add(index);
				}
			}
			table.getIndexes().add(index);
		}

		container.getTables().add(table);
	}

	/**
	 * Finds the columns of containerNode that an index column refers to. A column qualifies only
	 * if its owning object's identifier equals the grandparent of the index column's identifier.
	 * Among those, it matches either by exact name or by occurring in the function-index
	 * expression, so one index column can yield several columns.
	 */
	private List<Column> getRightColumns(ContainerNode containerNode,
			DMLColumn dmlColumn)
	{
		List<Column> matchedColumn = new ArrayList<Column>();
		// The expression check below is a substring test, so visiting columns in reversed length
		// order matters. With "UPPER(LAST_NAME)" and the columns LAST_NAME and NAME, LAST_NAME is
		// matched and cut out first, leaving "UPPER()", so NAME no longer matches.
		List<Column> columns = getReversedLengthSizeOrderedColumns(containerNode); 

		String functionIndexExpression = dmlColumn
				.getFunctionIndexExpression();
		
		for (Column column : columns)
		{
			if (((IdentifiedObject) column.getDatabaseObject())
					.getObjectIdentifier().equals(
							dmlColumn.getObjectIdentifier().getParent()
									.getParent()))
			{
				boolean isFunctIdxExpres = functionIndexExpression != null
						&& functionIndexExpression.contains(column.getName());
				
				if (isFunctIdxExpres)
				{
					// remove the matched name so shorter names do not match it again
					int start = functionIndexExpression
							.indexOf(column.getName());
					int end = start + column.getName().length();
					functionIndexExpression = functionIndexExpression
							.substring(0, start)
							+ functionIndexExpression.substring(end,
									functionIndexExpression.length());
				}
				// A column whose name equals the identifier's name is added even when the
				// expression is null or was already consumed.
				boolean isColumnName = column.getName().equals(
						dmlColumn.getObjectIdentifier().getName());

				if (isFunctIdxExpres || isColumnName)
				{
					matchedColumn.add(column);
				}
			}
		}
		return matchedColumn;
	}

}
