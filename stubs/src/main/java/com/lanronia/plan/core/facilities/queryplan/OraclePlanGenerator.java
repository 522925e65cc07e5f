/*
 * Stand-in for the outside plan library (com.lanronia.plan.core); the real one is not available
 * here. No Oracle server is available either: the plans come from H2's EXPLAIN on the H2 database
 * that stands in for it.
 */
package com.lanronia.plan.core.facilities.queryplan;

import com.idera.sql.model.commands.ifaces.ITableReference;
import com.idera.sql.model.commands.ifaces.dml.ICommonTableExpression;
import com.idera.sql.model.ifaces.ISQLFragment;
import com.idera.sql.model.infrastructure.EnumFragmentType;
import com.idera.sql.model.infrastructure.EnumParserVersion;
import com.lanronia.common.datasource.core.support.IETDatasource;
import com.lanronia.dbobject.generic.EnumObjectType;
import com.lanronia.dbobject.generic.ObjectIdentifier;
import com.lanronia.dboptimizer.core.cache.DatabaseObjectCacheException;
import com.lanronia.dboptimizer.core.cache.DatabaseObjectCacheManager;
import com.lanronia.dboptimizer.core.util.OptimizerUtils;
import com.lanronia.dboptimizer.core.util.TableReferenceInfo;
import com.lanronia.plan.core.ExplainPlanException;
import com.lanronia.plan.core.model.CaseContext;
import com.lanronia.plan.core.model.Operation;
import com.lanronia.plan.core.model.PlanMetadata;
import com.lanronia.plan.core.model.PlanStep;
import com.lanronia.plan.core.model.QueryPlan;
import com.lanronia.talon.core.sqlassist.util.ETModelUtil;
import com.lanronia.talon.core.support.ETConfigurationManager;

import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Oracle plans of a statement as H2 runs it. The plan metadata lists "INDEX--schema--index" for
 * each index access and the tables scanned in full. The plan tree has a root step and, for each
 * query block, NESTED LOOPS steps joining its sources in H2's order: a table read in full is
 * TABLE ACCESS FULL, one read through an index is TABLE ACCESS BY INDEX ROWID over an INDEX UNIQUE
 * SCAN (a unique index with all its columns compared with "=") or INDEX RANGE SCAN, a derived
 * table, a CTE reference or a view is a VIEW over its block, the subqueries of WHERE sit under
 * a FILTER, and the branches of a set operation under its UNION-ALL, INTERSECTION or MINUS step. Sources carry "Object Alias" (alias@SEL$n) and "Object Instance". The blocks are
 * numbered as the plug-in numbers its queries: the CTEs first, then the statement (a statement
 * other than SELECT takes the number before its first nested block), each block followed by its
 * nested blocks and the bodies of the views it reads, in text order.
 */
public class OraclePlanGenerator implements PlanGenerator {
	static final String OBJECT_ALIAS = "Object Alias";
	static final String OBJECT_INSTANCE = "Object Instance";

	private final IETDatasource datasource;

	public OraclePlanGenerator(IETDatasource datasource) {
		this.datasource = datasource;
	}

	public PlanMetadata[] getPlansMetadata(CaseContext[] queries, Connection connection, Map<Param, String> paramMap) throws SQLException {
		return H2Explain.metadata(queries, connection, null, access -> access.index != null ? "INDEX--" + access.indexSchema + "--" + access.index
				: "TABLE ACCESS FULL--" + access.schema + "--" + access.table);
	}

	/** The plan tree of the statement. */
	public QueryPlan explain(String statement, List<String> setup, List<String> cleanup) throws ExplainPlanException {
		H2Explain explain;
		try (Connection connection = ETConfigurationManager.openConnection(datasource)) {
			explain = H2Explain.explain(connection, statement, setup, cleanup);
		} catch (SQLException e) {
			throw new ExplainPlanException(e.getMessage(), e);
		}
		ISQLFragment command = OptimizerUtils.parseStatement(statement, EnumParserVersion.ORACLE_10);
		if (command == null) {
			throw new ExplainPlanException("Cannot parse: " + statement);
		}
		return new QueryPlan(new Tree(command, explain, datasource.getUniqueIdentifier()).root);
	}

	/** Builds the steps of one statement. */
	private static final class Tree {
		private final H2Explain explain;
		private final ETModelUtil modelUtil = ETModelUtil.getInstance(com.lanronia.dbconnection.EnumServerType.ORACLE, null);
		private final Map<ISQLFragment, Integer> blocks = new HashMap<ISQLFragment, Integer>();
		private final Map<ISQLFragment, Integer> instances = new HashMap<ISQLFragment, Integer>();
		/** The SELECT of each view that a reference reads, and the schema of each such SELECT. */
		private final Map<ISQLFragment, ISQLFragment> views = new HashMap<ISQLFragment, ISQLFragment>();
		private final Map<ISQLFragment, String> viewSchemas = new HashMap<ISQLFragment, String>();
		private final String datasourceId;
		private int blockNumber = 1;
		final PlanStep root;

