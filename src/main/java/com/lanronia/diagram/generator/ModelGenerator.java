/*
 * Builds a diagram model of one DML statement. It parses the query text, enriches the resulting
 * DML tree with catalog objects from the database object cache, and mirrors that tree into diagram
 * tables, views, subqueries, CTEs, columns and indexes. It then derives relationships from join
 * and predicate conditions and suggests indexes from explain-plan metadata. run drives these
 * stages in a fixed order, each guarded by canContinue, so a cancelled monitor or any recorded
 * error stops the stages after it. Instance fields carry data between stages: dmlTree,
 * usedColumns, dbObjectRelationshipMap, and the errors map that both feeds canContinue and is
 * returned to callers. The public and protected index hooks near the end can be overridden to
 * change how plans are read and columns chosen.
 */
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
import com.lanronia.dbobject.generic.EnumObjectType;
import com.lanronia.dbobject.generic.ObjectIdentifier;
import com.lanronia.diagram.analysis.dmltree.DMLNode.DMLQuery.NestedDMLQueryType;
import com.lanronia.diagram.analysis.dmltree.DMLObject;
import com.lanronia.diagram.emf.EnumRelationshipType;
import com.idera.sql.model.commands.ifaces.IConditionBody;
import com.idera.sql.model.commands.ifaces.IJoinClause;
import com.idera.sql.model.commands.ifaces.ITableReference;
import com.idera.sql.model.commands.ifaces.IUsingClause;
import com.idera.sql.model.commands.ifaces.dml.IColumnName;
import com.idera.sql.model.commands.ifaces.dml.IColumnNameList;
import com.idera.sql.model.commands.ifaces.dml.ICommonTableExpression;
import com.idera.sql.model.commands.ifaces.dml.IDeleteStatement;
import com.idera.sql.model.commands.ifaces.dml.IHavingClause;
import com.idera.sql.model.commands.ifaces.dml.ISelectStatement;
import com.idera.sql.model.commands.ifaces.dml.IUpdateStatement;
import com.idera.sql.model.commands.ifaces.dml.IWhereClause;
import com.idera.sql.model.infrastructure.EnumFragmentType;
import com.lanronia.diagram.util.Util;
import com.idera.sql.model.commands.ifaces.ICondition;
import com.idera.sql.model.infrastructure.EnumSQLTypes;
import com.idera.sql.parsingframework.ifaces.ITokenDescriptor;
import com.lanronia.diagram.emf.Cardinality;
import com.lanronia.diagram.emf.Relationship;
import com.idera.sql.facilities.editor.FragmentModifier;
import com.idera.sql.facilities.editor.FragmentWalker;
import com.idera.sql.model.commands.ifaces.dml.ISelectClause;
import com.idera.sql.parsingframework.ifaces.IParserObject;
import com.lanronia.dbobject.generic.ColumnsContainer;
import com.lanronia.dbobject.generic.Dependency;
import com.lanronia.dbobject.generic.GenericFactory;
import com.lanronia.dbobject.generic.IndexColumn;
import com.lanronia.dbobject.generic.MaterializedQueryTable;
import com.lanronia.dbobject.generic.ObjectRoot;
import com.lanronia.dboptimizer.core.cache.DatabaseObjectCacheException;
import com.lanronia.dboptimizer.core.cache.DatabaseObjectCacheManager;
import com.lanronia.diagram.emf.EnumIndexProperty;
import com.lanronia.diagram.emf.TableContainer;
import com.lanronia.plan.core.model.PlanMetadata;
import com.lanronia.dbobject.generic.Datatype;
import com.lanronia.dboptimizer.core.connection.IConnectionPool;
import com.lanronia.dboptimizer.core.util.TableReferenceInfo;
import com.lanronia.diagram.analysis.dmltree.IDMLContainer;
import com.lanronia.diagram.emf.DiagramFactory;
import com.lanronia.diagram.util.PersistanceUtil;
import com.lanronia.objectindex.RemoteObjectsCacheUtil;
import com.lanronia.plan.core.facilities.queryplan.PlanGenerator;
import com.lanronia.plan.core.model.CaseContext;
import com.lanronia.dbobject.generic.EnumIndexType;
import com.lanronia.dbobject.generic.PrimaryKeyIndex;
import com.lanronia.dbobject.generic.UniqueKeyIndex;
import com.lanronia.diagram.emf.Query;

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
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.sql.Connection;
import java.util.Comparator;
import java.util.Map.Entry;
import java.util.SortedSet;
import java.math.BigInteger;
import org.apache.commons.lang.StringUtils;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.osgi.util.NLS;

/**
 * Maps parsed SQL condition bodies onto diagram columns and builds column relationships from them.
 * The catalog and schema fields act as fallbacks when matching table references, and usedColumns
 * must be set before processConditionBodies runs.
 * Builds diagram relationships from parsed join conditions. usedColumns pairs each matched column
 * with the fragment that used it. dbObjectRelationshipMap keys are unordered sets of one node (a
 * self relation) or two nodes, so {A,B} and {B,A} share one entry.
 * Used to generate the data models for each diagram type.
 */
@SuppressWarnings("unchecked")
public class ModelGenerator extends ModelGeneratorJob
{
	/**
	 * Seeds parserVersionToPersist in the static initializer; parsing in this class uses the
	 * per-datasource parserVersion field, not this constant.
	 */
	public static final EnumParserVersion DEFAULT_PARSER_VERSION = EnumParserVersion.ORACLE_10;
	/**
	 * Static, so one value is shared by every generator instance; it is read and written only
	 * through the static accessors at the end of the class and is not consulted by the generation
	 * stages.
	 */
	private static EnumParserVersion parserVersionToPersist;

	private static final String RIGHT_OUTER_JOIN_KEYWORD = "RIGHT"; //$NON-NLS-1$
	private static final String LEFT_OUTER_JOIN_KEYWORD = "LEFT"; //$NON-NLS-1$
	private static final String FULL_OUTER_JOIN_KEYWORD = "FULL"; //$NON-NLS-1$
	private static final String SPACE = " "; //$NON-NLS-1$
	
	/**
	 * Runs once at class load, so the accessor returns the default until setParserVersionToPersist
	 * replaces it.
	 */
	static
	{
		parserVersionToPersist = DEFAULT_PARSER_VERSION;
	}
	
	/** The generic content provider used to describe the datatypes of columns */
	protected IETDBContentProvider contentProvider;
	/**
	 * Taken from the pool provider in the constructor; supplies the unique identifier, server type
	 * and server version that several other fields are derived from.
	 */
	protected IETDatasource        datasource;
	/** The identifier of the data source */
	protected String               datasourceId;
	/**
	 * Selects the index recognition strategy and model utility in the constructor and, in
	 * analyzeIndexes, decides whether long table names are shortened in suggested index names.
	 */
	protected EnumServerType       serverType;
	/**
	 * Resolved from the datasource; the fragment managers created here, for the main query and for
	 * view DDL, both use this version.
	 */
	protected EnumParserVersion    parserVersion;

	/** The default catalog for the statement being analyzed */
	protected String catalog;
	/** The default schema for the statement being analyzed */
	protected String schema;
	/**
	 * The text handed to the parser; parse also compares it verbatim with the trial-license
	 * message to choose which error to record.
	 */
	protected String query;
	/**
	 * Used as the SQL for plan extraction in analyzeIndexes and stored as the root query's plan
	 * SQL, while the root's own SQL comes from the parsed fragment.
	 */
	protected String explainPlanQuery;
	/**
	 * The last DML statement found by parse; it stays null when none is found, and in that case an
	 * error is already recorded so the stages that read it are skipped.
	 */
	protected ISQLFragment         statement;
	/**
	 * Built by cacheDMLTree; its root feeds createRootQuery, buildCoreModelObjects and the
	 * recursion in buildModelRelationships, so the tree and the diagram model must stay in step.
	 */
	protected DMLTree              dmlTree;
	/** The list of setup statements used when performing case substitutions  */
	protected List<String> setupStatements;
	/** The list of cleanup statements used when performing case substitutions */
	protected List<String> cleanupStatements;
	/**
	 * Provides the regex that marks an explain-plan operation as an index access and the per-index
	 * declaration pattern tested against that operation.
	 */
	protected IndexRecognitionStrategy recognitionStrategy;
	/** The model utility to use in creating the DML tree */
	protected ETModelUtil modelUtil;
	/**
	 * Counter for generated query names; getNextQueryName reads and post-increments it, so the
	 * first unnamed query gets 0 and numbering follows the order in which nameQueries visits
	 * queries.
	 */
	protected int queryNumber;
	/**
	 * Filled while predicate, join and USING columns are matched and by
	 * createIndirectRelationships; analyzeIndexes then reads it to flag candidate indexes and to
	 * choose columns for new ones. buildModelRelationships replaces it with an empty set, so it
	 * must run before analyzeIndexes.
	 */
	protected Set<Pair<Column, ISQLFragment>> usedColumns;
	/**
	 * Created empty by buildModelRelationships, filled by populateModelRelationships for each
	 * processed clause, then read once by assembleRelationships; entries with empty lists are
	 * created freely and skipped there.
	 */
	protected Map<Set<ContainerNode>, List<ColumnRelationship>> dbObjectRelationshipMap;
	/** The progress monitor to provide capabilities for cancellation and feedback to the user */
	protected IProgressMonitor monitor;

	/** The error map where the key is the severity (IStatus.WARNING or IStatus.ERROR) and the value is the set of strings describing the error */
	protected Map<Integer, Set<String>> errors = new TreeMap<Integer, Set<String>>();
	/**
	 * Assigned by run after the index stage whether or not every earlier stage ran, so getModel
	 * returns null when parsing failed and a partly built root when a later stage stopped; an
	 * exception thrown before the assignment leaves it unset.
	 */
	protected RootQuery                 model;
	/**
	 * Starts as an immutable empty list and is replaced only when analyzeIndexes reaches its
	 * naming step, so callers see an empty collection whenever analysis stops early.
	 */
	protected Collection<Index>         suggestedIndexes = Collections.emptyList();
    /**
     * Passed through to the database object cache for DDL lookups and for bulk caching of
     * referenced objects.
     */
    private boolean fullRefresh;
    /**
     * The set of columns that are guaranteed to be used in predicates after the index candidate
     * filtering procedure is executed.
     */
    protected Set<Column> successfullyFilteredColumns = new HashSet<Column>();

	/**
	 * Resolves every datasource-dependent helper up front so the stages in run only read fields.
	 * Both severities get an empty TreeSet before anything can call error or warn, which lets
	 * those methods and canContinue call get without null checks and keeps messages sorted and
	 * free of duplicates.
	 */
	public ModelGenerator(IConnectionPoolProvider connectionPoolProvider,
			String catalog, String schema, String query,
			String explainPlanQuery, String sourceName,
			List<String> setupStatements, List<String> cleanupStatements, boolean fullRefresh)
	{
		super(
				NLS.bind(Messages.ModelGenerator_1, sourceName), connectionPoolProvider);

		this.datasource = connectionPoolProvider.getDatasource();
		this.datasourceId = datasource.getUniqueIdentifier();
		// The cast result may be null or disconnected; cacheDMLNode checks for that and records an
		// error instead of failing later.
		this.contentProvider = (IETDBContentProvider) ETConfigurationManager.getContentProviderforDatasource(datasourceId);
		this.serverType = datasource.getServerType();

		// Delimiters are stripped once here so that later comparisons against the catalog and
		// schema parts of object identifiers, as in matchTableReference and extractPlanMetadata,
		// work on bare names.
		this.catalog = DMLAnalyzerUtil.stripDelimiters(catalog);
		this.schema = DMLAnalyzerUtil.stripDelimiters(schema);
		this.query = query;
		this.explainPlanQuery = explainPlanQuery;
		this.setupStatements = setupStatements;
		this.cleanupStatements = cleanupStatements;
		this.errors.put(IStatus.ERROR, new TreeSet<String>());
		this.errors.put(IStatus.WARNING, new TreeSet<String>());
		// Must be set before run because parse and updateDMLViewContainer build their fragment
		// managers from it.
		this.parserVersion = ETParserVersionSupport.getParserVersionByDatasource(datasource);
		this.recognitionStrategy = IndexRecognitionStrategy.getIndexRecognitionStrategy(serverType);
		// The model utility depends on both server type and version; its getExactName and
		// delimitIfNecessary calls normalize the names compared or generated later.
		this.modelUtil = ETModelUtil.getInstance(serverType, datasource.getServerVersionNumber());
		this.fullRefresh = fullRefresh;
	}

	/**
	 * Drives the stages in a fixed order: parse sets statement, cacheDMLTree needs it,
	 * createRootQuery and buildCoreModelObjects need dmlTree, buildModelRelationships needs the
	 * columns created before it, and analyzeIndexes needs the usedColumns it leaves behind. Each
	 * stage is guarded by canContinue, so one recorded error or a cancel skips the rest. The
	 * begin-task call passes -1, the value of IProgressMonitor.UNKNOWN, so progress is
	 * indeterminate and subtasks only relabel it. The returned status is OK in every case;
	 * failures reach callers through getErrors.
	 */
	@Override
	public IStatus run(IProgressMonitor monitor)
	{
		// Registers this generator with the shared plan cache; the matching unregister call sits
		// after the try block so it also runs after either catch.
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

			// Remains null if parsing or caching recorded an error; the later guarded stages that
			// dereference it are then skipped by the same canContinue checks.
			RootQuery root = null;
			if (canContinue())
			{
				root = createRootQuery(dmlTree.getRoot(), catalog, schema,
						setupStatements, cleanupStatements);
			}
			if (canContinue())
			{
				monitor.subTask(Messages.ModelGenerator_4);
				// Creates the tables, views, subqueries, CTEs, columns and indexes; relationships
				// are left to the next stage because they resolve columns against these objects.
				buildCoreModelObjects(root,
						(DMLQuery) dmlTree.getRoot());
			}
			if (canContinue())
			{
				monitor.subTask(Messages.ModelGenerator_5);
				// Resets usedColumns and dbObjectRelationshipMap, then fills and assembles them;
				// analyzeIndexes below depends on the usedColumns this stage leaves.
				buildModelRelationships(root);
			}
			if (canContinue())
			{
				monitor.subTask(Messages.ModelGenerator_6);
				analyzeIndexes(root);
			}
			// Stored before the explain-plan step so that step enriches the same object getModel
			// returns.
			this.model = root;
			// Oracle 10g and higher require Explain Plan tasks
			if (datasource.getServerType() == EnumServerType.ORACLE
					&& datasource.getServerVersionNumber().compareTo(
							ServerVersion.V10_0) >= 0)
			{
				// Reached only for the ORACLE server type at version 10.0 or later; the extra
				// generator writes its results into root.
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
			// An explain-plan failure is logged as a warning; only when its cause is a
			// SQLException is the cause's message also recorded as a user-visible error.
			ETLogFactory.getLog(DiagramPlugin.getDefault(), ModelGenerator.class).warn(e.getMessage());
			if (e.getCause() instanceof SQLException)
			{
				error(e.getCause().getLocalizedMessage());				
			}
		}
		catch (Exception e)
		{
			// Any other exception from any stage records the same generic error and prints the
			// trace; model already holds a partly built root when the failure came from the
			// explain-plan step.
			error(Messages.ModelGenerator_7);
			e.printStackTrace();
		}
		PlanCache.unregisterPlanCacheUser(PlanCache.MODELGENERATOR);
		
		return Status.OK_STATUS;
	}

