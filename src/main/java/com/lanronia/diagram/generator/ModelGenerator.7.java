package com.lanronia.diagram.generator;
import com.lanronia.dbobject.generic.EnumIndexType;
import com.lanronia.dbobject.generic.EnumObjectType;
import com.lanronia.dbobject.generic.ObjectIdentifier;
import com.lanronia.dbobject.generic.PrimaryKeyIndex;
import com.lanronia.dbobject.generic.UniqueKeyIndex;
import com.lanronia.diagram.analysis.dmltree.DMLNode;
import com.lanronia.diagram.emf.CTE;
import com.lanronia.diagram.emf.Column;
import com.lanronia.diagram.emf.ContainerNode;
import com.lanronia.diagram.emf.DiagramFactory;
import com.lanronia.diagram.emf.EnumIndexProperty;
import com.lanronia.diagram.emf.EnumNestedQueryType;
import com.lanronia.diagram.emf.FragmentReferenceInfo;
import com.lanronia.diagram.emf.Index;
import com.lanronia.diagram.emf.MaterializedView;
import com.lanronia.diagram.emf.Query;
import com.lanronia.diagram.emf.QueryContainer;
import com.lanronia.diagram.emf.Relationship;
import com.lanronia.diagram.emf.RemoteObject;
import com.lanronia.diagram.emf.RootQuery;
import com.lanronia.diagram.emf.SubQuery;
import com.lanronia.diagram.emf.Table;
import com.lanronia.diagram.emf.TableContainer;
import com.lanronia.diagram.emf.View;
import com.lanronia.diagram.emf.ViewContainer;
import com.idera.sql.model.infrastructure.EnumParserVersion;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import org.apache.commons.lang.StringUtils;

public class ModelGenerator extends ModelGeneratorJob  {

	/**
	 * Static, so one value is shared by every generator instance and survives between runs.
	 */
	private static EnumParserVersion parserVersionToPersist = DEFAULT_PARSER_VERSION;
	
	protected String explainPlanQuery;
	protected List<String> setupStatements;
	protected List<String> cleanupStatements;
	
	protected int queryNumber;
	

