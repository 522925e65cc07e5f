/*
 * Builds the diagram's explain-plan model for a root query from an Oracle plan, by matching each
 * plan step to the query part or table it came from. generate fetches the plan from PlanCache. It
 * then gives every query block a query number and every table or named block an object instance,
 * in source-text order, storing both on the model elements. Finally it walks the plan-step tree
 * depth-first and creates operation, view, source and CTE-source nodes. Each step is resolved to a
 * model container through its object alias (for example "E@SEL$2") or, failing that, its object
 * instance.
 */
package com.lanronia.diagram.generator.oracle;

import com.lanronia.dboptimizer.core.generic.Pair;
import com.lanronia.diagram.emf.CTE;
import com.lanronia.diagram.emf.CTEExplainPlanNode;
import com.lanronia.diagram.emf.ContainerNode;
import com.lanronia.diagram.emf.DiagramFactory;
import com.lanronia.diagram.emf.ExplainPlanNode;
import com.lanronia.diagram.emf.ExplainPlanNodeType;
import com.lanronia.diagram.emf.ExplainPlanRelationship;
import com.lanronia.diagram.emf.Index;
import com.lanronia.diagram.emf.NumberedQueryContainer;
import com.lanronia.diagram.emf.OperationExplainPlanNode;
import com.lanronia.diagram.emf.Query;
import com.lanronia.diagram.emf.QueryContainer;
import com.lanronia.diagram.emf.ReferredElement;
import com.lanronia.diagram.emf.RootQuery;
import com.lanronia.diagram.emf.SourceExplainPlanNode;
import com.lanronia.diagram.emf.SubQuery;
import com.lanronia.diagram.emf.TableContainer;
import com.lanronia.diagram.emf.ViewExplainPlanNode;
import com.lanronia.diagram.generator.ExplainPlanModelGenerator;
import com.lanronia.diagram.generator.Messages;
import com.lanronia.diagram.util.PlanCache;
import com.lanronia.plan.core.ExplainPlanException;
import com.lanronia.plan.core.model.OperationOption;
import com.lanronia.plan.core.model.PlanStep;
import com.lanronia.plan.core.model.QueryPlan;
import com.idera.sql.model.infrastructure.EnumFragmentType;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

import org.apache.commons.lang.StringUtils;

/**
 * Oracle 10 specific explain plan model generation.
 */
public class Oracle10ExplainPlanModelGenerator extends ExplainPlanModelGenerator {
	/**
	 * Keys into each PlanStep's extra-information map; the alias value drives container lookup,
	 * and the instance value is the fallback when the alias does not resolve.
	 */
	private static final String OBJECT_ALIAS_COLUMN = "Object Alias";
	private static final String OBJECT_INSTANCE_COLUMN = "Object Instance";
	public static final String SOURCE = "SOURCE";
	/**
	 * Operation names are compared exactly and case-sensitively in getOperationType and
	 * addExplainPlanNodes.
	 */
	public static final String HASH_JOIN = "HASH JOIN";
	public static final String MERGE_JOIN = "MERGE JOIN";
	public static final String NESTED_LOOPS = "NESTED LOOPS";
	public static final String FILTER = "FILTER";
	public static final String CONCATENATION = "CONCATENATION";
	public static final String UNION_ALL = "UNION-ALL";
	public static final String MINUS = "MINUS";
	public static final String INTERSECTION = "INTERSECTION";
	public static final String INDEX = "INDEX";
	public static final String VIEW = "VIEW";

	/**
	 * Orders model elements by the start offset of their first reference, which puts sets of CTEs,
	 * subqueries and tables in the order they appear in the SQL text.
	 */
	private static final class ReferredElementComparator implements Comparator<ReferredElement> {
		@Override
		public int compare(ReferredElement container1, ReferredElement container2) {
			return container1.getReferenceInfos().get(0).getStart()
					- container2.getReferenceInfos().get(0).getStart();
		}
	}

