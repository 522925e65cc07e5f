package com.lanronia.diagram.generator;
import com.lanronia.dbobject.generic.EnumObjectType;
import com.lanronia.dbobject.generic.ObjectIdentifier;
import com.lanronia.dboptimizer.core.generic.Pair;
import com.lanronia.dboptimizer.core.util.OptimizerUtils;
import com.lanronia.diagram.analysis.dmltree.DMLNode;
import com.lanronia.diagram.analysis.dmltree.DMLNode.DMLCTE;
import com.lanronia.diagram.analysis.dmltree.DMLNode.DMLQuery;
import com.lanronia.diagram.analysis.dmltree.DMLNode.DMLQuery.NestedDMLQueryType;
import com.lanronia.diagram.analysis.dmltree.DMLObject;
import com.lanronia.diagram.analysis.dmltree.DMLTree;
import com.lanronia.diagram.emf.Column;
import com.lanronia.diagram.emf.ContainerNode;
import com.lanronia.diagram.emf.EnumRelationshipType;
import com.lanronia.diagram.emf.FragmentReferenceInfo;
import com.lanronia.diagram.emf.IdentifiedObject;
import com.lanronia.diagram.emf.QueryContainer;
import com.lanronia.diagram.emf.SubQuery;
import com.lanronia.talon.core.contentproviders.IETDBContentProvider;
import com.lanronia.talon.core.sqlassist.util.ETModelUtil;
import com.idera.sql.model.commands.ifaces.IConditionBody;
import com.idera.sql.model.commands.ifaces.IJoinClause;
import com.idera.sql.model.commands.ifaces.ITableReference;
import com.idera.sql.model.commands.ifaces.IUsingClause;
import com.idera.sql.model.commands.ifaces.dml.IColumnName;
import com.idera.sql.model.commands.ifaces.dml.IColumnNameList;
import com.idera.sql.model.commands.ifaces.dml.ICommonTableExpression;
import com.idera.sql.model.commands.ifaces.dml.IDeleteStatement;
import com.idera.sql.model.commands.ifaces.dml.IHavingClause;
import com.idera.sql.model.commands.ifaces.dml.ISelectColumn;
import com.idera.sql.model.commands.ifaces.dml.ISelectStatement;
import com.idera.sql.model.commands.ifaces.dml.IUpdateStatement;
import com.idera.sql.model.commands.ifaces.dml.IWhereClause;
import com.idera.sql.model.ifaces.ISQLFragment;
import com.idera.sql.model.infrastructure.EnumFragmentType;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.lang.StringUtils;

public class ModelGenerator extends ModelGeneratorJob {

	protected DMLTree dmlTree;
	protected IETDBContentProvider contentProvider;
	protected ETModelUtil modelUtil;
	protected String schema;
	protected String catalog;
	protected Set<Pair<Column, ISQLFragment>> usedColumns;
	/**
	 * Keyed by a set of container nodes, so the same pair of objects maps to one entry whatever
	 * order they are found in.
	 */
	protected Map<Set<ContainerNode>, List<ColumnRelationship>> dbObjectRelationshipMap;
	