	/**
	 * PRIMARYKEY and UNIQUEKEY come from the identifier type, while UNIQUE and CLUSTERED come from
	 * the database index. NORMAL is added only when no other property applies. For example, a
	 * clustered primary key gets PRIMARYKEY, UNIQUE and CLUSTERED.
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

		// The object root must be an Index or null; any other type throws ClassCastException here.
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
		// The DDL is a fixed message text; the ddl argument is not used for it.
		obj.setDdl(Messages.ModelGenerator_23);
		obj.setAlias(alias);
		obj.setName(objectIdentifier.getName());
		obj.setRowCount(rowCount);
		obj.setContainer(container);
		obj.setSynonymIdentifier(synonymIdentifier);

		return obj;
	}

	
	/**
	 * Shared by views and materialized views, so both kinds carry exactly the same fields.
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
	
	private CTE createCTE(String name, String alias, String ddl, QueryContainer container, BigInteger rowCount) {
		CTE cte = DiagramFactory.eINSTANCE.createCTE();
		
		cte.setContainer(container);
		cte.setSql(ddl);
		cte.setRowCount(rowCount);
		cte.setName(name);
		cte.setAlias(alias);
		// Every CTE created here starts with number and object instance 0.
		cte.setNumber(0);
		cte.setObjectInstance(0);
		
		return cte;
	}
	
	private EnumNestedQueryType getNestedType(DMLNode.DMLQuery.NestedDMLQueryType nestedType) {
		// A null nestedType throws NullPointerException at the switch. An unmapped constant throws
		// RuntimeException.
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
	 * For every subquery, each direct child's relationship columns are copied into the subquery.
	 * One addedColumns set is shared by all children of that subquery, so a given child column is
	 * copied at most once per subquery.
	 */
	private void addAllQueryColumns(QueryContainer query) {
		List<ContainerNode> nodes = new ArrayList<>(query.getContainerNodes(true, true, true, true));   /// Nested queries 
		// The traversal gathers nested queries at every depth, not only direct children.
		Collections.reverse(nodes); // In order to maintain the order from the query perspective
		for(ContainerNode node:nodes){
			if(node instanceof SubQuery){
				Set<Column> addedColumns = new HashSet<>();
				ContainerNode parent = node;
				for(ContainerNode childNode:((SubQuery) parent).getContainerNodes(false, false, false, false)){  // other nested queries
					List<Relationship> newSRels = new ArrayList<>();
					List<Relationship> newTRels = new ArrayList<>();

					for(Relationship relationship:childNode.getSourceRelationships()){
						for(Column columnS:relationship.getSource()){
							//create a copy of the source colum on the nested query
							Column newColumn = addNestedColumn(parent, columnS, addedColumns);// add the missing colum to the nested query
							// A derived relationship is made only when a column came back and the
							// original relationship joins two different containers. Relationships
							// inside one container are not lifted.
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
								// Derived relationships are marked secondary and linked to the
								// original as parent and child, in both directions.
								newRelationship.setSecondary(true);
								newRelationship.setParent(relationship);
								relationship.getChildren().add(newRelationship);
								newSRels.add(newRelationship);
								targetObj.getTargetRelationships().add(newRelationship);
							}
						}

					}
					// New source relationships are collected during the walk over the child's
					// relationships and attached to the subquery only afterwards.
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
						if(columnP.isFiltered()){
							addNestedColumn(parent, columnP, addedColumns);
						}
					}
				}
			}
		}
	}
	
	/**
	 * Returns the matching column after merging copies of the given column's reference infos into
	 * it. If nothing matches and the column is not yet in addedColumns, it creates a secondary
	 * copy linked both ways. Otherwise it returns null.
	 */
	private Column addNestedColumn(ContainerNode node, Column parent, Set<Column> addedColumns) {

		for(Column column:node.getColumns()){
			// && binds tighter than ||, so a column matches when its child column equals the given
			// one, or when it is the given column itself.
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
		// The column is recorded before the copy is built, so later calls for the same column
		// within this subquery fall through to the null return.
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
	 * Only queries with an empty name get a generated alias, and the name itself is left empty.
	 * The root is numbered first, then nested nodes in traversal order.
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
	
	/**
	 * Only EXISTS, NOT_EXISTS, IN and NOT_IN get their own label. NONE, OTHER and CTE all fall
	 * back to the default label.
	 */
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
		// queryNumber is post-incremented and kept across calls, so every generated name uses up
		// one number. For example, a value of 3 names this query with 3 and leaves 4 for the next.
		return Messages.bind(Messages.ModelGenerator_14, result,  queryNumber++);
	}
	
	private RootQuery createRootQuery(DMLNode root, String catalog, String schema,
			List<String> setupStatements, List<String> cleanupStatements) {
		RootQuery rQuery = DiagramFactory.eINSTANCE.createRootQuery();
		
		rQuery.setSql(root.getDMLFragment().getSQL());
		rQuery.setPlanSQL(explainPlanQuery);
		rQuery.setCatalog(catalog);
		rQuery.setSchema(schema);
		
		
		rQuery.getReferenceInfos().add(createFragRefInfo(root.getDMLFragment(), root.getAlias()));
		
		
		// Clearing first leaves the root query holding exactly the given statements, in list
		// order.
		rQuery.getSetupStatements().clear();
		rQuery.getSetupStatements().addAll(setupStatements);
		
		rQuery.getCleanupStatements().clear();
		rQuery.getCleanupStatements().addAll(cleanupStatements);
				
		return rQuery;
	}
	

	public static EnumParserVersion getParserVersionToPersist() {
		return parserVersionToPersist;
	}

	public static void setParserVersionToPersist(EnumParserVersion version) {
		ModelGenerator.parserVersionToPersist = version;
	}
}