		Tree(ISQLFragment command, H2Explain explain, String datasourceId) throws ExplainPlanException {
			this.explain = explain;
			this.datasourceId = datasourceId;
			numberInstances(command);
			ISQLFragment statement = command;
			for (ISQLFragment child : command.getOwnedFragments()) {
				if (OptimizerUtils.isDMLStatement(child)) {
					statement = child;
				}
			}
			for (ISQLFragment cte : command.getFragments(EnumFragmentType.COMMONTABLEEXPRESSION)) {
				number(((ICommonTableExpression) cte).getSelectStatement(), null);
			}
			if (statement.getType() != EnumFragmentType.SELECTSTATEMENT) {
				blockNumber--;
			}
			number(statement, null);
			root = new PlanStep(new Operation(statement.getType() == EnumFragmentType.SELECTSTATEMENT ? "SELECT STATEMENT"
					: statement.getType().name().replace("STATEMENT", " STATEMENT")));
			root.getChildren().add(block(statement));
		}

		/** Numbers the table references in text order, those of nested statements too. */
		private void numberInstances(ISQLFragment fragment) {
			for (ISQLFragment reference : fragment.getOwnedFragments()) {
				if (reference instanceof ITableReference
						&& (((ITableReference) reference).getTableName() != null || ((ITableReference) reference).isNestedTable())) {
					instances.put(reference, instances.size() + 1);
				}
				numberInstances(reference);
			}
		}

		/** Numbers the block, then its nested blocks and the bodies of the views it reads, in text order. */
		private void number(ISQLFragment block, String schema) throws ExplainPlanException {
			blocks.put(block, blockNumber++);
			for (Map.Entry<ObjectIdentifier, List<TableReferenceInfo>> object : OptimizerUtils.getReferredObjectIds(block, datasourceId, null, schema).entrySet()) {
				ObjectIdentifier view = object.getKey().getType_() == EnumObjectType.SYNONYM ? object.getKey().getParent() : object.getKey();
				if (view.getType_() == EnumObjectType.VIEW) {
					for (TableReferenceInfo reference : object.getValue()) {
						views.put(reference.getFrag(), viewSelect(view));
					}
				}
			}
			number(block, block, schema);
		}

		private void number(ISQLFragment block, ISQLFragment fragment, String schema) throws ExplainPlanException {
			for (ISQLFragment child : fragment.getOwnedFragments()) {
				if (OptimizerUtils.isDMLStatement(child)) {
					number(child, schema);
				} else if (views.containsKey(child)) {
					number(views.get(child), viewSchemas.get(views.get(child)));
				} else if (!(child instanceof ICommonTableExpression)) {
					number(block, child, schema);
				}
			}
		}

		/** The SELECT of the view's definition, its references numbered after those read so far. */
		private ISQLFragment viewSelect(ObjectIdentifier view) throws ExplainPlanException {
			String ddl;
			try {
				ddl = DatabaseObjectCacheManager.getInstance().getDDL(datasourceId, view, false);
			} catch (DatabaseObjectCacheException e) {
				throw new ExplainPlanException(e.getMessage(), e);
			}
			ISQLFragment select = OptimizerUtils.parseStatement(ddl, EnumParserVersion.ORACLE_10).getFragments(EnumFragmentType.SELECTSTATEMENT)[0];
			numberInstances(select);
			viewSchemas.put(select, view.getSchema());
			return select;
		}

		/** The steps of one query block: its sources joined in H2's order, under a FILTER for its subqueries. */
		private PlanStep block(ISQLFragment block) {
			List<ITableReference> sources = new ArrayList<ITableReference>();
			List<ISQLFragment> subqueries = new ArrayList<ISQLFragment>();
			collect(block, sources, subqueries, false);
			sources.sort(Comparator.comparingInt(this::order));
			PlanStep step = null;
			for (ITableReference source : sources) {
				PlanStep next = source(source, block);
				if (step == null) {
					step = next;
				} else {
					PlanStep join = new PlanStep(new Operation("NESTED LOOPS"));
					join.getChildren().add(step);
					join.getChildren().add(next);
					step = join;
				}
			}
			if (step == null) {
				step = new PlanStep(new Operation("FAST DUAL"));
			}
			if (!subqueries.isEmpty()) {
				PlanStep filter = new PlanStep(new Operation("FILTER"));
				filter.getChildren().add(step);
				for (ISQLFragment subquery : subqueries) {
					filter.getChildren().add(block(subquery));
				}
				step = filter;
			}
			return setOperations(block, step);
		}