	@Override
	protected void canceling()
	{
		// Requires run to have stored the monitor, since the field is null before that; setting
		// the cancel flag makes the next canContinue check return false.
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
		// Reads the same monitor as canContinue, so it also requires run to have started.
		return monitor.isCanceled();
	}

	private void parse()
	{
		// A fresh manager is created on each call for the datasource's parser version.
		IFragmentManager manager = FragmentManagerFactory
				.createFragmentManager(parserVersion);
		try
		{
			manager.parse(this.query);
			// Stays null when the parsed text holds no DML statement, which routes control to the
			// error branch below.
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
					// Reported only when the tune workflow is unlicensed and the query text is
					// exactly the trial message, so the user sees that message instead of a parse
					// failure.
					error(TrialLicenseManager.TRIAL_MESSAGE);
				}
				else
				{
					// Any other non-DML input gets the generic error, which as an ERROR entry
					// stops every later stage of run.
					error(Messages.ModelGenerator_8);
				}
			}
		}
		catch (IOException e)
		{
			// A parse I/O failure also records an error, so cacheDMLTree is not reached with a
			// null statement.
			e.printStackTrace();
			error(Messages.ModelGenerator_9);
		}
	}

	private void cacheDMLTree()
	{
		// Requires statement from parse; run guarantees this because parse records an error
		// whenever it leaves statement null.
		dmlTree = DMLTreeBuilder.createDMLTree(statement);
		// Passes the default catalog and schema explicitly because the same population path is
		// reused for views with their own catalog and schema.
		cacheDMLNode(dmlTree.getRoot(), catalog, schema);
	}

	private void cacheDMLNode(DMLNode node, String catalog, String schema)
	{
		// A missing or disconnected content provider records an error; the check below then skips
		// population, so the error path and the population path do not both run.
		if (contentProvider == null || !contentProvider.isConnected())
		{
			error(Messages.ModelGenerator_13);
		}
		// Passing null as the recursion node makes populateDMLContainer attach child queries and
		// CTEs to the root node itself.
		if (canContinue())
			populateDMLContainer(node, null, node.getDMLFragment(), catalog,
					schema);
	}

	/**
	 * Mirrors one DMLView into a diagram View: the name is the normalized alias or null,
	 * updateViewContainer supplies columns and nested objects, and indexes are bound afterwards
	 * because getRightColumns searches the columns that call created.
	 */
	private void addViewToContainer(QueryContainer container, DMLView dmlView)
	{
		String name = dmlView.getAlias() != null ? modelUtil.getExactName(dmlView
				.getAlias()) : null;
		View view = createView(dmlView.getObjectIdentifier(),
				dmlView.getSynonymIdentifier(), name, dmlView.getDDL(),
				container, dmlView.getRowNumber());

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

		// The view joins its container only after its whole subtree is built.
		container.getViews().add(view);

	}

	/**
	 * Same steps as addViewToContainer for materialized views, which go to the container's
	 * separate materialized-view list that recursivelyBuildModelRelationships later pairs with DML
	 * nodes by index.
	 */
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
	 * Remote objects get an identity and one reference info but no columns or indexes here;
	 * translateToColumn creates their columns on demand when a qualified column names the remote
	 * object.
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

	/**
	 * Shared by views and materialized views. It records the view reference, creates columns from
	 * the catalog description, mirrors the nested tables, views, materialized views, remote
	 * objects and subqueries found in the view's DDL, and finally links view columns to the
	 * columns they come from inside the view.
	 */
	private void updateViewContainer(DMLView dmlView, ViewContainer view)
	{
		FragmentReferenceInfo ri = createFragRefInfo(dmlView.getDMLFragment(),
				dmlView.getAlias());
		view.getReferenceInfos().add(ri);

		// DML columns carry the catalog identifier, so createColumn takes their names and
		// datatypes from it.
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

		// Subqueries come from the view's own parsed node, which updateDMLViewContainer sets after
		// parsing the view DDL.
		for (DMLQuery childNode : dmlView.getNode().getChildren())
		{
			addSubQueryToContainer(view, childNode);
		}

		// The linking pass runs last because translateToColumn searches the nested objects created
		// above. Example: view column ID whose child name is ID resolves to column ID of a table
		// inside the view, giving view.ID the child table.ID and table.ID the parent view.ID. Both
		// flags are false, so no reference info is added and the search stays inside the view.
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
					if (childColumn != null)
					{
						column.setChildColumn(childColumn);
						childColumn.setParentColumn(column);
					}
				}
			}
		}
	}

	/**
	 * Builds a CTE node with three reference infos: the place where it is referenced, its SELECT
	 * under the alias, and its SELECT again under the CTE name, so the diagram can navigate to
	 * either site. Nested objects are added before columns because addColumnstoContainer resolves
	 * column sources among them.
	 */
	private void addCTEToContainer(QueryContainer container, DMLCTE child)
	{
		CTE cte = createCTE(modelUtil.getExactName(child.getName()), child
				.getAlias() == null ? null : modelUtil.getExactName(child
				.getAlias()), child.getDDL(), container, child.getRowNumber());

		FragmentReferenceInfo tableRefInfo = createFragRefInfo(child
				.getTableRefFragment(), child.getAlias());
		cte.getReferenceInfos().add(tableRefInfo);

		FragmentReferenceInfo dmlInfo = createFragRefInfo(child
				.getDMLFragment(), child.getAlias());
		cte.getReferenceInfos().add(dmlInfo);

		FragmentReferenceInfo nameInfo = createFragRefInfo(child
				.getDMLFragment(), child.getName());
		cte.getReferenceInfos().add(nameInfo);

		addObjectsToContainer(cte, child);

		container.getCtes().add(cte);
		addColumnstoContainer(cte, child);
	}

	/**
	 * A subquery without an alias gets a null name here; nameQueries later gives it a generated
	 * alias. The reference info added here is the first one, which translateToQuery and the
	 * natural-join code match by span.
	 */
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

	/**
	 * Expands * or qualifier.* into copies of source columns taken from the container's nodes;
	 * subqueries with a nested type other than NONE are skipped in both branches.
	 */
	private void addStarColumns(QueryContainer container,
			ISelectColumn starSelectColumn)
	{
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
				// With a qualifier, only the first node that matches it contributes, then the loop
				// stops; example: SELECT e.* FROM emp e, dept d copies only emp's columns.
				if (matches(contNode, starSelectColumn.getTable(),
						starSelectColumn.getCatalog(), starSelectColumn
								.getSchema()))
				{
					for (Column col : contNode.getColumns())
					{
						addStarColumn(container, col);
					}
					break;
				}
			}
		}
		else
		{
			// Without a qualifier, each remaining node contributes in getContainerNodes order, so
			// a bare * over emp and dept copies both column lists.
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
	 * The copy has no object identifier, only name, DDL and datatype, and is chained to its source
	 * through the child and parent links that getColumnChildren and isColumnParent follow later.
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

	/**
	 * Columns are created before indexes because getRightColumns binds index columns by searching
	 * the table's existing columns.
	 */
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
	 * Returns the node's columns that an index column refers to. A candidate must belong to the
	 * object whose identifier equals the grandparent of the index column's identifier; it then
	 * matches by exact name or, for function indexes, by appearing in the expression.
	 */
	private List<Column> getRightColumns(ContainerNode containerNode,
			DMLColumn dmlColumn)
	{
		List<Column> matchedColumn = new ArrayList<Column>();
		// Longest names are tried first so that a longer name is consumed before a shorter one
		// inside it. Example: for UPPER(LAST_NAME) with columns LAST_NAME and NAME, LAST_NAME
		// matches first and leaves UPPER(), so NAME does not also match as a substring.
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
					// Only the first occurrence is cut out; indexOf cannot return -1 here because
					// contains was true.
					int end = start + column.getName().length();
					functionIndexExpression = functionIndexExpression
							.substring(0, start)
							+ functionIndexExpression.substring(end,
									functionIndexExpression.length());
				}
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

	/**
	 * Build model objects for the passed Query. This method is used to build the model for everything except the relationships,
	 * buildModelRelationships() builds the relationships.
	 * @param query
	 * @param dmlNode
	 */
	private void buildCoreModelObjects(QueryContainer query, DMLQuery dmlNode) {		
		// Tables, views and child queries are created first so the select-list columns can be
		// traced to them.
		addObjectsToContainer(query, dmlNode);
		
		// Only a SELECT root gets result columns; UPDATE, DELETE and other statements contribute
		// objects only.
		if(dmlNode.getDMLFragment() instanceof ISelectStatement) {

			// Root select-list columns are collected here; child queries receive theirs during
			// tree population in populateSubQueries and getDMLCTE.
			for(ISQLFragment columnFrag : ((ISelectStatement)dmlNode.getDMLFragment()).getSelectClause().getFragments(EnumFragmentType.SELECTCOLUMN)) {
				dmlNode.getColumns().add((ISelectColumn) columnFrag);
			}
			addColumnstoContainer(query, dmlNode);
		} 
	}
	
	/**
	 * Add the DBObjects for the passed query, plus any subqueries and CTEs.
	 * @param container
	 * @param dmlNode
	 */
	private void addObjectsToContainer(QueryContainer container, DMLQuery dmlNode) {

		// Objects are added in the same order as the DML node's lists, which
		// recursivelyBuildModelRelationships relies on when it pairs views and materialized views
		// with DML nodes by index.
		for(DMLObject.DMLTable dmlTable : dmlNode.getDMLTables()) {
			addTableToContainer(container, dmlTable);
		}
		
		for(DMLObject.DMLView dmlView : dmlNode.getDMLViews()) {
			addViewToContainer(container, dmlView);
		}
		
		for(DMLObject.DMLMaterializedView dmlMView : dmlNode.getDMLMaterializedViews()) {
			addMaterializedViewToContainer(container, dmlMView);
		}

		for(DMLObject.DMLRemoteObject dmlRemoteObject : dmlNode.getDMLRemoteObjects()) {
			addRemoteObjectToContainer(container, dmlRemoteObject);
		}
		
		// Children keep their tree order within the subquery and CTE lists; the loop stops at the
		// first failed canContinue, so a cancel leaves the remaining children unbuilt.
		for (DMLQuery child : dmlNode.getChildren()) {
			if(canContinue()) {
				if (child.getNestedType().equals(NestedDMLQueryType.CTE)) {
					addCTEToContainer(container, (DMLCTE) child);
				} else {
					addSubQueryToContainer(container, child);
				}
			}
			else {
				break;
			}
		}
	}
	
	/**
	 * Add columns for the passed query object.
	 * @param container
	 * @param dmlNode
	 */
	private void addColumnstoContainer(QueryContainer container, DMLQuery dmlNode) {
		// Iterator over an explicit CTE column list; when present, its names replace select-list
		// names by position, as in WITH c(a, b) AS (SELECT x, y FROM t) giving columns a and b.
		Iterator<IColumnName> cteColNames = null;
		if(dmlNode instanceof DMLCTE) {
			// The cast relies on a CTE node's fragment being the SELECT whose parent is the common
			// table expression.
			IColumnNameList cteCols = ((ICommonTableExpression)dmlNode.getDMLFragment().getParent()).getColumnList();
			if(cteCols != null && cteCols.getColumns().length > 0) {
				// CTE has columns. These names will be used instead of the names in the SELECT clause.
				cteColNames = Arrays.asList(cteCols.getColumns()).listIterator();
			}
		}
		
		for(ISelectColumn selectColumn : dmlNode.getColumns()) {
			if(!selectColumn.isStar()) {
				// Name priority comes from extractColumnNameForQuery: alias, then column name,
				// then expression text.
				String columnName = extractColumnNameForQuery(selectColumn);
				IColumnName cteCol = null;

				if(cteColNames != null) {
					// Use the column name from the CTE instead of the name from the SELECT clause.
					cteCol = cteColNames.next();
					String cteColName = modelUtil.getExactName(cteCol.getName().getValue());
					
					// Keeps the select-list name when the model utility returns null for the CTE
					// column.
					columnName = cteColName != null ? cteColName : columnName;
				}
				
				Column column = createColumn(null, columnName, selectColumn.getSQL(), container);
				container.getColumns().add(column);

				ISQLFragment[] columnNameFragments = selectColumn.getFragments(EnumFragmentType.COLUMNNAME);
				// Only the first column-name fragment becomes the child; for SELECT a.x + b.y the
				// result column links to a.x alone and takes its datatype.
				if(columnNameFragments.length > 0) {
					// searchParent is false, so a source column is looked for only among this
					// container's own objects.
					Column childColumn = translateToColumn(container, (IColumnName) columnNameFragments[0], true, false);
					if(childColumn != null) {
						column.setDatatype(childColumn.getDatatype());
						column.setChildColumn(childColumn);
						childColumn.setParentColumn(column);
						
						if(cteCol != null) {
							column.getReferenceInfos().add(createFragRefInfo(columnNameFragments[0], columnNameFragments[0].getFragDisplayText()));
						}
					}
				}
				
				// A CTE-renamed column gets a reference to its name in the column list even when
				// no source column was found.
				if (cteCol != null) {
					// Create a reference for the IColumnName fragment so that we can navigate from this column to the SQL fragment.
					column.getReferenceInfos().add(createFragRefInfo(cteCol, modelUtil.getExactName(cteCol.getName().getValue())));
				}
			} else {
				addStarColumns(container, selectColumn);
			}
		}
		
		// Add all columns in a GROUP BY clause to the model.
		ISQLFragment groupBy = dmlNode.getDMLFragment().getFragment(EnumFragmentType.GROUPBYCLAUSE);
		if(groupBy!=null) {
			for(ISQLFragment colName : groupBy.getFragments(EnumFragmentType.COLUMNNAME, 5)){
				translateToColumn(container, (IColumnName) colName,true, false);
			}
		}
	}
	
	
	private void buildModelRelationships(QueryContainer query) {
		// Fresh state on each call, so relationship building does not mix with results of an
		// earlier call.
		dbObjectRelationshipMap = new HashMap<Set<ContainerNode>, List<ColumnRelationship>>();		
		usedColumns = new HashSet<Pair<Column,ISQLFragment>>();
		// Fills dbObjectRelationshipMap and usedColumns by walking the DML tree in step with the
		// model.
		recursivelyBuildModelRelationships(query, dmlTree.getRoot());
		// Turns each non-empty map entry into one relationship; addAllQueryColumns below reads the
		// relationships created here, so this order is required.
		assembleRelationships();
		nameQueries(query); // Set names of all queries in the model.
		addAllQueryColumns(query);
	}
	
	/**
	 * This method will be call for each DMLQuery found in the DMLTree. It is resposible for processing the clauses of the query. When it is done
	 * processing the query's clauses it will walk the child elements that are nested within the query. This includes any canonical views, subqueries
	 * in the FROM or WHERE/HAVING clauses, and subqueries in a SELECT list.
	 * 
	 * @param query
	 * @param dmlNode
	 */
	private void recursivelyBuildModelRelationships(QueryContainer query, DMLNode dmlNode) {
		IWhereClause whereClause = null;
		// Only these four fragment types supply a WHERE clause; other types such as MERGE fall
		// through with none.
		switch(dmlNode.getDMLFragment().getType()) {
		case COMMONTABLEEXPRESSION:
			whereClause = ((ICommonTableExpression)dmlNode.getDMLFragment()).getSelectStatement().getWhereClause(); break;
		case DELETESTATEMENT:
			whereClause = ((IDeleteStatement)dmlNode.getDMLFragment()).getWhereClause(); break;
		case UPDATESTATEMENT:
			whereClause = ((IUpdateStatement)dmlNode.getDMLFragment()).getWhereClause(); break;
		case SELECTSTATEMENT:
			whereClause = ((ISelectStatement)dmlNode.getDMLFragment()).getWhereClause(); break;
		}
		
		// WHERE clause
		if(whereClause != null) {
			processTargetClause(query, dmlNode, whereClause);
		}
		
		if(dmlNode.getDMLFragment().getType() == EnumFragmentType.SELECTSTATEMENT) {
			// HAVING clause
			IHavingClause havingClause = ((ISelectStatement)dmlNode.getDMLFragment()).getHavingClause();
			if(havingClause != null) {
				processTargetClause(query, dmlNode, havingClause);
			}
		}
		
		// FROM clause
		ISQLFragment fromClause = dmlNode.getDMLFragment().getFragment(EnumFragmentType.FROMCLAUSE);
		if(fromClause != null) {
			processTargetClause(query, dmlNode, fromClause);
		}
		
		// Oracle update statement
		ISQLFragment target = dmlNode.getDMLFragment().getFragment(EnumFragmentType.WHEREFROMCLAUSE);
		if(target != null) {
			processTargetClause(query, dmlNode, target);
		}
		
		// MERGE statements contribute their ON condition as a clause of its own.
		if(dmlNode.getDMLFragment().getType()==EnumFragmentType.MERGE){
			ISQLFragment mergeOnConditionClause = dmlNode.getDMLFragment().getFragment(EnumFragmentType.MERGEONCONDITIONCLAUSE); 
			if(mergeOnConditionClause!=null){
				
				processTargetClause(query, dmlNode, mergeOnConditionClause);
			}
		}

		// Subqueries and CTEs
		for (int i=0; i<dmlNode.getChildren().size(); i++) {
			if(canContinue()) {
				List<QueryContainer> sqsAndCTEs =  new ArrayList<QueryContainer>(query.getSubqueries());
				sqsAndCTEs.addAll(query.getCtes());
				recursivelyBuildModelRelationships(sqsAndCTEs.get(i), dmlNode.getChildren().get(i));
			}
		}
		
		// Canonical views
		for (int i=0; i<dmlNode.getDMLViews().size(); i++) {
			if(canContinue()) {
				recursivelyBuildModelRelationships(query.getViews().get(i), dmlNode.getDMLViews().get(i).getNode());
			}
		}
		
		// Canonical Materialized views
		for (int i=0; i<dmlNode.getDMLMaterializedViews().size(); i++) {
			if(canContinue()) {
				recursivelyBuildModelRelationships(query.getMaterializedViews().get(i), dmlNode.getDMLMaterializedViews().get(i).getNode());
			}
		}
	}
	
	/**
	 * This is a helper method to proces a clause such as the WHERE clause, HAVING clause, FROM clause or Oracle update-from statement. Various
	 * helper methods are used to get the conditions in a clause and process them.
	 * @param queryNode
	 * @param dmlNode
	 * @param targetClause
	 */
	private void processTargetClause(QueryContainer queryNode, DMLNode dmlNode, ISQLFragment targetClause) {
		// Pairs from the four sources are pooled before assignment, so their list order decides
		// which pair claims a map entry first in populateModelRelationships.
		List<ColumnRelationship> conditionColumnPairs = new ArrayList<ColumnRelationship>();
		
		// Process Joins
		conditionColumnPairs.addAll(processJoins(queryNode, targetClause));
		
		// Process condition bodies
		conditionColumnPairs.addAll(processConditionBodies(queryNode, targetClause, false));
		
		// Natural Joins
		conditionColumnPairs.addAll(processNaturalJoins(queryNode, dmlNode, targetClause));
		
		// Cross/Outer Apply Joins
		conditionColumnPairs.addAll(processCrossOuterApplyJoins(queryNode, dmlNode, targetClause));
		
		populateModelRelationships(queryNode, conditionColumnPairs);
	}
	
	/**
	 * Relates NATURAL JOINs by column name. Each side is found among the container's nodes, then
	 * each left column is paired with each right column of the same name. Example: emp NATURAL
	 * JOIN dept sharing DEPT_ID and NAME yields two pairs, each sharing one reference info on both
	 * of its columns.
	 */
	private List<ColumnRelationship> processNaturalJoins(QueryContainer queryNode, DMLNode dmlNode, ISQLFragment targetClause) {
		List<ColumnRelationship> results = new ArrayList<ColumnRelationship>();
		
		// Process natural joins
		List<IJoinClause> ownedNaturalJoinClauses = Util.getDMLNaturalJoins(targetClause);
		for(IJoinClause joinClause : ownedNaturalJoinClauses) {
			// Get left table name, alias is optional
			String leftAlias = joinClause.getLeftTableReference().getAlias() != null ? joinClause.getLeftTableReference().getAlias().getValue() : null;
			ObjectIdentifier leftTable = OptimizerUtils.buildObjectIdentifier(joinClause.getLeftTableReference(), contentProvider, catalog, schema);
			
			// The left/right object can be either a table or a view,
			// so construct two identifiers with both possible types
			leftTable.setType_(EnumObjectType.TABLE);
			ObjectIdentifier leftView = (ObjectIdentifier) leftTable.clone();
			leftView.setType_(EnumObjectType.VIEW);
			
			//there is always a right table
			ObjectIdentifier rightTable = OptimizerUtils.buildObjectIdentifier(joinClause.getRightTableReferences()[0], contentProvider, catalog, schema);
			String rightAlias = joinClause.getRightTableReferences()[0].getAlias() != null ? joinClause.getRightTableReferences()[0].getAlias().getValue() : null;
			
			rightTable.setType_(EnumObjectType.TABLE);
			ObjectIdentifier rightView = (ObjectIdentifier) rightTable.clone();
			rightView.setType_(EnumObjectType.VIEW);
			
			ContainerNode leftDBObject = null;
			ContainerNode rightDBObject = null;
			
			// Search the model for the left/right table based on object identifier and alias
			for(ContainerNode dbObject : queryNode.getContainerNodes(false, false, false, false)) {
				if (dbObject instanceof IdentifiedObject) {
					IdentifiedObject idObj = (IdentifiedObject) dbObject;
					if ((idObj.getObjectIdentifier().equals(leftTable) || idObj.getObjectIdentifier().equals(leftView)) && StringUtils.equalsIgnoreCase(leftAlias, dbObject.getAlias()))
						leftDBObject = dbObject;
					if ((idObj.getObjectIdentifier().equals(rightTable) || idObj.getObjectIdentifier().equals(rightView)) && StringUtils.equalsIgnoreCase(rightAlias, dbObject.getAlias()))
						rightDBObject = dbObject;
				} else {
					if (joinClause.getLeftTableReference().isNestedTable()) {
						for(SubQuery subQuery : queryNode.getSubqueries()) {
							if (joinClause.getLeftTableReference().getNestedTable().getStart() == subQuery.getReferenceInfos().get(0).getStart() && joinClause.getLeftTableReference().getNestedTable().getEnd() == subQuery.getReferenceInfos().get(0).getEnd()) {
								leftDBObject = subQuery;
							}
						}
					}
					if (joinClause.getRightTableReferences()[0].isNestedTable()) {
						for(SubQuery subQuery : queryNode.getSubqueries()) {
							if (joinClause.getRightTableReferences()[0].getNestedTable().getStart() == subQuery.getReferenceInfos().get(0).getStart() && joinClause.getRightTableReferences()[0].getNestedTable().getEnd() == subQuery.getReferenceInfos().get(0).getEnd()) {
								rightDBObject = subQuery;
							}
						}
					}
				}
			}
			
			// Identify the columns common to both tables should there now be a relationship
			if (leftDBObject != null && rightDBObject != null) {
				for(Column leftColumn : leftDBObject.getColumns()) {
					for(Column rightColumn : rightDBObject.getColumns()) {
						if (leftColumn.getName().equals(rightColumn.getName())) {
							FragmentReferenceInfo info = createFragRefInfo(joinClause, joinClause.getFragDisplayText());
							leftColumn.getReferenceInfos().add(info);
							rightColumn.getReferenceInfos().add(info);
							
							ColumnRelationship pair = new ColumnRelationship(joinClause);
							pair.addColumn(leftColumn);
							pair.addColumn(rightColumn);
							results.add(pair);
						}
					}
				}
			}
		}
		
		return results;
	}
	
	/**
	 * For CROSS or OUTER APPLY with a nested right side, the conditions inside that nested table
	 * are processed against the current container, so columns of both the applied query and the
	 * outer tables can be matched.
	 */
	private List<ColumnRelationship> processCrossOuterApplyJoins(QueryContainer queryNode, DMLNode dmlNode, ISQLFragment targetClause){
		List<ColumnRelationship> results = new ArrayList<ColumnRelationship>();		
		
		List<IJoinClause> ownedCrossOuterApplyJoinClauses = Util.getDMLCrossOuterApplyJoins(targetClause);
		
		for (IJoinClause crossOuterJoinClause : ownedCrossOuterApplyJoinClauses) {
			ITableReference rightTableReference = crossOuterJoinClause.getRightTableReferences()[0];
			if(rightTableReference.isNestedTable()) {
				results.addAll(processConditionBodies(queryNode, rightTableReference.getNestedTable(), false));
			}
		}
		return results;
	}

	/**
	 * Each ANSI join found in the clause goes to processOuterJoins, which also walks joins nested
	 * inside its table references.
	 */
	private List<ColumnRelationship> processJoins(QueryContainer queryNode, ISQLFragment targetClause) {
		List<ColumnRelationship> conditionColumnPairs = new ArrayList<ColumnRelationship>();
		
		List<ISQLFragment> joins = Util.getDMLJoins(targetClause);
		for(ISQLFragment join : joins) {
			IJoinClause joinClause = (IJoinClause) join;
			conditionColumnPairs.addAll(processOuterJoins(queryNode, joinClause));
		}
		
		return conditionColumnPairs;
	}

	/**
	 * Process outer joins. This code will be used for the ON clauses and USING clauses for an IJoinClause.  An ITableReference might have
	 * a join clause, if it does then the joins inside the join clause are processed recursively.
	 */
	private List<ColumnRelationship> processOuterJoins(QueryContainer queryNode, IJoinClause jc) {
		List<ColumnRelationship> conditionColumnPairs = new ArrayList<ColumnRelationship>();
		
		// Owned fragments are read by position: an ON or USING clause is expected right after a
		// table reference, which itself follows the join type, so i-1 and i-2 locate them.
		ISQLFragment[] ownedFrags = jc.getOwnedFragments();
		for (int i=0; i < ownedFrags.length; i++) { 
			// A table reference that is itself a join is processed recursively and its pairs are
			// merged.
			if (ownedFrags[i].getType() == EnumFragmentType.LEFTTABLEREFERENCE || ownedFrags[i].getType() == EnumFragmentType.RIGHTTABLEREFERENCE) {
				ITableReference tableRef = (ITableReference) ownedFrags[i].getFragment(EnumFragmentType.TABLEREFERENCE);
				//ANSI JOIN in table reference
				if(tableRef.getJoinClause()!=null){
					conditionColumnPairs.addAll(processOuterJoins(queryNode, tableRef.getJoinClause()));
				}
			} else if (ownedFrags[i].getType() == EnumFragmentType.ONCLAUSE) {
				List<ISQLFragment> ownedConditionBodiesFrags = Util.getDMLConditionBodies(ownedFrags[i]);
				for (ISQLFragment conditionBody : ownedConditionBodiesFrags) {
					IConditionBody condBody = (IConditionBody) conditionBody;
					// A body without expressions that wraps exactly one condition is replaced by
					// that condition's first body; if that still has no expressions the body is
					// skipped.
					if(!condBody.hasExpressions() ){
						if (condBody.getConditions().length ==1){
							condBody = condBody.getConditions()[0].getConditionBodies()[0];
						}
						if(!condBody.hasExpressions() ){
							continue;
						}
					}
					
					// Leaf bodies are taken from the original body; the unwrapped one only decided
					// whether to skip.
					for(IConditionBody currentBody : getAllCondBodies((IConditionBody) conditionBody)) {
						condBody = currentBody;
						List<IColumnName> columnNames = Util.getPredicateColumnFragments(condBody);
						
						ColumnRelationship pair = new ColumnRelationship(condBody);
						for (IColumnName columnName : columnNames) {
							// Each matched column is recorded as used, even when its pair is
							// dropped below.
							Column matchedColumn = translateToColumn(queryNode, columnName, true, true);
							if (matchedColumn != null) {
								usedColumns.add(new Pair<Column, ISQLFragment>(matchedColumn, condBody));
								pair.addColumn(matchedColumn);
							}
						}
						// Only two-column pairs under a join type whose text contains RIGHT, LEFT
						// or FULL are returned from here. When the reference matches, column 0
						// ends on the null-supplying side and column 1 on the preserved side.
						// Example: a LEFT JOIN b ON a.id = b.aid gives (a.id, b.aid); column 1
						// belongs to b, the reference before ON, so the pair becomes (b.aid,
						// a.id).
						if (pair.getColumns().size() == 2 && ownedFrags[i-2].getType() == EnumFragmentType.JOINTYPE && (ownedFrags[i-1].getType() == EnumFragmentType.LEFTTABLEREFERENCE || ownedFrags[i-1].getType() == EnumFragmentType.RIGHTTABLEREFERENCE)) {
							ISQLFragment joinType = ownedFrags[i-2];
							ITableReference tblRef = (ITableReference) ownedFrags[i-1].getFragment(EnumFragmentType.TABLEREFERENCE);
							
							if (joinType.getSQL().toUpperCase().contains("RIGHT")) {
								// The reference before ON is the right table, which a RIGHT join
								// preserves, so its column is moved to position 1.
								if (matchTableReference(pair.getColumn(0).getDatabaseObject(), tblRef)) {
									pair.reverse();
								}
								pair.setInducedType(EnumRelationshipType.OUTER);
								conditionColumnPairs.add(pair);
							} else if (joinType.getSQL().toUpperCase().contains("LEFT")) {
								if (matchTableReference(pair.getColumn(1).getDatabaseObject(), tblRef)) {
									pair.reverse();
								}
								pair.setInducedType(EnumRelationshipType.OUTER);
								conditionColumnPairs.add(pair);
							} else if (joinType.getSQL().toUpperCase().contains("FULL")) {
								// FULL keeps the original order and marks the pair FULLOUTER.
								pair.setInducedType(EnumRelationshipType.FULLOUTER);
								conditionColumnPairs.add(pair);
							}
						}
					}
				}
			} else if (ownedFrags[i].getType() == EnumFragmentType.USINGCLAUSE) {
				// The join type two slots back decides the outer-join direction of the USING
				// pairs.
				conditionColumnPairs.addAll(processUsingClauses(queryNode, (IUsingClause)ownedFrags[i], ownedFrags[i-2]));
			}
		}
		
		return conditionColumnPairs;
	}
	/**
	 * Decides whether a model node is the object a table reference names. Identified nodes need a
	 * matching alias (compared without case, two missing aliases match), a schema and catalog
	 * equal to the reference's or to the generator defaults, and an equal name; other nodes match
	 * when the reference alias equals the node name.
	 */
	private boolean matchTableReference(final ContainerNode node, final ITableReference tblRef) {
		String alias = null;
		String schema = null;
		String catalog = null;
		String name = null;
		if (tblRef.getAlias() != null) {
			alias = DMLAnalyzerUtil.stripDelimiters(tblRef.getAlias().getValue());
		}
		if (tblRef.getSchema() != null) {
			schema = DMLAnalyzerUtil.stripDelimiters(modelUtil.getExactName(tblRef.getSchema().getValue()));
		}
		if (tblRef.getCatalog() != null) {
			catalog = DMLAnalyzerUtil.stripDelimiters(modelUtil.getExactName(tblRef.getCatalog().getValue()));
		}
		if (tblRef.getTableName() != null) {
			name = DMLAnalyzerUtil.stripDelimiters(modelUtil.getExactName(tblRef.getTableName().getValue()));
		}
		if (node instanceof IdentifiedObject) {
			final ObjectIdentifier identifier = ((IdentifiedObject) node).getObjectIdentifier();
			if (!StringUtils.equalsIgnoreCase(alias, node.getAlias())) {
				return false;
			}
			// Example: reference emp e with no schema has schema null, which fails the first test
			// against identifier schema HR, but passes when the default schema is HR.
			if (!((StringUtils.equalsIgnoreCase(schema,
					DMLAnalyzerUtil.stripDelimiters(identifier.getSchema())))
					|| (StringUtils.equalsIgnoreCase(this.schema,
							DMLAnalyzerUtil.stripDelimiters(identifier.getSchema()))))) {
				return false;
			}

			if (!(StringUtils.equalsIgnoreCase(catalog,
					DMLAnalyzerUtil.stripDelimiters(identifier.getCatalog())))
					&& !StringUtils.equalsIgnoreCase(this.catalog,
							DMLAnalyzerUtil.stripDelimiters(identifier.getCatalog()))) {
				return false;
			}
			// The identifier name is compared as stored, without stripping delimiters.
			if (!StringUtils.equalsIgnoreCase(name, identifier.getName())) {
				return false;
			}
			return true;
		} else {
			return StringUtils.equalsIgnoreCase(alias, node.getName());
		}
	}

	/**
	 * Turns the condition bodies of a clause into column pairs along three paths: IN subqueries
	 * pair outer and inner columns by position, other non-EXISTS nested selects pair outer columns
	 * with select-list columns, and plain predicates pair the columns of each leaf body. Bodies
	 * that match one column add a filtering condition to it instead.
	 */
	private List<ColumnRelationship> processConditionBodies(final QueryContainer container,
			final ISQLFragment targetClause, final boolean existsClause) {
		final List<ColumnRelationship> conditionColumnPairs = new ArrayList<ColumnRelationship>();
		final List<ISQLFragment> ownedConditionBodiesFrags = Util.getDMLConditionBodies(targetClause);
		for (final ISQLFragment conditionBodyFragment : ownedConditionBodiesFrags) {
			IConditionBody condBody = (IConditionBody) conditionBodyFragment;
			// Same one-level unwrap as in processOuterJoins.
			if (!condBody.hasExpressions()) {
				if (condBody.getConditions().length == 1) {
					condBody = condBody.getConditions()[0].getConditionBodies()[0];
				}
				if (!condBody.hasExpressions()) {
					continue;
				}
			}
			final ISQLFragment inSubquery = condBody.getFragment(EnumFragmentType.INSUBQUERYCONDITION);
			// Example: (a, b) IN (SELECT x, y, z FROM t) pairs a with x and b with y; z is ignored
			// because the count is the smaller of the two lists.
			if (inSubquery != null) {
				final SubQuery subquery = translateToQuery(container,
						inSubquery.getFragment(EnumFragmentType.SELECTSTATEMENT));
				final List<IColumnName> topColumns = this.extractTopQueryColumns(condBody);
				final List<Column> nestedColumns = new ArrayList<Column>();
				for (final Column column : subquery.getColumns()) {
					// Columns flagged secondary are left out of the positional match.
					if (!column.isSecondary()) {
						nestedColumns.add(column);
					}
				}
				// May be null, which leaves the pair without an induced type.
				final EnumRelationshipType inType = this.getRelationshipType(subquery);
				final int minIndex = topColumns.size() > nestedColumns.size() ? nestedColumns.size()
						: topColumns.size();
				for (int i = 0; i < minIndex; i++) {
					final ColumnRelationship pair = new ColumnRelationship(condBody);
					pair.setInducedType(inType);
					final Column matchedColumn1 = translateToColumn(container, topColumns.get(i), true, true);
					if (matchedColumn1 != null) {
						usedColumns.add(new Pair<Column, ISQLFragment>(matchedColumn1, condBody));
						pair.addColumn(matchedColumn1);
						final Column matchedColumn2 = nestedColumns.get(i);
						if (matchedColumn2 != null) {
							usedColumns.add(new Pair<Column, ISQLFragment>(matchedColumn2, condBody));
							pair.addColumn(matchedColumn2);
							conditionColumnPairs.add(pair);
						}
					}
				}
			} else {
				final ISQLFragment[] allChildSelects = condBody
						.getFragments(EnumFragmentType.SELECTSTATEMENT);
				// A nested select whose parent is an EXISTS condition is not handled here and
				// falls to the plain-predicate path.
				if (allChildSelects != null && allChildSelects.length > 0
						&& allChildSelects[0].getParent()
								.getType() != EnumFragmentType.EXISTSCONDITION) {
					// Keeps only outermost selects: a select is skipped when an already kept
					// select contains its start position.
					final List<ISQLFragment> childSelects = new ArrayList<ISQLFragment>();
					for (final ISQLFragment frag : allChildSelects) {
						boolean found = false;
						for (final ISQLFragment child : childSelects) {
							if (child.containsStreamPosition(frag.getStart())) {
								found = true;
								break;
							}
						}
						if (!found) {
							childSelects.add(frag);
						}
					}
					for (final ISQLFragment inSelectStatement : childSelects) {
						final List<IColumnName> topColumns = this.extractTopQueryColumns(condBody);
						final List<ISelectColumn> nestedColumns = this.extractNestedQueryColumns(condBody);
						final ColumnRelationship pair = new ColumnRelationship(condBody);
						final SubQuery subquery = translateToQuery(container, inSelectStatement);
						for (final IColumnName columnName : topColumns) {
							final Column matchedColumn = translateToColumn(container, columnName, true, true);
							if (matchedColumn != null) {
								usedColumns.add(new Pair<Column, ISQLFragment>(matchedColumn, condBody));
								pair.addColumn(matchedColumn);
							}
						}
						for (final ISelectColumn columnName : nestedColumns) {
							final Column matchedColumn = translateToNestedQueryColumn(subquery, columnName);
							if (matchedColumn != null) {
								usedColumns.add(new Pair<Column, ISQLFragment>(matchedColumn, condBody));
								pair.addColumn(matchedColumn);
							}
						}
						// Exactly two columns form a pair; one column becomes a filtering
						// condition; zero or more than two are dropped.
						if (pair.getColumns().size() == 2) {
							conditionColumnPairs.add(pair);
						} else if (pair.getColumns().size() == 1) {
							pair.getColumn(0).getFilteringConditions().add(condBody);
						}
					}
				} else {
					// Plain predicates are flattened into leaf bodies, each producing at most one
					// pair.
					for (final IConditionBody condBody1 : this.getAllCondBodies((IConditionBody) conditionBodyFragment)) {
						condBody = condBody1;
						final List<IColumnName> columnNames = Util.getPredicateColumnFragments(condBody);
						final ColumnRelationship pair = new ColumnRelationship(condBody);
						for (final IColumnName columnName : columnNames) {
							final Column matchedColumn = translateToColumn(container, columnName, true, true);
							if (matchedColumn != null) {
								usedColumns.add(new Pair<Column, ISQLFragment>(matchedColumn, condBody));
								pair.addColumn(matchedColumn);
							}
						}
						if (pair.getColumns().size() == 2) {
							// Inside an EXISTS or NOT EXISTS subquery a correlated predicate takes
							// that relationship type, oriented so column 0 lies in the enclosing
							// container; when neither container encloses the other the pair stays
							// untyped.
							if (container instanceof SubQuery) {
								final SubQuery subQuery = (SubQuery) container;
								if (subQuery.getNestedType() == EnumNestedQueryType.EXISTS
										|| subQuery.getNestedType() == EnumNestedQueryType.NOT_EXISTS) {
									final QueryContainer container1 = pair.getColumn(0).getDatabaseObject()
											.getContainer();
									final QueryContainer container2 = pair.getColumn(1).getDatabaseObject()
											.getContainer();
									final EnumRelationshipType relType = subQuery.getNestedType() == EnumNestedQueryType.EXISTS
											? EnumRelationshipType.EXISTS
											: EnumRelationshipType.NOTEXISTS;
									if (this.isParentOf(container1, container2)) {
										pair.setInducedType(relType);
									} else if (this.isParentOf(container2, container1)) {
										pair.reverse();
										pair.setInducedType(relType);
									}
								}
							}
							// Operator type codes 101 and 102 both mark the pair OUTER; 101 also
							// reverses it.
							if ((condBody.getOperator() != null)
									&& (condBody.getOperator().getType() == 101)) {
								pair.reverse();
								pair.setInducedType(EnumRelationshipType.OUTER);
							} else if ((condBody.getOperator() != null)
									&& (condBody.getOperator().getType() == 102)) {
								pair.setInducedType(EnumRelationshipType.OUTER);
							}

							// A token of type OUTER_JOIN_OPERATOR in the left expression marks the
							// pair OUTER as it stands; one in the right expression also reverses
							// it. These checks run after the EXISTS typing, so an outer marker
							// overrides it.
							for (final ITokenDescriptor token : condBody.getLeftExpression().getTokens()) {
								if ((token.getTokenType() != null)
										&& token.getTokenType().equals(EnumSQLTypes.OUTER_JOIN_OPERATOR)) {
									pair.setInducedType(EnumRelationshipType.OUTER);
								}
							}
							for (final ITokenDescriptor token : condBody.getRightExpression().getTokens()) {
								if ((token.getTokenType() != null)
										&& token.getTokenType().equals(EnumSQLTypes.OUTER_JOIN_OPERATOR)) {
									pair.reverse();
									pair.setInducedType(EnumRelationshipType.OUTER);
								}
							}
							conditionColumnPairs.add(pair);
						} else if (pair.getColumns().size() == 1) {
							pair.getColumn(0).getFilteringConditions().add(condBody);
						}
					}
				}
			}
		}
		return conditionColumnPairs;
	}

	/**
	 * Flattens nested AND and OR structure into the leaf bodies that have expressions, depth
	 * first. Example: a = b AND (c = d OR e > 1) yields three leaves; a body with neither
	 * expressions nor conditions yields an empty list.
	 */
	private List<IConditionBody> getAllCondBodies(final IConditionBody cb) {
		final List<IConditionBody> retList = new ArrayList<IConditionBody>();
		if (cb.hasExpressions()) {
			retList.add(cb);
		} else if (cb.getConditions().length > 0) {
			for (final ICondition condition : cb.getConditions()) {
				for (final IConditionBody conditionBody : condition.getConditionBodies()) {
					retList.addAll(this.getAllCondBodies(conditionBody));
				}
			}
		} else {
			return retList;
		}
		return retList;
	}

	/**
	 * True when container1 is a proper ancestor of container2, found by walking container2's chain
	 * of containers; a container is not its own parent.
	 */
	private boolean isParentOf(final QueryContainer container1, final QueryContainer container2) {
		if (container2.getContainer() == container1) {
			return true;
		} else if (container2.getContainer() != null) {
			return this.isParentOf(container1, container2.getContainer());
		}
		return false;
	}

	private EnumRelationshipType getRelationshipType(final SubQuery subQuery) {
		EnumRelationshipType inType;
		// switches on the declaration position of the EnumNestedQueryType constant
		switch (subQuery.getNestedType().ordinal()) {
			case 2 :
			case 4 :
				inType = EnumRelationshipType.EXISTS;
				break;
			case 3 :
			case 5 :
				inType = EnumRelationshipType.NOTEXISTS;
				break;
			// Positions not listed above give null, which leaves the pair without an induced type.
			default :
				inType = null;
				break;
		}
		return inType;
	}

	/**
	 * Finds the direct subquery whose first reference info spans exactly the fragment;
	 * addSubQueryToContainer makes the DML fragment reference the first one. Returns null when no
	 * subquery matches.
	 */
	private SubQuery translateToQuery(final QueryContainer container,
			final ISQLFragment fragment) {
		for (final SubQuery query : container.getSubqueries()) {
			if ((fragment.getStart() == query.getReferenceInfos().get(0).getStart())
					&& (fragment.getEnd() == query.getReferenceInfos().get(0).getEnd())) {
				return query;
			}
		}
		return null;
	}

	/**
	 * Searches tables, views, materialized views, CTEs, subqueries and remote objects in that
	 * order and returns the first hit. Example: an unqualified ID present in both a table and a
	 * subquery of the same query resolves to the table's column.
	 */
	private Column translateToColumn(final QueryContainer container, final IColumnName columnName,
			final boolean addReference, final boolean searchParent) {
		Column result = this.translateToColumn(container, columnName, container.getTables(),
				addReference);
		if (result == null) {
			result = this.translateToColumn(container, columnName, container.getViews(),
					addReference);
			if (result == null) {
				result = this.translateToColumn(container, columnName, container.getMaterializedViews(),
						addReference);
				if (result == null) {
					result = this.translateToColumn(container, columnName, container.getCtes(),
							addReference);
					if (result == null) {
						result = this.translateToQueryColumn(container, columnName,
								container.getSubqueries(), addReference, searchParent);
						if (result == null) {
							result = this.translateToColumn(container, columnName, container.getRemoteObjects(),
									addReference);
						}
					}
				}

			}
		}
		return result;
	}

	/**
	 * Remote objects named by the column's qualifier reuse a column matched without case or get a
	 * new one, which is attached and referenced only when addReference is true; otherwise the new
	 * column is returned detached. Other nodes need a case-sensitive name match after
	 * normalization and a qualifier accepted by matches.
	 */
	private Column translateToColumn(final QueryContainer container, final IColumnName columnName,
			final List<? extends ContainerNode> searchNodes, final boolean addReference) {
		final String exactColumnName = this.modelUtil.getExactName(columnName.getName().getValue());
		for (final ContainerNode node : searchNodes) {
			// remote object referenced by the column's table name or alias
			if (this.remoteObjectMatchColumn(node, columnName)) {

				final List<Column> columns = ((RemoteObject) node).getColumns();

				for (final Column existingColumn : columns) {
					// if the column is found, just attach the reference to it
					if (existingColumn.getName().equalsIgnoreCase(exactColumnName)) {
						this.addReferences(existingColumn, columnName);
						return existingColumn;
					}
				}

				// create new one if not found
				final Column column = this.createColumn(null, exactColumnName, "", node);

				if (addReference) {
					this.addReferences(column, columnName);
					columns.add(column);
				}
				return column;
			} else {
				// An unqualified column matches in the first node that has that name, because
				// matches accepts a missing qualifier.
				for (final Column column : node.getColumns()) {
					if (column.getName().equals(exactColumnName) && this.matches(node,
							columnName.getTable(), columnName.getCatalog(), columnName.getSchema())) {
						if (addReference) {
							this.addReferences(column, columnName);
						}
						return column;
					}
				}
			}
		}
		return null;
	}

	/**
	 * Requires a qualifier, compared without case against the remote object's identifier name or
	 * its alias.
	 */
	private boolean remoteObjectMatchColumn(final ContainerNode node, final IColumnName columnName) {
		return node instanceof RemoteObject && columnName.getTable() != null
				&& (((RemoteObject) node).getObjectIdentifier().getName()
						.equalsIgnoreCase(columnName.getTable().getValue())
						|| ((RemoteObject) node).getAlias()
								.equalsIgnoreCase(columnName.getTable().getValue()));
	}

	/**
	 * Looks for the column among subquery result columns. The qualifier passes when absent, equal
	 * to the subquery name, or equal without case to the name or alias of a table inside the
	 * subquery.
	 */
	private Column translateToQueryColumn(final QueryContainer container, final IColumnName columnName,
			final List<SubQuery> searchSubqueries, final boolean addReference,
			final boolean searchParent) {
		final String exactColumnName = this.modelUtil.getExactName(columnName.getName().getValue());
		final String exactTableName = columnName.getTable() != null
				? this.modelUtil.getExactName(columnName.getTable().getValue())
				: null;
		for (final SubQuery subquery : searchSubqueries) {
			boolean tableMatch = false;
			if (exactTableName != null) {
				for (final Table table : subquery.getAllTables()) {
					if (table.getName().equalsIgnoreCase(exactTableName)
							|| (table.getAlias() != null && table.getAlias().equalsIgnoreCase(exactTableName))) {
						tableMatch = true;
						break;
					}
				}
			}
			for (final Column column : subquery.getColumns()) {
				if (column.getName().equals(exactColumnName) && (exactTableName == null
						|| exactTableName.equals(subquery.getName()) || tableMatch)) {
					if (addReference) {
						this.addReferences(column, columnName);
					}
					return column;
				}
			}
		}
		// From a nested subquery such as EXISTS or IN, the search continues in the enclosing
		// container with the full lookup order, so outer references resolve; it climbs further
		// while each container is itself a nested subquery. The climb happens before this
		// container's remote objects are searched.
		if (searchParent && (container instanceof SubQuery)
				&& ((SubQuery) container).getNestedType() != EnumNestedQueryType.NONE) {
			// searching the parent
			return this.translateToColumn(container.getContainer(), columnName, addReference,
					searchParent);
		}
		return null;
	}

	/**
	 * Matches by the name extractColumnNameForQuery derives, so an aliased select column is found
	 * under its alias; a reference to the select column is added on a hit.
	 */
	private Column translateToNestedQueryColumn(final SubQuery query,
			final ISelectColumn selectColumn) {
		final String exactColumnName = this.extractColumnNameForQuery(selectColumn);
		for (final Column column : query.getColumns()) {
			if (column.getName().equals(exactColumnName)) {
				column.getReferenceInfos().add(
						this.createFragRefInfo(selectColumn, selectColumn.getFragDisplayText()));
				return column;
			}
		}
		return null;
	}

	/**
	 * Returns true when no qualifier is given. Otherwise the qualifier must equal the node alias,
	 * or its name when the alias is empty; a catalog or schema, when given, must equal that part
	 * of the synonym identifier if present, else of the object identifier, and fails for nodes
	 * without one. Example: with FROM emp e, emp.id does not match because alias e is in use.
	 */
	private boolean matches(
			final ContainerNode node,
			final ITokenDescriptor table,
			final ITokenDescriptor catalog,
			final ITokenDescriptor schema) {
		final String aliasInUse = !StringUtils.isEmpty(node.getAlias()) ? node.getAlias()
				: node.getName();
		final IdentifiedObject idNode = node instanceof IdentifiedObject ? (IdentifiedObject) node
				: null;
		final ObjectIdentifier identifier = idNode != null
				? idNode.getSynonymIdentifier() != null ? idNode.getSynonymIdentifier()
						: idNode.getObjectIdentifier()
				: null;
		if (table != null) {
			if (!(this.modelUtil.getExactName(table.getValue()).equals(aliasInUse) && (catalog == null
					|| ((identifier != null)
					&& this.modelUtil.getExactName(catalog.getValue()).equals(identifier.getCatalog()))) &&
					(schema == null
							|| ((identifier != null)
							&& this.modelUtil.getExactName(schema.getValue()).equals(identifier.getSchema()))))) {
				return false;
			}
		}
		return true;
	}

	/**
	 * Adds a reference for the column text and, for a qualified column, records the qualifier text
	 * on the column and adds a reference for the qualifier token to the owning node.
	 */
	private void addReferences(final Column column, final IColumnName columnName) {
		column.getReferenceInfos()
				.add(this.createFragRefInfo(columnName, columnName.getFragDisplayText()));
		if (columnName.hasTable()) {
			final ITokenDescriptor columnTable = columnName.getTable();
			column.setTable(columnTable.getValue());
			// Example: a qualifier at stream position 10 with length 3 yields the span 9 to 12.
			final int startParent = columnTable.getStreamPosition() - 1;
			final int endParent = columnTable.getStreamPosition() + columnTable.getLength() - 1;
			column.getDatabaseObject().getReferenceInfos().add(this.createFragRefInfo(columnTable,
					columnTable.getValue(), startParent, endParent));
		}
	}

	/**
	 * Example: SELECT sal * 12 AS annual yields annual, SELECT ename yields ename, and SELECT sal
	 * * 12 yields the expression text.
	 */
	private String extractColumnNameForQuery(final ISelectColumn selectColumnName) {
		return selectColumnName.getAlias() != null
				? this.modelUtil.getExactName(selectColumnName.getAlias().getValue())
				: selectColumnName.getName() != null
						? this.modelUtil.getExactName(selectColumnName.getName().getValue())
						: (selectColumnName.getExpression() != null ? selectColumnName.getExpression().getSQL()
								: selectColumnName.getSQL());
	}
    //Get the list of join clause columns that are part of the top-level
    //query
    private List<IColumnName> extractTopQueryColumns(IConditionBody condBody) {
        // Walks the body's fragments in order, collecting column names from expression fragments
        // that contain no nested select, and stops at the first IN subquery condition so columns
        // after it are not collected.
        List<IColumnName> columns = new LinkedList<IColumnName>();
        FragmentWalker fragmentWalker = FragmentModifier.walkFragment(condBody);
        IParserObject parserObject = fragmentWalker.getNextObject();

        while (parserObject != null) {
            if (parserObject.getObjectType() == IParserObject.EnumParserObject.FRAGMENT_WALKER) {
                ISQLFragment frag = ((FragmentWalker) parserObject).getFragment();
                //If the fragment is part of nested query, we don't need it, as we have retrieved it earlier
                if (frag.getFragments(EnumFragmentType.SELECTSTATEMENT).length > 0) {
                    parserObject = fragmentWalker.getNextObject();
                    continue;
                }
                else if (frag.getType() == EnumFragmentType.LEFTEXPRESSION || frag.getType() == EnumFragmentType.RIGHTEXPRESSION) {
                    // A left or right expression wrapping an expression is replaced by the inner
                    // one before the type test.
                    if (frag.getFragment(EnumFragmentType.EXPRESSION) != null)
                        frag = frag.getFragment(EnumFragmentType.EXPRESSION);
                }
                // A right expression without an inner expression is collected directly.
                if (frag.getType() == EnumFragmentType.EXPRESSION || frag.getType() == EnumFragmentType.RIGHTEXPRESSION) {
                    for (ISQLFragment sqlFrag: frag.getFragments(EnumFragmentType.COLUMNNAME))
                        columns.add((IColumnName) sqlFrag);
                } else if (frag.getType() == EnumFragmentType.INSUBQUERYCONDITION) {
                    return columns;
                }
            }

            parserObject = fragmentWalker.getNextObject();
        }

        return columns;
    }

    /**
     * Returns the select-list columns of the first nested select, or an empty list when it has no
     * select clause or no columns; the caller reaches it only where the body holds at least one
     * nested select, so index 0 exists.
     */
    private List<ISelectColumn> extractNestedQueryColumns(ISQLFragment sqlFragment) {
        List<ISelectColumn> columns = new LinkedList<ISelectColumn>();

        if (sqlFragment.getFragments(EnumFragmentType.SELECTSTATEMENT) != null) {
            ISelectStatement nestedFrag = (ISelectStatement) sqlFragment.getFragments(EnumFragmentType.SELECTSTATEMENT)[0];
            ISelectClause selectClause = nestedFrag.getSelectClause();

            if (selectClause != null && selectClause.getColumns().length > 0) {
                for (ISelectColumn selectColumn: selectClause.getColumns())
                    columns.add(selectColumn);
            } else {
                return columns;
            }
        }

        return columns;
    }

    /**
     * Builds one pair per USING column: the right side is the table reference just before the
     * clause, the left side is the nearest earlier table reference that maps to a model node, and
     * each side contributes its column of that name.
     */
    private List<ColumnRelationship> processUsingClauses(QueryContainer container, IUsingClause uclause, ISQLFragment joinType) {
        List<ColumnRelationship> conditionColumnPairs = new ArrayList<ColumnRelationship>();
        ColumnRelationship pair;

        //Determine using columns
        for (IColumnName columnName: uclause.getColumns()) {
            //Get the relationship entry for this column pair
            pair = new ColumnRelationship(uclause);

            //Match the right side of the using clause
            ContainerNode rightElement = null;
            ITableReference rightTableRef = uclause.getPreviousRightTblReference();
            // Nodes are matched by their first reference span, using the nested select's span for
            // a nested table.
            for (ContainerNode dbObject: container.getContainerNodes(false, false, false, false)) {
                if (rightTableRef.isNestedTable()) {
                    //Nested table
                    if (dbObject.getReferenceInfos().get(0).getStart() == rightTableRef.getNestedTable().getStart() &&
                            dbObject.getReferenceInfos().get(0).getEnd() == rightTableRef.getNestedTable().getEnd()) {
                        rightElement = dbObject;
                        break;
                    }
                } else {
                    if (dbObject.getReferenceInfos().get(0).getStart() == rightTableRef.getStart() &&
                            dbObject.getReferenceInfos().get(0).getEnd() == rightTableRef.getEnd()) {
                        rightElement = dbObject;
                        break;
                    }
                }
            }

            //Match the left side of the using clause
            ContainerNode leftElement = null;
            List<ITableReference> leftCandidateReferences = new ArrayList<ITableReference>();

            // Candidates are the leaf references of the join's left side followed by its right
            // references.
            leftCandidateReferences.addAll(getLeftTableReferenceRecursive(((IJoinClause) uclause.getParent()).getLeftTableReference()));
            for (ITableReference tableReference : ((IJoinClause) uclause.getParent()).getRightTableReferences()) {
                leftCandidateReferences.add(tableReference);
            }

            // Reversing puts the nearest references first; the sublist then starts after the
            // current right reference. If that reference is not found, indexOf returns -1 and the
            // sublist keeps every candidate.
            Collections.reverse(leftCandidateReferences);
            leftCandidateReferences = leftCandidateReferences.subList(leftCandidateReferences.indexOf(uclause.getPreviousRightTblReference()) + 1, leftCandidateReferences.size());
            for (ITableReference leftTableReference : leftCandidateReferences) {
                for (ContainerNode dbObject : container.getContainerNodes(false, false, false, false)) {
                    if (leftTableReference.isNestedTable()) {
                        //Nested table
                        if (dbObject.getReferenceInfos().get(0).getStart() == leftTableReference.getNestedTable().getStart() &&
                                dbObject.getReferenceInfos().get(0).getEnd() == leftTableReference.getNestedTable().getEnd()) {
                            leftElement = dbObject;
                            break;
                        }
                    } else {
                        if (dbObject.getReferenceInfos().get(0).getStart() == leftTableReference.getStart() &&
                                dbObject.getReferenceInfos().get(0).getEnd() == leftTableReference.getEnd()) {
                            leftElement = dbObject;
                            break;
                        }
                    }
                }

                // The first candidate that maps to a node wins.
                if (leftElement != null)
                    break;
            }

            String exactColumnName = modelUtil.getExactName(columnName.getName().getValue());
            //Check if the left column can be associated with an object
            if (leftElement != null) {
                for (Column column: leftElement.getColumns()) {
                    // Uses the first exact-name match on each side.
                    if (exactColumnName.equals(column.getName())) {
                        column.getReferenceInfos().add(createFragRefInfo(columnName, columnName.getFragDisplayText()));
                        pair.addColumn(column);
                        usedColumns.add(new Pair<Column, ISQLFragment>(column, uclause));
                        break;
                    }
                }
            }

            //Check if the right column can also be associated with an object
            if (rightElement != null) {
                for (Column column: rightElement.getColumns()) {
                    if (exactColumnName.equals(column.getName())) {
                        column.getReferenceInfos().add(createFragRefInfo(columnName, columnName.getFragDisplayText()));
                        pair.addColumn(column);
                        usedColumns.add(new Pair<Column, ISQLFragment>(column, uclause));
                        break;
                    }
                }
            }

            // Only complete pairs count. LEFT reverses and RIGHT keeps the order, so column 0
            // belongs to the null-supplying side as in processOuterJoins. Example: a LEFT JOIN b
            // USING (id) gives (a.id, b.id), reversed to (b.id, a.id).
            if (pair.getColumns().size() == 2) {
                //Outer join: reverse the pair unless it is a right join
                if ((joinType.getSQL().toUpperCase().contains("RIGHT") || joinType.getSQL().toUpperCase().contains("LEFT"))) {
                    if (!joinType.getSQL().toUpperCase().contains("RIGHT"))
                        pair.reverse();

                    pair.setInducedType(EnumRelationshipType.OUTER);
                } else if (joinType.getSQL().toUpperCase().contains("FULL")){
                    pair.setInducedType(EnumRelationshipType.FULLOUTER);
                }

                conditionColumnPairs.add(pair);
            }
        }

        return conditionColumnPairs;
    }

    /**
     * Flattens nested joins into leaf table references in left-to-right order. Example: for the
     * left reference (a JOIN b) of (a JOIN b) JOIN c, it returns a and b.
     */
    private List<ITableReference> getLeftTableReferenceRecursive(ITableReference parentTableReference) {
        List<ITableReference> retList = new ArrayList<ITableReference>();

        ISQLFragment fragment = parentTableReference.getFragment(EnumFragmentType.JOINCLAUSE);
        if (fragment != null) {
            retList.addAll(getLeftTableReferenceRecursive(((IJoinClause) fragment).getLeftTableReference()));
            for (ITableReference tableRef : ((IJoinClause) fragment).getRightTableReferences())
                retList.addAll(getLeftTableReferenceRecursive(tableRef));
            return retList;
        }

        retList.add(parentTableReference);
        return retList;
    }

    //Generates column relationships - a list of columns related to two objects
    private void populateModelRelationships(QueryContainer container, List<ColumnRelationship> conditionColumnPairs) {
        //Get ordered list of objects so the outermost objects end up at the top
        List<ContainerNode> targetObjects = getReverseOrderedDatabaseObjects(container, true);

        //For each source DB object, determine the relationship to other (outer) objects
        List<ContainerNode> objs = container.getContainerNodes(true, true, true, true);
        // Assigns condition pairs to unordered node pairs. Sources are the container's nodes as
        // returned with every flag set; targets are this container's nodes followed by those of
        // each enclosing container. A pair is taken by the first entry holding both its columns
        // that is not blocked, then removed from the list, so it lands in one entry; unclaimed
        // pairs are dropped. Looking up an entry creates it empty when missing.
        for (ContainerNode sourceObject: objs) {
            //Attempt to match column(s) to relationships for this object
            //Matches are made based on which objects are nested inside source and target
            for (ContainerNode targetObject: targetObjects) {
                List<ColumnRelationship> relations;
                // Source and target may be the same node, giving a one-element key for a self
                // relation.
                Set<ContainerNode> relation = new HashSet<ContainerNode>();
                relation.add(sourceObject);
                relation.add(targetObject);

                if ((relations = dbObjectRelationshipMap.get(relation)) == null)
                    dbObjectRelationshipMap.put(relation, (relations = new ArrayList<ColumnRelationship>()));

                //Check each join clause for a match
                for (Iterator<ColumnRelationship> iter = conditionColumnPairs.iterator(); iter.hasNext();) {
                    ColumnRelationship pair = iter.next();
                    //Both columns belong to the same object: match only the relation holding that object alone
                    if (pair.getColumn(0).getDatabaseObject().equals(pair.getColumn(1).getDatabaseObject())) {
                        // A pair on one object is taken only by that object's one-element key.
                        if (relation.size() == 1 && relation.contains(pair.getColumn(0).getDatabaseObject())) {
                            relations.add(pair);
                            iter.remove();
                        }
                    } else {
                        if (relation.contains(pair.getColumn(0).getDatabaseObject()) &&
                                relation.contains(pair.getColumn(1).getDatabaseObject())) {
                            //Match only if no existing relation's fragment already covers this pair's fragment
                            if (!isInExistingChildRelation(relations, pair.getFragment())) {
                                relations.add(pair);
                                iter.remove();
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Checks if a child fragment starts inside the fragment of an existing relation
     *
     * @param existingRelations relations already matched
     * @param childFragment fragment to check
     * @return <code>true</code> if child fragment is inside another, <code>false</code> otherwise
     */
    private boolean isInExistingChildRelation(List<ColumnRelationship> existingRelations, ISQLFragment childFragment) {
        // Example: an entry already holding a relation whose fragment spans 100 to 140 blocks a
        // pair whose fragment starts at 120.
        for (ColumnRelationship pair: existingRelations) {
            if (pair.getFragment().containsStreamPosition(childFragment.getSQLStart()))
                return true;
        }

        return false;
    }

    /**
     * Collects the column and its child chain; example: a subquery column whose child is a view
     * column whose child is a table column yields three columns. The loop expects the chain to
     * end.
     */
    private Set<Column> getColumnChildren(Column column) {
        Set<Column> children = new HashSet<Column>();

        do {
            children.add(column);

            column = column.getChildColumn();
        } while (column != null);

        return children;
    }

    /**
     * Cartesian product of the two sets; sets of 3 and 2 give 6 pairs, including the direct pair
     * itself.
     */
    private List<Pair<Column, Column>> combineChildrenColumns(Set<Column> set1, Set<Column> set2) {
        List<Pair<Column, Column>> pairs = new ArrayList<Pair<Column, Column>>();

        for (Column col1: set1) {
            for (Column col2: set2) {
                Pair<Column, Column> pair = new Pair<Column, Column>(col1, col2);
                pairs.add(pair);
            }
        }

        return pairs;
    }

    /**
     * True when the column or any column above it in its parent chain belongs to dbObj.
     */
    private boolean isColumnParent(Column column, ContainerNode dbObj) {
        while (column != null) {
            if (column.getDatabaseObject().equals(dbObj))
                return true;

            column = column.getParentColumn();
        }

        return false;
    }

    /**
     * Adds indirect child relationships for column pairs reached through child chains. A pair is
     * flipped when its first column leads up to the target object, identical columns are skipped,
     * and the direct pair between the parent's own objects is skipped; each remaining pair gets a
     * relationship with the parent's type and cardinality and fresh copies of its reference infos.
     */
    private void createIndirectRelationships(List<Pair<Column, Column>> indirectRel, Relationship parent) {
        for (Pair<Column, Column> pair: indirectRel) {
            HashSet<Column> indSource = new HashSet<Column>(1);
            HashSet<Column> indTarget = new HashSet<Column>(1);

            // Example: subquery column S.X joined to T.Y, where S.X has child U.X, gives pairs
            // (S.X, T.Y), skipped as direct, and (U.X, T.Y), which becomes indirect.
            Pair<Column, Column> pairST = pair;
            if (isColumnParent(pair.first(), parent.getTargetObject()))
                pairST = new Pair<Column, Column>(pair.second(), pair.first());

            if (!pair.first().equals(pair.second())) {
                if (!pairST.first().getDatabaseObject().equals(parent.getSourceObject()) ||
                        !pairST.second().getDatabaseObject().equals(parent.getTargetObject())) {
                    indSource.add(pairST.first());
                    indTarget.add(pairST.second());

                    ContainerNode dbObj1 = pairST.first().getDatabaseObject();
                    ContainerNode dbObj2 = pairST.second().getDatabaseObject();

                    Relationship indRelationship;
                    TreeSet<FragmentReferenceInfo> joinCriteria = new TreeSet<FragmentReferenceInfo>();

                    //We have to create a new reference to parent fragment
                    for (FragmentReferenceInfo frag : parent.getReferenceInfos())
                        joinCriteria.add(createFragRefInfo(frag.getFragment(), frag.getText()));

                    indRelationship = createRelationship(indSource, indTarget, joinCriteria, parent.getType(), parent.getCardinality());
                    indRelationship.setIndirect(true);
                    indRelationship.setParent(parent);
                    parent.getChildren().add(indRelationship);

                    // Both columns count as used, keyed to the parent's first reference fragment,
                    // so they take part in index analysis.
                    usedColumns.add(new Pair<Column, ISQLFragment>(pairST.first(), parent.getReferenceInfos().get(0).getFragment()));
                    usedColumns.add(new Pair<Column, ISQLFragment>(pairST.second(), parent.getReferenceInfos().get(0).getFragment()));

                    dbObj1.getSourceIndirectRels().add(indRelationship);
                    dbObj2.getTargetIndirectRels().add(indRelationship);
                }
            }
        }
    }

    /**
     * Creates one relationship per non-empty entry of dbObjectRelationshipMap, with the entry's
     * fragments as join criteria and the direction chosen by an induced type or by unique-index
     * coverage.
     */
    private void assembleRelationships() {
        boolean dbObject1Unique, dbObject2Unique;
        Relationship relationship;
        ContainerNode dbObject1, dbObject2;
        Set<Column> dbObject1Cols, dbObject2Cols;

        //For each pair of related DB objects, generate a single relationship between them
        for (Map.Entry<Set<ContainerNode>, List<ColumnRelationship>> entry: dbObjectRelationshipMap.entrySet()) {
            if (!entry.getValue().isEmpty()) {
                Iterator<ContainerNode> relationIter = entry.getKey().iterator();
                dbObject1 = relationIter.next();
                // A one-element key is a self relation, so both sides are the same node.
                dbObject2 = relationIter.hasNext() ? relationIter.next() : dbObject1;

                //Determine the uniqueness of the DB objects being related
                dbObject1Unique = containsUniqueIndex(dbObject1, entry.getValue());
                dbObject2Unique = containsUniqueIndex(dbObject2, entry.getValue());

                dbObject1Cols = new HashSet<Column>();
                dbObject2Cols = new HashSet<Column>();

                TreeSet<FragmentReferenceInfo> joinCriteria = new TreeSet<FragmentReferenceInfo>();
                ColumnRelationship subqueryRelationship = null; //Relationship whose type is induced by the join
                List<Pair<Column, Column>> indirectColRel = new ArrayList<Pair<Column, Column>>();
                // When several pairs carry an induced type, the last one in the list decides the
                // direction.
                for (ColumnRelationship join: entry.getValue()) {
                    if (join.getInducedType() != null) {
                        subqueryRelationship = join;
                    }

                    for (Column column: join.getColumns()) {
                        if (column.getDatabaseObject().equals(dbObject1))
                            dbObject1Cols.add(column);
                        if (column.getDatabaseObject().equals(dbObject2))
                            dbObject2Cols.add(column);
                    }

                    //Collect column pairs for indirect relationships
                    if (join.getColumns().size() == 2) {
                        // Two-column pairs also contribute each combination of their child chains
                        // for indirect relationships.
                        indirectColRel.addAll(combineChildrenColumns(getColumnChildren(join.getColumn(0)), getColumnChildren(join.getColumn(1))));
                    }

                    //join criteria mappings
                    joinCriteria.add(createFragRefInfo(join.getFragment(), join.getFragment().getSQL()));
                }

                // With an induced type, the typed pair alone sets the ends: column 1 is the source
                // and column 0 the target, so only those two columns appear even when the entry
                // holds more pairs. Cardinality still comes from unique-index coverage of the two
                // nodes.
                if (subqueryRelationship != null) {
                    //Relationship with an induced type
                    HashSet<Column> source = new HashSet<Column>(1);
                    HashSet<Column> target = new HashSet<Column>(1);

                    source.add(subqueryRelationship.getColumn(1));
                    target.add(subqueryRelationship.getColumn(0));

                    dbObject1 = subqueryRelationship.getColumn(0).getDatabaseObject();
                    dbObject2 = subqueryRelationship.getColumn(1).getDatabaseObject();
                    dbObject1Unique = containsUniqueIndex(dbObject1, entry.getValue());
                    dbObject2Unique = containsUniqueIndex(dbObject2, entry.getValue());

                    Cardinality cardinality = Cardinality.INDETERMINATE;
                    if (dbObject1Unique && dbObject2Unique)
                        cardinality = Cardinality.ONETOONE;
                    else if (dbObject1Unique || dbObject2Unique)
                        cardinality = Cardinality.MASTERDETAIL;

                    relationship = createRelationship(source, target, joinCriteria, subqueryRelationship.getInducedType(), cardinality);

                    dbObject2.getSourceRelationships().add(relationship);
                    dbObject1.getTargetRelationships().add(relationship);

                    createIndirectRelationships(indirectColRel, relationship);
                } else {
                    //Relationship between two objects
                    if (dbObject1Unique && dbObject2Unique) {
                        // Both sides unique: one-to-one with object 1 as source.
                        relationship = createRelationship(dbObject1Cols, dbObject2Cols, joinCriteria, EnumRelationshipType.NONE, Cardinality.ONETOONE);

                        dbObject1.getSourceRelationships().add(relationship);
                        dbObject2.getTargetRelationships().add(relationship);

                        createIndirectRelationships(indirectColRel, relationship);
                    } else if (!dbObject1Unique && !dbObject2Unique) {
                        // Neither side unique: indeterminate with object 2 as source.
                        relationship = createRelationship(dbObject2Cols, dbObject1Cols, joinCriteria, EnumRelationshipType.NONE, Cardinality.INDETERMINATE);

                        dbObject1.getTargetRelationships().add(relationship);
                        dbObject2.getSourceRelationships().add(relationship);

                        createIndirectRelationships(indirectColRel, relationship);
                    } else if (dbObject1Unique) {
                        // Exactly one side unique: that side is the source of a master-detail
                        // relationship. Example: dept.id under a unique key joined to emp.dept_id
                        // makes dept the source and emp the target.
                        relationship = createRelationship(dbObject1Cols, dbObject2Cols, joinCriteria, EnumRelationshipType.NONE, Cardinality.MASTERDETAIL);

                        dbObject1.getSourceRelationships().add(relationship);
                        dbObject2.getTargetRelationships().add(relationship);

                        createIndirectRelationships(indirectColRel, relationship);
                    } else {
                        relationship = createRelationship(dbObject2Cols, dbObject1Cols, joinCriteria, EnumRelationshipType.NONE, Cardinality.MASTERDETAIL);

                        dbObject2.getSourceRelationships().add(relationship);
                        dbObject1.getTargetRelationships().add(relationship);

                        createIndirectRelationships(indirectColRel, relationship);
                    }
                }
            }
        }
    }

    /**
     * True when the node is a table with a unique index whose every column appears in one of the
     * entry's pairs. Example: a unique key on (A, B) with joins only on A gives false; joins on
     * both give true. A unique index without columns counts as covered.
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
                            if (indexColumn.equals(join.getColumn(0)) || indexColumn.equals(join.getColumn(1))) {
                                found = true;
                            }
                        }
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
     * Flags existing indexes and proposes new ones in four steps; the steps read the usedColumns
     * left by buildModelRelationships.
     */
    private void analyzeIndexes(RootQuery query) {

        // Step 1. Analyzing current query indexes usage

        List<Index> queryIndexes = new ArrayList<Index>();
        // Collects indexes from each table-like node of the query.
        for (ContainerNode containerNode : query.getContainerNodes(true, true, true, true)) {
            if (containerNode instanceof TableContainer) {
                queryIndexes.addAll(((TableContainer) containerNode).getIndexes());
            }
        }

        // The plan is requested for the explain-plan query, with the root's SQL as the initial
        // statement.
        PlanMetadata[] plansMetadata = extractPlanMetadata(explainPlanQuery, query.getSql(),
            query.getSetupStatements(), query.getCleanupStatements());

        // Stops early on cancel, error or missing plan, leaving suggestedIndexes empty; only the
        // first plan is used afterwards.
        if (!canContinue()) {
            return;
        } else if (plansMetadata == null || plansMetadata.length <= 0 || plansMetadata[0] == null) {
            return;
        }

        initOperations(plansMetadata[0]);
        identifyUsedIndexes(plansMetadata[0], queryIndexes);

        // An index becomes a candidate when it contains a used column but the plan did not mark it
        // used. Example: an unused index on emp.sal with sal in a WHERE predicate is flagged.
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
        // Columns that already have any index, used or not, are dropped from the new-index search.
        for (Iterator<Pair<Column, ISQLFragment>> iterator = usedColumnsWithoutIndexes.iterator(); iterator.hasNext();) {
            Pair<Column, ISQLFragment> pair = iterator.next();
            if (!pair.first().getIndexes().isEmpty()) {
                iterator.remove();
            }
        }

        // Overridable: the base version keeps columns of tables the plan reads in full.
        Map<Column, ISQLFragment> columnsToIndex = identifyColumns(plansMetadata[0],
            usedColumnsWithoutIndexes);

        // Step 3. Filtering out the columns that can't be indexed
        filterColumnsToIndex(columnsToIndex, query.getSetupStatements(), query.getCleanupStatements());

        if (!canContinue()) {
            return;
        }

        // Step 4. Generating unique index names
        List<Index> newIndexes = new ArrayList<Index>();
        Set<String> indexNames = new HashSet<String>();
        Map<ContainerNode, Integer> indexCounts = new HashMap<ContainerNode, Integer>();
        // One index per remaining column; names count per table from 0 and skip names the cache
        // reports taken or already chosen in this run.
        for (Map.Entry<Column, ISQLFragment> entry : columnsToIndex.entrySet()) {
            // The cast requires each chosen column to belong to a Table node.
            Table table = (Table) entry.getKey().getDatabaseObject();
            if (indexCounts.get(table) == null) {
                indexCounts.put(table, Integer.valueOf(0));
            }
            // For the ORACLE server type, names over 20 characters are cut to their first 12; a
            // 25-character table name contributes 12 characters.
            String modTableName = (serverType == EnumServerType.ORACLE) && (table.getName().length() > 20) ? table
                .getName().substring(0, 12)
                : table.getName();

            String indexName = Messages.bind(Messages.ModelGenerator_22, modTableName, indexCounts.get(table));
            try {
                // Example: if the name bound with counter 0 is taken, the counter moves to 1 and
                // the name is rebuilt, repeating until free. Chosen names are compared in
                // delimited form, matching what indexNames stores.
                while (!DatabaseObjectCacheManager.getInstance().isIndexNameAvailable(datasourceId,
                    table.getObjectIdentifier().getCatalog(), table.getObjectIdentifier().getSchema(),
                    table.getName(), indexName) || indexNames.contains(modelUtil.delimitIfNecessary(indexName))) {
                    indexCounts.put(table, Integer.valueOf(indexCounts.get(table) + 1));
                    indexName = Messages.bind(Messages.ModelGenerator_22, modTableName, indexCounts.get(table));
                }
            } catch (DatabaseObjectCacheException e) {}

            // A cache error ends the availability check above and keeps the current name.
            indexName = modelUtil.delimitIfNecessary(indexName);
            ObjectIdentifier identifier = GenericFactory.eINSTANCE.createObjectIdentifier(EnumObjectType.INDEX,
                indexName, table.getObjectIdentifier().getSchema(), table.getObjectIdentifier().getCatalog());

            // Whitespace runs collapse to single spaces, so a predicate split over lines reads a =
            // b.
            String sql = entry.getValue().getSQL().replaceAll("\\s+", " ");
            Index newIndex = createIndex(identifier, sql, table);

            newIndex.getColumns().add(entry.getKey());
            newIndexes.add(newIndex);
            newIndex.setSuggested(true);
            // Usage is guaranteed only for columns in successfullyFilteredColumns.
            newIndex.setUsageGuaranteed(successfullyFilteredColumns.contains(entry.getKey()));
            indexNames.add(indexName);
        }

        suggestedIndexes = newIndexes;
    }

    /**
     * Hook called with the first plan before used indexes are identified; empty here.
     */
    public void initOperations(PlanMetadata metadata) {}

    /**
     * Keeps used columns of tables the plan reports as fully accessed, one per table identifier
     * and column name, with the first fragment seen. The table identifier uses the owner as schema
     * and the database as catalog.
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

                    // Example: emp.sal used in two predicates yields one entry holding the first
                    // predicate's fragment.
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
     * Marks an index used when a plan operation matches the strategy's pattern and also matches
     * the index's declaration; String.matches needs the declaration regex to cover the whole
     * operation text.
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
     * Cache failures give null DDL rather than an exception.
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

    private DMLObject.DMLRemoteObject getDMLRemoteObject(ObjectIdentifier objectIdentifier, String alias,
            ISQLFragment frag) {
        // Remote objects skip the cache lookup and DDL parsing that views get.
        DMLObject.DMLRemoteObject dmlMView = new DMLObject.DMLRemoteObject(objectIdentifier, alias, frag, modelUtil);
        return dmlMView;
    }

    /**
     * Fills a view from the catalog: its DDL is parsed, the first statement holding a select
     * becomes the view's DML tree, the objects it references are populated, and columns, view
     * indexes and column links are added. I/O and cache failures leave the view partly filled,
     * possibly without a node.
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
            for (IStatementContainer sc : fm.getStatements()) {
                ISQLFragment[] viewSelects = sc.getStatement().getFragments(EnumFragmentType.SELECTSTATEMENT);
                if ((viewSelects != null) && (viewSelects.length > 0)) {
                    selectFragment = viewSelects[0];
                    break;
                }
            }
            if (selectFragment != null) {
                viewNode = DMLTreeBuilder.createDMLTree(selectFragment).getRoot();

                // Names in the view body resolve against the view's own catalog and schema,
                // falling back to the generator defaults.
                populateDMLContainer(dmlView, viewNode, selectFragment, objectIdentifier.getCatalog() != null ? objectIdentifier
                    .getCatalog() : catalog, objectIdentifier.getSchema() != null ? objectIdentifier.getSchema() : schema);

                // View columns come from the catalog object, not from the select list.
                if (view instanceof ColumnsContainer) {
                    for (com.lanronia.dbobject.generic.Column column : ((ColumnsContainer) view).getColumns()) {
                        DMLObject.DMLColumn dmlColumn = new DMLObject.DMLColumn(column.getObjectIdentifier());
                        dmlColumn.setDDL(createColumnText(column));

                        dmlView.getColumns().add(dmlColumn);
                    }
                }
                // Indexes are taken from INDEX dependencies in the used-by map of views,
                // materialized views and materialized query tables.
                if (((view instanceof com.lanronia.dbobject.generic.MaterializedView
                    && view.getUsedBy() != null) || (view instanceof MaterializedQueryTable
                    && view.getUsedBy() != null) || (view instanceof com.lanronia.dbobject.generic.View
                    && view.getUsedBy() != null))
                        && view.getUsedBy().get(EnumObjectType.INDEX) != null) {
                    Collection<Object> dependencies = view.getUsedBy().get(EnumObjectType.INDEX).values();
                    for (Object dependency : dependencies) {
                        if (dependency instanceof Dependency) {
                            com.lanronia.dbobject.generic.Index index = (com.lanronia.dbobject.generic.Index) ((Dependency) dependency)
                                .getObjectRoot();
                            DMLObject.DMLIndex dmlIndex = new DMLObject.DMLIndex(index.getObjectIdentifier());
                            dmlIndex.setDDL(getDDL(index.getObjectIdentifier()));

                            for (IndexColumn column : index.getColumns()) {
                                DMLObject.DMLColumn dmlColumn;
                                // Function index columns keep their expression so getRightColumns
                                // can match columns inside it.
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
                // Children are linked by position only when the counts agree; example: three view
                // columns and three column-name fragments link first to first, while a select list
                // with an extra or missing name leaves every column unlinked.
                if (dmlView.getColumns().size() == columnNames.length) {
                    int counter = 0;
                    for (DMLObject.DMLColumn column : dmlView.getColumns()) {
                        column.setChildColumn((IColumnName) columnNames[counter]);
                        counter++;
                    }
                }
                // The view's objects are copied onto its node so
                // recursivelyBuildModelRelationships, which walks the node, sees them.
                if (viewNode != null) {
                    dmlView.setNode(viewNode);
                    viewNode.getDMLTables().addAll(dmlView.getDMLTables());
                    viewNode.getDMLViews().addAll(dmlView.getDMLViews());
                    viewNode.getDMLMaterializedViews().addAll(dmlView.getDMLMaterializedViews());
                    viewNode.getDMLRemoteObjects().addAll(dmlView.getDMLRemoteObjects());
                }
            }
        } catch (IOException e) {} catch (DatabaseObjectCacheException e) {}
    }

    /**
     * A CTE fragment is replaced by its SELECT, which the cast below requires; objects are
     * populated onto the query node before its select-list columns are stored.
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

        // Each referenced object maps to one reference info per occurrence, so emp joined twice as
        // e1 and e2 yields two DML tables.
        Map<ObjectIdentifier, List<TableReferenceInfo>> referredObjectIdentifiers =
                OptimizerUtils.getReferredObjectIds(dmlFrag, datasourceId, catalog, schema);
        OptimizerUtils.useCorrectCatalogAndSchema(referredObjectIdentifiers.keySet(), catalog, schema);

        if (recurseNode == null) {
            recurseNode = node;
        }

        // Cache all database objects
        try {
            // A caching failure is only printed; population continues and individual lookups may
            // then fail.
            DatabaseObjectCacheManager.getInstance().cacheObjects(datasourceId, referredObjectIdentifiers.keySet(), fullRefresh);
        } catch (DatabaseObjectCacheException e) {
            e.printStackTrace();
        }

        if (canContinue()) {

            for (Entry<ObjectIdentifier, List<TableReferenceInfo>> entry : referredObjectIdentifiers.entrySet()) {

                // Dispatches by object type; each occurrence becomes its own DML object.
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

                    // Synonyms and aliases are resolved to their target identifier, while the
                    // synonym identifier is kept for matches, which prefers it. Targets of other
                    // types are ignored.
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
                    // Unknown objects in a database-link schema become remote objects; others only
                    // add a warning per occurrence, which does not stop later stages.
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

        // Child queries already in the tree are populated first; CTE nodes are appended after
        // them, which gives the subqueries-then-CTEs order recursivelyBuildModelRelationships
        // expects.
        for (DMLQuery childNode : recurseNode.getChildren()) {
            if (canContinue()) {
                populateSubQueries(childNode, catalog, schema);    
            } else {
                return;
            }
        }

        // The second lookup returns references to CTEs; each reference gets its own node.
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

        // Each reference to a CTE builds and populates a separate node for the same definition.
        ICommonTableExpression cte = OptimizerUtils.getCTE(refInfo.getFrag());
        String name = cte.getTableName().getValue();
        String alias = refInfo.getAlias();
        // The alias is dropped when it equals the name with case, so an unaliased reference has a
        // null alias.
        DMLCTE cteNode = new DMLCTE(cte.getSelectStatement(),
                                              refInfo.getFrag(),
                                              name,
                                              name.equals(alias) ? null : alias,
                                                      cte.getStart(),
                                                      cte.getEnd(),
                                                      NestedDMLQueryType.CTE);
        // Populating recursively gives the CTE its own tables, views, child queries and nested
        // CTEs.
        populateDMLContainer(cteNode, null, cte.getSelectStatement(), catalog, schema);

        if (cte.getSelectStatement().getSelectClause() != null) {
            for (ISQLFragment columnFragment : cte.getSelectStatement().getSelectClause().getColumns()) {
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

        DMLTable dmlTable = new DMLTable(objectIdentifier, alias, dmlFrag, modelUtil);
        
        // A cache failure at lookup returns the table without DDL, row count, indexes or columns.
        try {

            com.lanronia.dbobject.generic.Table table = (com.lanronia.dbobject.generic.Table)DatabaseObjectCacheManager.getInstance().getObject(datasourceId, objectIdentifier);
            dmlTable.setDDL(getDDL(objectIdentifier));
            dmlTable.setRowNumber(table.getNumberOfRows());
            // Indexes, unique constraints and primary keys are merged by name, later ones
            // replacing earlier ones, so a primary key named like an index wins.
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

        // Example: a nullable column ID with datatype text INTEGER and no computed definition
        // gives ID  INTEGER null; without a datatype it gives ID  null.
        StringBuilder nodeNameBuffer = new StringBuilder();

        String datatypeDesc = ""; //$NON-NLS-1$

        if (column.getDatatype() != null) {

            // Needs the content provider that cacheDMLNode checked.
            datatypeDesc = contentProvider.getDatatypeDescription(column);
        }

        String computedDefinitionDesc = ""; //$NON-NLS-1$

        if (column.getComputedDefinition() != null) {

            computedDefinitionDesc = "computed by " + column.getComputedDefinition(); //$NON-NLS-1$
        }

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
     * Hook that receives the mutable map from identifyColumns; the entries left after it returns
     * become suggested indexes. Empty here.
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
        // A missing pool or connection records an error, which also stops later stages, and
        // returns null.
        Connection connection = null;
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

        // The connection's catalog is switched only when the pool has a non-empty catalog
        // different from the default, and the same test decides the restore in finally. Example:
        // pool catalog SALES with default HR switches to HR and back.
        String initialCatalog = connectionPool.getCatalog();

        try {

            if (!StringUtils.isEmpty(initialCatalog) && !initialCatalog.equals(catalog)) {

                connection.setCatalog(catalog);
            }

            Map<PlanGenerator.Param, String> paramMap = new HashMap<PlanGenerator.Param, String>();
            // The default schema is passed as the parsing user.
            paramMap.put(PlanGenerator.Param.PARSING_USER, schema);
            planMetadata = PlanCache.getPlanMetadata(datasourceId, catalog, context, connection, paramMap, false);

        } catch (SQLException sqle) {
            error(Messages.ModelGenerator_11 + " " + sqle.getMessage()); //$NON-NLS-1$
            sqle.printStackTrace();
        } catch (Exception e) {
            error(Messages.ModelGenerator_11);
            e.printStackTrace();
        } finally {
            // When restoring the catalog fails, the connection is closed instead of checked back
            // in.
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

        // Innermost first: the container's own nodes, then each enclosing container's nodes.
        // Example: for a subquery inside the root, the subquery's nodes come before the root's.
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

        // Collections.sort is stable, so names of equal length keep their original order; example:
        // ID, LAST_NAME, NAME sorts to LAST_NAME, NAME, ID.
        Collections.sort(columns, new Comparator<Column>() {

            @Override
            public int compare(Column o1, Column o2) {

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

        // Warnings do not stop processing; only cancellation or an ERROR entry does. Requires the
        // monitor set by run.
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

        // TreeSet storage drops repeated messages.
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

        // Returns the live map, so callers see later additions.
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

        // The span comes from the fragment itself.
        FragmentReferenceInfo fragRefInfo = DiagramFactory.eINSTANCE.createFragmentReferenceInfo();
        fragRefInfo.setFragment(fragment);
        fragRefInfo.setText(text);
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

        // The span comes from the caller and no fragment is attached.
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

        // Name and datatype come from the identifier when given; otherwise the name argument is
        // used and the datatype stays null until a caller copies one.
        Column column = DiagramFactory.eINSTANCE.createColumn();
        column.setObjectIdentifier(objectIdentifier);
        column.setDdl(ddl);
        column.setDatabaseObject(containerNode);
        

        column.setName(objectIdentifier != null ? objectIdentifier.getName() : name);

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
        // Source and target nodes are read from an arbitrary member of each set, so the members of
        // a set are expected to share a node; empty sets give null.
        relationship.setSourceObject(source.isEmpty() ? null : source.iterator().next().getDatabaseObject());
        relationship.setTargetObject(target.isEmpty() ? null : target.iterator().next().getDatabaseObject());

        if (referenceInfos != null) {
            relationship.getReferenceInfos().addAll(referenceInfos);
        }

        return relationship;
    }

	/**
	 * Properties combine the identifier type with catalog index flags. Example: a unique clustered
	 * index gets UNIQUE and CLUSTERED, and a plain index with no flags gets NORMAL.
	 */
	private Index createIndex(ObjectIdentifier objectIdentifier, String ddl,
			TableContainer containerNode) {
		Index index = DiagramFactory.eINSTANCE.createIndex();
		index.setObjectIdentifier(objectIdentifier);
		index.setDdl(ddl);
		index.setDatabaseObject(containerNode);
		index.setName(objectIdentifier.getName());
	
		Collection<EnumIndexProperty> indexProperties = index.getIndexProperties();
		if (objectIdentifier.getType_() == EnumObjectType.PRIMARYKEYINDEX) {
			index.setPrimaryKey(true);
			indexProperties.add(EnumIndexProperty.PRIMARYKEY);
		} else if (objectIdentifier.getType_() == EnumObjectType.UNIQUEKEYINDEX) {
			indexProperties.add(EnumIndexProperty.UNIQUEKEY);
		}

		// Without an object root, uniqueness and clustering are unknown and only the
		// identifier-type properties apply.
		com.lanronia.dbobject.generic.Index dbIndex = (com.lanronia.dbobject.generic.Index)objectIdentifier.getObjectRoot();
		if (dbIndex != null) {
			if (dbIndex.isUnique() || EnumIndexType.UNIQUE.equals(dbIndex.getIndexType_()) || dbIndex instanceof PrimaryKeyIndex || dbIndex instanceof UniqueKeyIndex) {
				indexProperties.add(EnumIndexProperty.UNIQUE);
			}
			if (dbIndex.isClustered()) {
				indexProperties.add(EnumIndexProperty.CLUSTERED);
			}
			index.setType(dbIndex.getIndexType_());
		}
		if (indexProperties.isEmpty()) {
			indexProperties.add(EnumIndexProperty.NORMAL);
		}
		index.getIndexProperties().addAll(indexProperties);
		return index;
	}

	private View createView(ObjectIdentifier objectIdentifier, ObjectIdentifier synonymIdentifier, String alias, String ddl,
			QueryContainer container, BigInteger rowCount) {
		View obj = DiagramFactory.eINSTANCE.createView();

		setupViewContainer(obj, objectIdentifier, synonymIdentifier, alias, ddl, container, rowCount);

		return obj;
	}

	private MaterializedView createMaterializedView(ObjectIdentifier objectIdentifier, ObjectIdentifier synonymIdentifier, 
			String alias, String ddl,
			QueryContainer container, BigInteger rowCount) {
		MaterializedView obj = DiagramFactory.eINSTANCE.createMaterializedView();

		setupViewContainer(obj, objectIdentifier, synonymIdentifier, alias, ddl, container, rowCount);

		return obj;
	}
	
	private RemoteObject createRemoteObject(ObjectIdentifier objectIdentifier, ObjectIdentifier synonymIdentifier, 
			String alias, String ddl, QueryContainer container, BigInteger rowCount) {
		RemoteObject obj = DiagramFactory.eINSTANCE.createRemoteObject();
		
		obj.setObjectIdentifier(objectIdentifier);
		obj.setDdl(Messages.ModelGenerator_23);
		obj.setAlias(alias);
		obj.setName(objectIdentifier.getName());
		obj.setRowCount(rowCount);
		obj.setContainer(container);
		obj.setSynonymIdentifier(synonymIdentifier);

		return obj;
	}

	
	/**
	 * Shared setup for views and materialized views; the name comes from the identifier and the
	 * alias from the caller.
	 */
	private void setupViewContainer(ViewContainer obj, ObjectIdentifier objectIdentifier, ObjectIdentifier synonymIdentifier,
			String alias, String ddl, QueryContainer container, BigInteger rowCount) {
		obj.setObjectIdentifier(objectIdentifier);
		obj.setDdl(ddl);
		obj.setAlias(alias);
		obj.setName(objectIdentifier.getName());
		obj.setRowCount(rowCount);
		obj.setContainer(container);
		obj.setSynonymIdentifier(synonymIdentifier);
	}

	private Table createTable(ObjectIdentifier objectIdentifier, ObjectIdentifier synonymIdentifier, String alias, String ddl,
			QueryContainer container, BigInteger rowCount) {
		Table obj = DiagramFactory.eINSTANCE.createTable();

		obj.setObjectIdentifier(objectIdentifier);
		obj.setDdl(ddl);
		obj.setAlias(alias);
		obj.setName(objectIdentifier.getName());
		obj.setRowCount(rowCount);
		obj.setContainer(container);
		obj.setSynonymIdentifier(synonymIdentifier);

		return obj;
	}

	/**
	 * The name may be null; nameQueries later assigns an alias.
	 */
	private SubQuery createQuery(String name, String ddl, QueryContainer container, BigInteger rowCount,
			DMLNode.DMLQuery.NestedDMLQueryType nestedType) {
		
		SubQuery query = DiagramFactory.eINSTANCE.createSubQuery();
		query.setContainer(container);
		query.setSql(ddl);
		query.setRowCount(rowCount);
		query.setName(name);
		query.setNestedType(getNestedType(nestedType));
		
		return query;
	}
	
	/**
	 * Number and object instance start at 0.
	 */
	private CTE createCTE(String name, String alias, String ddl, QueryContainer container, BigInteger rowCount) {
		CTE cte = DiagramFactory.eINSTANCE.createCTE();
		
		cte.setContainer(container);
		cte.setSql(ddl);
		cte.setRowCount(rowCount);
		cte.setName(name);
		cte.setAlias(alias);
		cte.setNumber(0);
		cte.setObjectInstance(0);
		
		return cte;
	}
	
	/**
	 * One-to-one translation; a constant outside the listed ones throws a RuntimeException.
	 */
	private EnumNestedQueryType getNestedType(DMLNode.DMLQuery.NestedDMLQueryType nestedType) {
		switch(nestedType){
			case NONE:
				return EnumNestedQueryType.NONE;
			case OTHER:
				return EnumNestedQueryType.OTHER;
			case EXISTS:
				return EnumNestedQueryType.EXISTS;
			case NOT_EXISTS:
				return EnumNestedQueryType.NOT_EXISTS;
			case IN:
				return EnumNestedQueryType.IN;
			case NOT_IN:
				return EnumNestedQueryType.NOT_IN;
			case CTE:
				return EnumNestedQueryType.CTE;
			default:
				throw new RuntimeException();
		}
	}
	
	/**
	 * Surfaces relationships that cross container boundaries on enclosing subqueries. For each
	 * subquery, each node directly inside it has its relationship columns copied onto the subquery
	 * as secondary columns, and each copy gets a secondary child relationship to the original far
	 * side. Filtered columns are copied as well.
	 */
	private void addAllQueryColumns(QueryContainer query) {
		List<ContainerNode> nodes = new ArrayList<>(query.getContainerNodes(true, true, true, true));   /// Nested queries 
		Collections.reverse(nodes); // In order to maintain the order from the query perspective
		for(ContainerNode node:nodes){
			if(node instanceof SubQuery){
				// Shared across the subquery's child nodes so one inner column is copied at most
				// once.
				Set<Column> addedColumns = new HashSet<>();
				ContainerNode parent = node;
				for(ContainerNode childNode:((SubQuery) parent).getContainerNodes(false, false, false, false)){  // other nested queries
					List<Relationship> newSRels = new ArrayList<>();
					List<Relationship> newTRels = new ArrayList<>();

					for(Relationship relationship:childNode.getSourceRelationships()){
						for(Column columnS:relationship.getSource()){
							//create a copy of the source colum on the nested query
							Column newColumn = addNestedColumn(parent, columnS, addedColumns);// add the missing colum to the nested query
							// Only relationships whose ends lie in different containers are
							// mirrored. Example: in EXISTS (SELECT 1 FROM t WHERE t.a = o.a), a
							// copy of the relationship's source column is added to the subquery
							// along with a relationship from that copy to the same targets.
							if(newColumn != null && !relationship.getSourceObject().getContainer().equals(relationship.getTargetObject().getContainer())){
								//create new relationships for the nested columns
								HashSet<Column> source = new HashSet<>();
								source.add(newColumn);
								HashSet<Column> target = new HashSet<>(relationship.getTarget());
								ContainerNode targetObj = relationship.getTargetObject();
								TreeSet<FragmentReferenceInfo> joinCriteria = new TreeSet<FragmentReferenceInfo>();
								for(FragmentReferenceInfo frag:relationship.getReferenceInfos()){
									FragmentReferenceInfo newFrag = createFragRefInfo(frag.getFragment(), frag.getText());
									joinCriteria.add(newFrag);
								}
								Relationship newRelationship = createRelationship(source, target, joinCriteria, relationship.getType(), relationship.getCardinality());
								newRelationship.setSecondary(true);
								newRelationship.setParent(relationship);
								relationship.getChildren().add(newRelationship);
								newSRels.add(newRelationship);
								targetObj.getTargetRelationships().add(newRelationship);
							}
						}

					}
					parent.getSourceRelationships().addAll(newSRels);
					for(Relationship relationship:childNode.getTargetRelationships()){
						for(Column columnT:relationship.getTarget()){
							//create a copy of the target colum on the nested query
							Column newColumn = addNestedColumn(parent, columnT, addedColumns);// add the missing colum to the nested query
							if(newColumn != null && !relationship.getSourceObject().getContainer().equals(relationship.getTargetObject().getContainer())){
								//create new relationships for the nested columns
								HashSet<Column> source = new HashSet<>(relationship.getSource());
								HashSet<Column> target = new HashSet<>(1);
								target.add(newColumn);
								ContainerNode sourceObj = relationship.getSourceObject();
								TreeSet<FragmentReferenceInfo> joinCriteria = new TreeSet<>();
								for(FragmentReferenceInfo frag:relationship.getReferenceInfos()){
									joinCriteria.add(createFragRefInfo(frag.getFragment(), frag.getText()));
								}
								Relationship newRelationship = createRelationship(source, target, joinCriteria, relationship.getType(), relationship.getCardinality());
								newRelationship.setSecondary(true);
								newRelationship.setParent(relationship);
								relationship.getChildren().add(newRelationship);
								newTRels.add(newRelationship);
								sourceObj.getSourceRelationships().add(newRelationship);
							}
						}
					}
					parent.getTargetRelationships().addAll(newTRels);
					//add the missing columns from the nested query to the parent query
					for(Column columnP:childNode.getColumns()){
						// Columns carrying filtering conditions are also surfaced on the subquery.
						if(columnP.isFiltered()){
							addNestedColumn(parent, columnP, addedColumns);
						}
					}
				}
			}
		}
	}
	
	/**
	 * Returns the node's column that is the given inner column or wraps it as child, merging
	 * copies of the inner column's reference infos into it. Otherwise, if not copied before,
	 * creates a secondary copy with datatype, reference copies and filtering conditions, chained
	 * as parent of the inner column.
	 */
	private Column addNestedColumn(ContainerNode node, Column parent, Set<Column> addedColumns) {

		for(Column column:node.getColumns()){
			// The && binds tighter than ||, so the test reads as having the inner column as child,
			// or being the inner column.
			if(column.getChildColumn() != null && column.getChildColumn().equals(parent) || column.equals(parent)){
				//merge the filterating info to the column of the parent query
				TreeSet<FragmentReferenceInfo> refInfos = new TreeSet<>();
				for(FragmentReferenceInfo frag:parent.getReferenceInfos()){
					refInfos.add(createFragRefInfo(frag.getFragment(), frag.getText()));			
				}	
				column.getReferenceInfos().addAll(refInfos);
				return column;
			}
		}		
		if(!addedColumns.contains(parent)){
			addedColumns.add(parent);
			Column column = createColumn(null, parent.getName(), parent.getDdl(), node);
			column.setDatatype(parent.getDatatype());
			column.setSecondary(true);
			//copy the filterating info to the new column
			TreeSet<FragmentReferenceInfo> refInfos = new TreeSet<>();
			for(FragmentReferenceInfo frag:parent.getReferenceInfos()){
				refInfos.add(createFragRefInfo(frag.getFragment(), frag.getText()));			
			}
			column.getReferenceInfos().addAll(refInfos);
			column.getFilteringConditions().addAll(parent.getFilteringConditions());
			node.getColumns().add(column);
			column.setChildColumn(parent);
			parent.setParentColumn(column);
			return column;
		}
		return null;
	}

	/**
	 * Unnamed queries get a generated alias while the name stays empty; the root comes first, then
	 * nodes in getContainerNodes order, which fixes the numbering.
	 */
	private void nameQueries(QueryContainer query){
		if(query instanceof Query && StringUtils.isEmpty(((Query) query).getName())){
			query.setAlias(getNextQueryName((Query) query));
		}
		for(ContainerNode node:query.getContainerNodes(true, true,true, true)){
			if(node instanceof Query && StringUtils.isEmpty(((Query) node).getName())){
				((Query)node).setAlias(getNextQueryName((Query) node));
			}
		}
	}
	
	private String getNextQueryName(Query query) {
		String result;
		switch(query.getNestedType()){
			case EXISTS:
				result = Messages.ModelGenerator_17;
				break;
			case NOT_EXISTS:
				result = Messages.ModelGenerator_19;
				break;
			case IN:
				result = Messages.ModelGenerator_16;
				break;
			case NOT_IN:
				result = Messages.ModelGenerator_18;
				break;
			default:
				result = Messages.ModelGenerator_15;
		}
		// The counter is post-incremented, so the first generated label uses 0.
		return Messages.bind(Messages.ModelGenerator_14, result,  queryNumber++);
	}
	
	private RootQuery createRootQuery(DMLNode root, String catalog, String schema,
			List<String> setupStatements, List<String> cleanupStatements) {
		RootQuery rQuery = DiagramFactory.eINSTANCE.createRootQuery();
		
		// The root's SQL is the parsed fragment's text, which differs from the raw query when that
		// held several statements.
		rQuery.setSql(root.getDMLFragment().getSQL());
		rQuery.setPlanSQL(explainPlanQuery);
		rQuery.setCatalog(catalog);
		rQuery.setSchema(schema);
		
		
		rQuery.getReferenceInfos().add(createFragRefInfo(root.getDMLFragment(), root.getAlias()));
		
		
		// Setup and cleanup lists must be non-null here, since addAll throws on null.
		rQuery.getSetupStatements().clear();
		rQuery.getSetupStatements().addAll(setupStatements);
		
		rQuery.getCleanupStatements().clear();
		rQuery.getCleanupStatements().addAll(cleanupStatements);
				
		return rQuery;
	}
	

	public static EnumParserVersion getParserVersionToPersist() {
		return parserVersionToPersist;
	}

	/**
	 * Changes the value for every instance, since the field is static.
	 */
	public static void setParserVersionToPersist(EnumParserVersion version) {
		ModelGenerator.parserVersionToPersist = version;
	}
}