	/**
	 * Next query number to hand out; starting at 1 means a SELECT root normally becomes query 1,
	 * matching the "$1" suffix parsed in getContainerIdentifier.
	 */
	private int queryNumber = 1;
	/**
	 * Next object instance to hand out, shared by CTE objects and main-query objects so that all
	 * instances are unique across the whole query.
	 */
	private int objectNumber = 1;
	/**
	 * Remembers the identifier parsed for each object instance, so a later step whose alias has a
	 * non-numeric suffix can reuse it.
	 */
	private Map<Integer, Pair<Integer, String>> instanceToAlias = new HashMap<Integer, Pair<Integer, String>>();

	/**
	 * Instantiates a new oracle explain plan model generator with the given
	 * query.
	 * 
	 * @param query
	 *            the query
	 * @param datasourceId
	 *            the data source Id
	 */
	public Oracle10ExplainPlanModelGenerator(RootQuery query, String datasourceId) {
		super(query, datasourceId);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void generate() throws ExplainPlanException {
		QueryPlan queryPlan = PlanCache.getQueryPlan(dataSourceId,
				query.getSchema(), null, null, query.getSetupStatements(),
				query.getCleanupStatements(), query.getPlanSQL());
		// Collects CTEs from the root and, recursively, from its subqueries into a source-ordered
		// set, so CTEs are numbered in text order.
		TreeSet<CTE> ctes = this.getAllCTEs(new TreeSet<CTE>(
				new ReferredElementComparator()), query);
		this.numberCTEs(ctes);			// CTEs are numbered before the main query
		// A root that is not a SELECT statement gives up one number. For example, with no CTEs the
		// root gets 0 and its first nested block gets 1, instead of 1 and 2.
		if (query.getReferenceInfos().get(0).getFragment().getType() != EnumFragmentType.SELECTSTATEMENT) {
			queryNumber--;
		}
		// Query numbers must be assigned before plan nodes are added, because container lookup
		// compares them with the number parsed from each alias.
		this.numberQueries(query);
		// CTE objects are numbered before main-query objects. By then every CTE already has a
		// query number, so numberObjects skips CTE children instead of numbering them twice.
		this.numberCTEObjects(ctes);
		this.numberObjects(query);
		if (queryPlan.getPlanStepRoot() != null) {
			this.addExplainPlanNodes(queryPlan.getPlanStepRoot(), null, null);
		}
	}

	private void numberCTEs(TreeSet<CTE> ctes) {
		for (CTE cte : ctes) {
			this.numberQueries(cte);
		}
	}

	/**
	 * Pre-order numbering: the parent takes the next number, then its subqueries and views follow
	 * in source order. For example, a root with two subqueries gets 1, the first subquery 2 and
	 * its own nested subquery 3, and the second subquery 4.
	 */
	private void numberQueries(NumberedQueryContainer parent) {
		parent.setNumber(this.queryNumber++);
		TreeSet<NumberedQueryContainer> children = new TreeSet<NumberedQueryContainer>(
				new ReferredElementComparator());
		children.addAll(parent.getSubqueries());
		children.addAll(parent.getViews());
		for (NumberedQueryContainer child : children) {
			this.numberQueries(child);
		}
	}

	private void numberCTEObjects(TreeSet<CTE> ctes) {
		for (CTE cte : ctes) {
			this.numberObjects(cte);
		}
	}

	/**
	 * Unnamed query blocks get object instance 0 and consume no number; named ones and plain
	 * objects take the next counter value. CTEs themselves are never given an instance here.
	 */
	private void numberObjects(NumberedQueryContainer parent) {
		if (!(parent instanceof CTE)) {
			int instance;
			if (parent.getName() == null) {
				instance = 0;
			} else {
				instance = this.objectNumber++;
			}
			parent.setObjectInstance(instance);
		}
		TreeSet<ContainerNode> children = new TreeSet<ContainerNode>(
				new ReferredElementComparator());
		children.addAll(parent.getSubqueries());
		children.addAll(parent.getViews());
		children.addAll(parent.getCtes());
		children.addAll(parent.getMaterializedViews());
		children.addAll(parent.getTables());
		children.addAll(parent.getRemoteObjects());
		for (ContainerNode child : children) {
			// A CTE with a query number was numbered with the CTEs, before the main query.
			if (child instanceof CTE && ((CTE) child).getNumber() != null) {
				continue;
			}
			if (child instanceof NumberedQueryContainer) {
				this.numberObjects((NumberedQueryContainer) child);
			} else {
				child.setObjectInstance(this.objectNumber++);
			}
		}
	}

	/**
	 * Resolves a plan step's container in three stages. First, when there is no query number (-1),
	 * it matches the alias among the direct containers of parentQuery. Next, it searches by query
	 * number and alias. Last, it falls back to the object instance when one was given.
	 */
	private ContainerNode getContainerNode(final NumberedQueryContainer parentQuery,
			Pair<Integer, String> containerIdentifier, BigDecimal objectInstance){

		if (containerIdentifier.first() == -1) {
			for (ContainerNode containerNode : this.getContainerNodes(parentQuery)) {
				// The alias if one is set, otherwise the name, is what a plan alias is compared
				// with; the same rule is used in each lookup.
				String	aliasInUse = !StringUtils.isEmpty(containerNode.getAlias()) ? containerNode.getAlias(): containerNode.getName();
				if (containerIdentifier.second().equals(aliasInUse)) {
					return containerNode;
				}
			}
		}
		ContainerNode	result = this.getContainerNode(parentQuery, containerIdentifier);

		if (result == null && objectInstance != null) {
			result = this.getContainerNode(parentQuery, objectInstance);
		}
		return result;
	}

	/**
	 * Descends through subqueries, views and CTEs until it reaches the block whose number matches.
	 * Only that block's own containers are searched; if the alias is not among them the result is
	 * null, without looking deeper.
	 */
	private ContainerNode getContainerNode(final NumberedQueryContainer parentQuery,
			Pair<Integer, String> containerIdentifier) {
		if (parentQuery.getNumber().intValue() == containerIdentifier.first().intValue()) {
			for (ContainerNode containerNode : this.getContainerNodes(parentQuery)) {
				String	aliasInUse = !StringUtils.isEmpty(containerNode.getAlias()) ? containerNode.getAlias(): containerNode.getName();
				if (containerIdentifier.second().equals(aliasInUse)) {
					return containerNode;
				}
			}
		} else {
			for (NumberedQueryContainer childQuery : this.getNumberedQueryContainers(parentQuery)) {
				ContainerNode result = this.getContainerNode(childQuery,
						containerIdentifier);
				if (result != null) {
					return result;
				}
			}
		}
		return null;
	}
	/**
	 * Depth-first search over containers and their nested numbered containers for a matching
	 * object instance; the first hit wins.
	 */
	private ContainerNode getContainerNode(final NumberedQueryContainer parentQuery,
			BigDecimal objectInstance) {

		for (ContainerNode containerNode : this.getContainerNodes(parentQuery)) {
			if (objectInstance.intValue() == containerNode.getObjectInstance()) {
				return containerNode;
			} else if (containerNode instanceof NumberedQueryContainer) {
				ContainerNode	result =
					this.getContainerNode((NumberedQueryContainer) containerNode, objectInstance);

				if (result != null) {
					return result;
				}
			}
		}

		return null;
	}
	/**
	 * Containers are listed with tables first, so when a table and a subquery share an alias the
	 * table is found first.
	 */
	private List<ContainerNode> getContainerNodes(
			NumberedQueryContainer query) {
		int size = query.getTables().size()
				+ query.getMaterializedViews().size()
				+ query.getSubqueries().size() + query.getViews().size()
				+ query.getCtes().size();
		ArrayList<ContainerNode> result = new ArrayList<ContainerNode>(size);
		result.addAll(query.getTables());
		result.addAll(query.getRemoteObjects());
		result.addAll(query.getMaterializedViews());
		result.addAll(query.getSubqueries());
		result.addAll(query.getViews());
		result.addAll(query.getCtes());
		return result;
	}

	/**
	 * Only subqueries are descended into, so CTEs declared inside views are not collected here.
	 */
	private TreeSet<CTE> getAllCTEs(TreeSet<CTE> ctes, Query query) {
		ctes.addAll(query.getCtes());
		for (SubQuery child : query.getSubqueries()) {
			this.getAllCTEs(ctes, child);
		}
		return ctes;
	}

	private List<NumberedQueryContainer> getNumberedQueryContainers(
			NumberedQueryContainer query) {
		ArrayList<NumberedQueryContainer> result = new ArrayList<NumberedQueryContainer>(
				query.getSubqueries().size() + query.getViews().size());
		result.addAll(query.getSubqueries());
		result.addAll(query.getViews());
		result.addAll(query.getCtes());
		return result;
	}

	/**
	 * Matches both index name and schema exactly; returns null when the table has no such index.
	 */
	private Index getIndex(TableContainer databaseObject, String objectOwner,
			String objectName) {
		for (Index index : databaseObject.getIndexes()) {
			if (index.getObjectIdentifier().getName().equals(objectName)
					&& index.getObjectIdentifier().getSchema().equals(
							objectOwner)) {
				return index;
			}
		}
		return null;
	}

	/**
	 * Walks plan steps depth-first. parentNode is the tree parent, while mainParentNode is the
	 * nearest node that is not OTHER, so relationship edges skip over OTHER nodes. A step that
	 * creates no node leaves both unchanged for its children.
	 */
	private void addExplainPlanNodes(PlanStep parentStep,
			ExplainPlanNode parentNode, ExplainPlanNode mainParentNode)
			throws ExplainPlanException {
		for (PlanStep childStep : parentStep.getChildren()) {
			ExplainPlanNode newParent = parentNode;
			ExplainPlanNode newMainParent = mainParentNode;
			ExplainPlanNodeType opType = this.getOperationType(childStep
					.getOperation().getName());
			// Join and set operations become main operation nodes and the new parent and main
			// parent for their subtree.
			if (opType != null) {
				OperationExplainPlanNode joinChildNode = DiagramFactory.eINSTANCE.createOperationExplainPlanNode();
				this.query.getMainExplainPlanNodes().add(joinChildNode);
				joinChildNode.setType(opType);
				if (childStep.getOperation().getOptions() != null && !childStep.getOperation().getOptions().isEmpty()) {
					joinChildNode.setOption(((OperationOption) childStep.getOperation().getOptions().get(0)).getName());
				}
				link(joinChildNode, parentNode, mainParentNode);
				newParent = joinChildNode;
				newMainParent = joinChildNode;
			} else {
				Object objectAlias = childStep.getExtraInformation().get(Oracle10ExplainPlanModelGenerator.OBJECT_ALIAS_COLUMN);
				if (objectAlias != null) {
					// An INDEX step under a SOURCE node is folded into that source as its index
					// and option, instead of becoming a separate node. Children of the step then
					// attach to the same source.
					if (parentNode != null
							&& parentNode.getType() == ExplainPlanNodeType.SOURCE
							&& Oracle10ExplainPlanModelGenerator.INDEX.equals(childStep
									.getOperation().getName())) {
						SourceExplainPlanNode sourceParentNode = (SourceExplainPlanNode) parentNode;
						Index index = this.getIndex(sourceParentNode.getDatabaseObject(), childStep.getObjectOwner(), childStep.getObjectName());
						if (index != null) {
							sourceParentNode.setIndex(index);
						}
						if (childStep.getOperation().getOptions() != null && !childStep.getOperation().getOptions().isEmpty()) {
							sourceParentNode.setIndexOption(((OperationOption) childStep
									.getOperation().getOptions().get(0))
									.getName());
						}
						newParent = parentNode;
					} else if (Oracle10ExplainPlanModelGenerator.VIEW.equals(childStep.getOperation().getName())) {
						ViewExplainPlanNode viewChildNode = DiagramFactory.eINSTANCE.createViewExplainPlanNode();
						this.query.getMainExplainPlanNodes().add(viewChildNode);
						viewChildNode.setType(ExplainPlanNodeType.VIEW);
						if (childStep.getOperation().getOptions() != null
								&& !childStep.getOperation().getOptions().isEmpty()) {
							viewChildNode.setOption(((OperationOption) childStep.getOperation().getOptions().get(0)).getName());
						}
						link(viewChildNode, parentNode, mainParentNode);
						newParent = viewChildNode;
						newMainParent = viewChildNode;

						// The view node is only bound to a query container when the resolved
						// container is a QueryContainer whose alias in use equals the parsed name;
						// otherwise the view node stays unbound.
						BigDecimal objInst =  (BigDecimal) childStep.getExtraInformation().get(Oracle10ExplainPlanModelGenerator.OBJECT_INSTANCE_COLUMN);
						Pair<Integer, String> id = this.getContainerIdentifier(
								objectAlias.toString(),objInst == null?null:objInst.intValue());
						if (id != null) {
							ContainerNode container = this.getContainerNode(this.query, id,objInst);
							String			  aliasInUse = container == null? "" :
								StringUtils.isEmpty(container.getAlias()) ?
										container.getName() : container.getAlias();
							if (container instanceof QueryContainer && id.second().equals(aliasInUse)) {
								QueryContainer queryContainer =	(QueryContainer) container;
								viewChildNode.setQueryContainer(queryContainer);
							}
						}
					} else {
						BigDecimal objInst = (BigDecimal) childStep.getExtraInformation().get(Oracle10ExplainPlanModelGenerator.OBJECT_INSTANCE_COLUMN);
						Pair<Integer, String> id = this.getContainerIdentifier(
								objectAlias.toString(), objInst == null?null:objInst.intValue());
						if (id != null) {
							ContainerNode container = this.getContainerNode(this.query, id,objInst );
							String aliasInUse = container == null ? "" : StringUtils.isEmpty(container.getAlias()) ? container.getName() : container.getAlias();
							// Any other aliased step must resolve to a table container with a
							// matching alias, or the whole plan is rejected below.
							if (container instanceof TableContainer && id.second().equals(aliasInUse)) {
								TableContainer tableContainer = (TableContainer) container;
								SourceExplainPlanNode sourceChildNode = DiagramFactory.eINSTANCE.createSourceExplainPlanNode();
								sourceChildNode.setType(ExplainPlanNodeType.SOURCE);
								sourceChildNode.setName(childStep.getOperation().getName());
								if (childStep.getOperation().getOptions() != null
										&& !childStep.getOperation().getOptions().isEmpty()) {
									sourceChildNode.setOption(((OperationOption) childStep.getOperation().getOptions().get(0)).getName());
								}
								link(sourceChildNode, parentNode, mainParentNode);
								newParent = sourceChildNode;
								newMainParent = sourceChildNode;
								//add stmt source
								tableContainer.getExplainPlanNodes().add(sourceChildNode);
								// An INDEX access records the index, found by the step's owner and
								// name (possibly null), instead of the table as its database
								// object.
								if (Oracle10ExplainPlanModelGenerator.INDEX.equals(childStep.getOperation().getName())) {
									Index index = this.getIndex(
											tableContainer, childStep
											.getObjectOwner(), childStep
											.getObjectName());
									sourceChildNode.setIndex(index);
								} else {
									sourceChildNode.setDatabaseObject(tableContainer);
								}
							} else {
								// The plan is marked invalid before throwing, so the flag is left
								// on the query when generation aborts. The message carries the
								// step description, alias and instance, or "" for the instance
								// when it is absent.
								this.query.setPlanInvalid(true);
								throw new ExplainPlanException(Messages.bind(Messages.ModelGenerator_21, new Object[] {
										childStep.getDescription(), objectAlias, objInst == null ? "" : objInst }));
							}
						} else if (parentNode.getType() == ExplainPlanNodeType.VIEW &&
								((ViewExplainPlanNode) parentNode).getQueryContainer() instanceof CTE) {
							CTEExplainPlanNode cteChildNode = DiagramFactory.eINSTANCE
									.createCTEExplainPlanNode();
							cteChildNode.setType(ExplainPlanNodeType.CTE_SOURCE);
							cteChildNode.setName(childStep.getOperation().getName());
							if (childStep.getOperation().getOptions() != null
									&& !childStep.getOperation().getOptions().isEmpty()) {
								cteChildNode.setOption(((OperationOption) childStep.getOperation().getOptions().get(0)).getName());
							}
							link(cteChildNode, parentNode, mainParentNode);
							newParent = cteChildNode;
							newMainParent = cteChildNode;
							//add cte source
							CTE cte = (CTE) ((ViewExplainPlanNode) parentNode).getQueryContainer();
							cte.getExplainPlanNodes().add(cteChildNode);
							cteChildNode.setCte(cte);
						}
					}
				} else {
					// Steps with no object alias become OTHER nodes. They become the tree parent
					// of their subtree but not the main parent, and they go into the query's
					// other-nodes list instead of the main list.
					OperationExplainPlanNode childNode = DiagramFactory.eINSTANCE.createOperationExplainPlanNode();
					childNode.setType(ExplainPlanNodeType.OTHER);
					childNode.setName(childStep.getOperation().getName());
					if (childStep.getOperation().getOptions() != null
							&& !childStep.getOperation().getOptions().isEmpty()) {
						childNode.setOption(((OperationOption) childStep.getOperation().getOptions().get(0)).getName());
					}
					link(childNode, parentNode, mainParentNode);
					newParent = childNode;
					this.query.getOtherExplainPlanNodes().add(childNode);
				}
			}
			this.addExplainPlanNodes(childStep, newParent, newMainParent);
		}
	}

	/**
	 * Top-level nodes (null parent) are neither attached nor linked. Otherwise a child always
	 * joins its parent's child list, and a non-OTHER child also gets a relationship edge pointing
	 * to the main parent.
	 */
	private void link(ExplainPlanNode child, ExplainPlanNode parent, ExplainPlanNode mainParent) {
		if (parent != null) {
			if (mainParent != null && child.getType() != ExplainPlanNodeType.OTHER) {
				ExplainPlanRelationship rel = DiagramFactory.eINSTANCE.createExplainPlanRelationship();
				rel.setSource(child);
				rel.setTarget(mainParent);
				child.getTargetRels().add(rel);
				mainParent.getSourceRels().add(rel);
			}
			child.setParentNode(parent);
			parent.getChildNodes().add(child);
		}
	}

	private Pair<Integer, String> getContainerIdentifier(String objectAlias, Integer objectInstance) {
		Integer parentQueryNumber = -1;
		if (objectAlias.contains("@SEL")) {
			try {
				parentQueryNumber = Integer.valueOf(objectAlias.substring(objectAlias.lastIndexOf('$') + 1));
				}
			catch (NumberFormatException e){
				return instanceToAlias.get (objectInstance);
			}
		}
		String name = objectAlias.substring(0, objectAlias.lastIndexOf('@'));
		Pair<Integer, String> id = new Pair<Integer, String>(
				parentQueryNumber, name);
		// Caching by instance lets later steps with the same instance but an unparsable alias
		// reuse this pair.
		if (objectInstance != null)
			this.instanceToAlias.put(objectInstance, id);
		return id;
	}

	/**
	 * Returns null for any name not in the list; the caller then treats the step as a source, view
	 * or other node.
	 */
	private ExplainPlanNodeType getOperationType(String joinName) {
		if (joinName.equals(Oracle10ExplainPlanModelGenerator.HASH_JOIN)) {
			return ExplainPlanNodeType.HASH_JOIN;
		} else if (joinName.equals(Oracle10ExplainPlanModelGenerator.MERGE_JOIN)) {
			return ExplainPlanNodeType.MERGE_JOIN;
		} else if (joinName.equals(Oracle10ExplainPlanModelGenerator.NESTED_LOOPS)) {
			return ExplainPlanNodeType.NESTED_LOOPS;
		} else if (joinName.equals(Oracle10ExplainPlanModelGenerator.FILTER)) {
			return ExplainPlanNodeType.FILTER;
		} else if (joinName.equals(Oracle10ExplainPlanModelGenerator.CONCATENATION)) {
			return ExplainPlanNodeType.CONCATENATION;
		} else if (joinName.equals(Oracle10ExplainPlanModelGenerator.UNION_ALL)) {
			return ExplainPlanNodeType.UNION_ALL;
		} else if (joinName.equals(Oracle10ExplainPlanModelGenerator.MINUS)) {
			return ExplainPlanNodeType.MINUS;
		} else if (joinName.equals(Oracle10ExplainPlanModelGenerator.INTERSECTION)) {
			return ExplainPlanNodeType.INTERSECTION;
		}
		return null;
	}

}