		/**
		 * The branches of a set operation, which follow the clauses of its first branch, joined
		 * left to right under UNION-ALL (with a SORT UNIQUE above it for UNION), INTERSECTION or
		 * MINUS (also for EXCEPT).
		 */
		private PlanStep setOperations(ISQLFragment block, PlanStep first) {
			PlanStep step = first;
			ISQLFragment previous = null;
			for (ISQLFragment child : block.getOwnedFragments()) {
				if (child.getType() == EnumFragmentType.SELECTSTATEMENT && previous != null) {
					String operator = block.getSQL().substring(previous.getEnd() + 1 - block.getStart(), child.getStart() - block.getStart())
							.replaceAll("[()]", "").trim().replaceAll("\\s+", " ").toUpperCase();
					PlanStep set = new PlanStep(new Operation(operator.startsWith("UNION") ? "UNION-ALL" : operator.equals("INTERSECT") ? "INTERSECTION" : "MINUS"));
					set.getChildren().add(step);
					set.getChildren().add(block(child));
					step = set;
					if (operator.equals("UNION")) {
						step = new PlanStep(new Operation("SORT", "UNIQUE"));
						step.getChildren().add(set);
					}
				}
				previous = child;
			}
			return step;
		}

		/** The sources of a block, and the subqueries of its WHERE clause. */
		private void collect(ISQLFragment fragment, List<ITableReference> sources, List<ISQLFragment> subqueries, boolean inWhere) {
			for (ISQLFragment child : fragment.getOwnedFragments()) {
				if (child instanceof ITableReference && (((ITableReference) child).getTableName() != null || ((ITableReference) child).isNestedTable())) {
					sources.add((ITableReference) child);
				} else if (OptimizerUtils.isDMLStatement(child)) {
					if (inWhere) {
						subqueries.add(child);
					}
				} else if (!(child instanceof ICommonTableExpression)) {
					collect(child, sources, subqueries, inWhere || child.getType() == EnumFragmentType.WHERECLAUSE);
				}
			}
		}

		private PlanStep source(ITableReference reference, ISQLFragment block) {
			String alias = modelUtil.getExactName((reference.getAlias() != null ? reference.getAlias() : reference.getTableName()).getValue());
			ICommonTableExpression cte = reference.isNestedTable() ? null : OptimizerUtils.getCTE(reference);
			PlanStep step;
			if (reference.isNestedTable() || cte != null || views.containsKey(reference)) {
				step = new PlanStep(new Operation("VIEW"));
				step.getChildren().add(block(reference.isNestedTable() ? reference.getNestedTable() : cte != null ? cte.getSelectStatement() : views.get(reference)));
			} else {
				H2Explain.Access access = access(reference);
				if (access != null && access.index != null) {
					step = new PlanStep(new Operation("TABLE ACCESS", "BY INDEX ROWID"));
					PlanStep index = new PlanStep(new Operation("INDEX", access.uniqueScan ? "UNIQUE SCAN" : "RANGE SCAN"));
					index.setObject(access.indexSchema, access.index);
					index.getExtraInformation().put(OBJECT_ALIAS, alias + "@SEL$" + blocks.get(block));
					step.getChildren().add(index);
				} else {
					step = new PlanStep(new Operation("TABLE ACCESS", "FULL"));
				}
				step.setObject(access != null ? access.schema : null, modelUtil.getExactName(reference.getTableName().getValue()));
			}
			step.getExtraInformation().put(OBJECT_ALIAS, alias + "@SEL$" + blocks.get(block));
			step.getExtraInformation().put(OBJECT_INSTANCE, BigDecimal.valueOf(instances.get(reference)));
			return step;
		}

		/**
		 * H2's access of the table reference: by table and alias, else by table alone, else by alias
		 * alone (H2 shows a synonym as its table).
		 */
		private H2Explain.Access access(ITableReference reference) {
			String table = modelUtil.getExactName(reference.getTableName().getValue());
			String alias = reference.getAlias() == null ? null : modelUtil.getExactName(reference.getAlias().getValue());
			H2Explain.Access byTable = null;
			H2Explain.Access byAlias = null;
			for (H2Explain.Access access : explain.accesses) {
				if (access.table.equalsIgnoreCase(table)) {
					if (alias == null ? access.alias == null : alias.equalsIgnoreCase(access.alias)) {
						return access;
					}
					byTable = byTable == null ? access : byTable;
				} else if (alias != null && alias.equalsIgnoreCase(access.alias) && byAlias == null) {
					byAlias = access;
				}
			}
			return byTable != null ? byTable : byAlias;
		}

		/** The place of a source in H2's plan text; sources it does not show come last. */
		private int order(ITableReference reference) {
			if (reference.getTableName() != null && OptimizerUtils.getCTE(reference) == null && !views.containsKey(reference)) {
				H2Explain.Access access = access(reference);
				if (access != null) {
					return access.position;
				}
			}
			if (reference.getAlias() != null || reference.getTableName() != null) {
				String alias = modelUtil.getExactName((reference.getAlias() != null ? reference.getAlias() : reference.getTableName()).getValue());
				Matcher shown = Pattern.compile("\"" + Pattern.quote(alias) + "\"\\s*/\\*").matcher(explain.text);
				if (shown.find()) {
					return shown.start();
				}
			}
			return Integer.MAX_VALUE / 2 + reference.getStart();
		}
	}
}