	/**
	 * Build model objects for the passed Query. This method is used to build the model for everything except the relationships,
	 * buildModelRelationships() builds the relationships.
	 * @param query
	 * @param dmlNode
	 */
	private void buildCoreModelObjects(QueryContainer query, DMLQuery dmlNode) {		
		// Objects, subqueries and CTEs are added before the columns, so column translation below
		// can resolve against them.
		addObjectsToContainer(query, dmlNode);
		
		if(dmlNode.getDMLFragment() instanceof ISelectStatement) {

			// Select columns are copied into the node first because addColumnstoContainer reads
			// them from there.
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
		
		for (DMLQuery child : dmlNode.getChildren()) {
			// Once canContinue() is false, no further children are added, and the loop stops.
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
		Iterator<IColumnName> cteColNames = null;
		if(dmlNode instanceof DMLCTE) {
			IColumnNameList cteCols = ((ICommonTableExpression)dmlNode.getDMLFragment().getParent()).getColumnList();
			if(cteCols != null && cteCols.getColumns().length > 0) {
				// CTE has columns. These names will be used instead of the names in the SELECT clause.
				cteColNames = Arrays.asList(cteCols.getColumns()).listIterator();
			}
		}
		
		for(ISelectColumn selectColumn : dmlNode.getColumns()) {
			if(!selectColumn.isStar()) {
				String columnName = extractColumnNameForQuery(selectColumn);
				IColumnName cteCol = null;

				// Each non-star SELECT column takes the next CTE column name in order, and star
				// columns take none. The CTE list must have at least as many names as there are
				// non-star columns, or next() throws.
				if(cteColNames != null) {
					// Use the column name from the CTE instead of the name from the SELECT clause.
					cteCol = cteColNames.next();
					String cteColName = modelUtil.getExactName(cteCol.getName().getValue());
					
					// Falls back to the SELECT-derived name when the CTE name has no exact match.
					columnName = cteColName != null ? cteColName : columnName;
				}
				
				Column column = createColumn(null, columnName, selectColumn.getSQL(), container);
				container.getColumns().add(column);

				ISQLFragment[] columnNameFragments = selectColumn.getFragments(EnumFragmentType.COLUMNNAME);
				if(columnNameFragments.length > 0) {
					// Only the first column name in the expression is linked as the child column.
					// For example, in "a + b" only a is linked and supplies the datatype.
					Column childColumn = translateToColumn(container, (IColumnName) columnNameFragments[0], true, false);
					if(childColumn != null) {
						column.setDatatype(childColumn.getDatatype());
						column.setChildColumn(childColumn);
						childColumn.setParentColumn(column);
						
						if(cteCol != null) {
							// The reference to the source column fragment is added only for CTE
							// columns whose child column resolved.
							column.getReferenceInfos().add(createFragRefInfo(columnNameFragments[0], columnNameFragments[0].getFragDisplayText()));
						}
					}
				}
				
				if (cteCol != null) {
					// Create a reference for the IColumnName fragment so that we can navigate from this column to the SQL fragment.
					column.getReferenceInfos().add(createFragRefInfo(cteCol, modelUtil.getExactName(cteCol.getName().getValue())));
				}
			} else {
				// Star columns are expanded separately and consume no CTE column name.
				addStarColumns(container, selectColumn);
			}
		}
		
		// Add all columns in a GROUP BY clause to the model.
		ISQLFragment groupBy = dmlNode.getDMLFragment().getFragment(EnumFragmentType.GROUPBYCLAUSE);
		if(groupBy!=null) {
			// GROUP BY columns are translated only for their side effect on the model. The
			// returned column is not used.
			for(ISQLFragment colName : groupBy.getFragments(EnumFragmentType.COLUMNNAME, 5)){
				translateToColumn(container, (IColumnName) colName,true, false);
			}
		}
	}
	
	
	private void buildModelRelationships(QueryContainer query) {
		// Both collections are recreated on every build, so relationships never carry over between
		// runs.
		dbObjectRelationshipMap = new HashMap<Set<ContainerNode>, List<ColumnRelationship>>();		
		usedColumns = new HashSet<Pair<Column,ISQLFragment>>();
		recursivelyBuildModelRelationships(query, dmlTree.getRoot());
		// Runs after the whole tree is walked, because the map collects relationships from every
		// nested query first.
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
		// There is no default branch. Other statement types, MERGE included, leave whereClause
		// null.
		switch(dmlNode.getDMLFragment().getType()) {
		case COMMONTABLEEXPRESSION:
			// A CTE's WHERE clause is read from its inner SELECT.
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
		
		// The MERGE ON condition is processed like the other clauses.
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
				// Pairs child i of the DML node with entry i of the container's subqueries
				// followed by its CTEs. This holds only while both lists keep the order
				// addObjectsToContainer produced. The combined list is rebuilt on every pass.
				recursivelyBuildModelRelationships(sqsAndCTEs.get(i), dmlNode.getChildren().get(i));
			}
		}
		
		// Canonical views
		for (int i=0; i<dmlNode.getDMLViews().size(); i++) {
			if(canContinue()) {
				// Assumes view i of the DML node matches view i of the container. The same
				// assumption applies to materialized views below.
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
		List<ColumnRelationship> conditionColumnPairs = new ArrayList<ColumnRelationship>();
		
		// Process Joins
		conditionColumnPairs.addAll(processJoins(queryNode, targetClause));
		
		// Process condition bodies
		conditionColumnPairs.addAll(processConditionBodies(queryNode, targetClause, false));
		
		// Natural Joins
		conditionColumnPairs.addAll(processNaturalJoins(queryNode, dmlNode, targetClause));
		
		// Cross/Outer Apply Joins
		conditionColumnPairs.addAll(processCrossOuterApplyJoins(queryNode, dmlNode, targetClause));
		
		// Joins, condition bodies, natural joins and apply joins from one clause are populated
		// together in a single call.
		populateModelRelationships(queryNode, conditionColumnPairs);
	}
	
	private List<ColumnRelationship> processNaturalJoins(QueryContainer queryNode, DMLNode dmlNode, ISQLFragment targetClause) {
		List<ColumnRelationship> results = new ArrayList<ColumnRelationship>();
		
		// Process natural joins
		List<IJoinClause> ownedNaturalJoinClauses = com.lanronia.diagram.util.Util.getDMLNaturalJoins(targetClause);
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
					// Aliases compare case-insensitively, and a missing alias matches only a
					// missing alias. If several objects match, the last one wins.
					if ((idObj.getObjectIdentifier().equals(leftTable) || idObj.getObjectIdentifier().equals(leftView)) && StringUtils.equalsIgnoreCase(leftAlias, dbObject.getAlias()))
						leftDBObject = dbObject;
					if ((idObj.getObjectIdentifier().equals(rightTable) || idObj.getObjectIdentifier().equals(rightView)) && StringUtils.equalsIgnoreCase(rightAlias, dbObject.getAlias()))
						rightDBObject = dbObject;
				} else {
					if (joinClause.getLeftTableReference().isNestedTable()) {
						for(SubQuery subQuery : queryNode.getSubqueries()) {
							// A nested-table reference is matched to a subquery by the start and
							// end of the subquery's first reference info. Every subquery must
							// therefore have at least one.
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
				// Every pair of columns with equal names, compared case-sensitively, becomes a
				// relationship. For example, left (id, name) and right (id, code) give one pair,
				// on id. Both columns share one reference info instance.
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
	
	private List<ColumnRelationship> processCrossOuterApplyJoins(QueryContainer queryNode, DMLNode dmlNode, ISQLFragment targetClause){
		List<ColumnRelationship> results = new ArrayList<ColumnRelationship>();		
		
		List<IJoinClause> ownedCrossOuterApplyJoinClauses = com.lanronia.diagram.util.Util.getDMLCrossOuterApplyJoins(targetClause);
		
		for (IJoinClause crossOuterJoinClause : ownedCrossOuterApplyJoinClauses) {
			ITableReference rightTableReference = crossOuterJoinClause.getRightTableReferences()[0];
			if(rightTableReference.isNestedTable()) {
				// Only a nested right side is examined. Its condition bodies are attributed to the
				// current query container.
				results.addAll(processConditionBodies(queryNode, rightTableReference.getNestedTable(), false));
			}
		}
		return results;
	}

	private List<ColumnRelationship> processJoins(QueryContainer queryNode, ISQLFragment targetClause) {
		List<ColumnRelationship> conditionColumnPairs = new ArrayList<ColumnRelationship>();
		
		List<ISQLFragment> joins = com.lanronia.diagram.util.Util.getDMLJoins(targetClause);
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
		
		ISQLFragment[] owenedFrags = jc.getOwnedFragments();
		for (int i=0; i < owenedFrags.length; i++) { 
			if (owenedFrags[i].getType() == EnumFragmentType.LEFTTABLEREFERENCE || owenedFrags[i].getType() == EnumFragmentType.RIGHTTABLEREFERENCE) {
				ITableReference tableRef = (ITableReference) owenedFrags[i].getFragment(EnumFragmentType.TABLEREFERENCE);
				//ANSI JOIN in table reference
				if(tableRef.getJoinClause()!=null){
					// Table references can hold their own join clause, which is processed
					// recursively, and its pairs are added to this result.
					conditionColumnPairs.addAll(processOuterJoins(queryNode, tableRef.getJoinClause()));
				}
			} else if (owenedFrags[i].getType() == EnumFragmentType.ONCLAUSE) {
				List<ISQLFragment> ownedConditionBodiesFrags = com.lanronia.diagram.util.Util.getDMLConditionBodies(owenedFrags[i]);
				for (ISQLFragment conditionBody : ownedConditionBodiesFrags) {
					IConditionBody condBody = (IConditionBody) conditionBody;
					// A body without expressions but with exactly one condition is unwrapped one
					// level, to that condition's first body. If it still has no expressions, it is
					// skipped.
					if(!condBody.hasExpressions() ){
						if (condBody.getConditions().length ==1){
							condBody = condBody.getConditions()[0].getConditionBodies()[0];
						}
						if(!condBody.hasExpressions() ){
							continue;
						}
					}
					
					// Iterates from the original condition body, not the unwrapped one held in
					// condBody.
					for(IConditionBody currentBody : getAllCondBodies((IConditionBody) conditionBody)) {
						condBody = currentBody;
						List<IColumnName> columnNames = com.lanronia.diagram.util.Util.getPredicateColumnFragments(condBody);
						
						ColumnRelationship pair = new ColumnRelationship(condBody);
						for (IColumnName columnName : columnNames) {
							Column matchedColumn = translateToColumn(queryNode, columnName, true, true);
							if (matchedColumn != null) {
								// Records each matched column together with the condition that
								// used it.
								usedColumns.add(new Pair<Column, ISQLFragment>(matchedColumn, condBody));
								pair.addColumn(matchedColumn);
							}
						}
						// Keeps only ON conditions that resolve to exactly two columns. Each ON
						// clause is expected to sit right after a JOINTYPE fragment and a table
						// reference in the owned fragments. Inner joins match none of the branches
						// below, so they add nothing here.
						if (pair.getColumns().size() == 2 && owenedFrags[i-2].getType() == EnumFragmentType.JOINTYPE && (owenedFrags[i-1].getType() == EnumFragmentType.LEFTTABLEREFERENCE || owenedFrags[i-1].getType() == EnumFragmentType.RIGHTTABLEREFERENCE)) {
							ISQLFragment joinType = owenedFrags[i-2];
							ITableReference tblRef = (ITableReference) owenedFrags[i-1].getFragment(EnumFragmentType.TABLEREFERENCE);
							
							// RIGHT is tested before LEFT on the upper-cased join SQL. If the
							// first column belongs to the table reference just before the ON
							// clause, the pair is reversed, so that table's column ends up second.
							if (joinType.getSQL().toUpperCase().contains("RIGHT")) {
								if (matchTableReference(pair.getColumn(0).getDatabaseObject(), tblRef)) {
									pair.reverse();
								}
								pair.setInducedType(EnumRelationshipType.OUTER);
								conditionColumnPairs.add(pair);
							} else if (joinType.getSQL().toUpperCase().contains("LEFT")) {
								// For a LEFT join the test is mirrored: the column from the table
								// reference just before the ON clause ends up first. After either
								// branch, column 0 comes from the side whose rows may be missing.
								if (matchTableReference(pair.getColumn(1).getDatabaseObject(), tblRef)) {
									pair.reverse();
								}
								pair.setInducedType(EnumRelationshipType.OUTER);
								conditionColumnPairs.add(pair);
							} else if (joinType.getSQL().toUpperCase().contains("FULL")) {
								pair.setInducedType(EnumRelationshipType.FULLOUTER);
								conditionColumnPairs.add(pair);
							}
						}
					}
				}
			} else if (owenedFrags[i].getType() == EnumFragmentType.USINGCLAUSE) {
				// Hands the fragment two positions before the USING clause to processUsingClauses,
				// along with the clause.
				conditionColumnPairs.addAll(processUsingClauses(queryNode, (IUsingClause)owenedFrags[i], owenedFrags[i-2]));
			}
		}
		
		return conditionColumnPairs;
	}
}
