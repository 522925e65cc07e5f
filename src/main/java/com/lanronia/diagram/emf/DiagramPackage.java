/*
 * Describes the diagram model's metamodel in EMF terms: namespace constants, one shared package
 * instance, the numeric IDs of the reference-infos and column features, and an accessor for the
 * meta object of each class, attribute, reference, enum and data type. The single instance comes
 * from DiagramPackageImpl.init() when the interface is first initialized, and every accessor is
 * then called on it, as the Literals constants are. Code that names a feature by number relies on
 * these ID constants, so they must agree with the order in which the implementation creates the
 * features.
 */
package com.lanronia.diagram.emf;

import org.eclipse.emf.ecore.EAttribute;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EDataType;
import org.eclipse.emf.ecore.EEnum;
import org.eclipse.emf.ecore.EPackage;
import org.eclipse.emf.ecore.EReference;

/**
 * The <b>Package</b> for the diagram model. The feature IDs below are the ones that
 * DiagramPackageImpl.createPackageContents() gives those features: inherited features are counted
 * first, in the supertype order set in initializePackageContents().
 * @see com.lanronia.diagram.emf.DiagramFactory
 */
public interface DiagramPackage extends EPackage {
	String eNAME = "emf"; //$NON-NLS-1$

	/**
	 * The namespace URI is the key under which EMF package registries look up this package.
	 */
	String eNS_URI = "com/lanronia/diagram/emf"; //$NON-NLS-1$

	String eNS_PREFIX = "emf"; //$NON-NLS-1$

	/**
	 * Set once, when this interface is first initialized; the Literals fields below read it, so
	 * the first use of Literals builds the package too.
	 */
	DiagramPackage eINSTANCE = com.lanronia.diagram.emf.impl.DiagramPackageImpl.init();

	/**
	 * The reference infos take ID 0 within ReferredElement, but in Column the same feature comes
	 * after the three identified-object features and so is 3.
	 */
	int REFERRED_ELEMENT__REFERENCE_INFOS = 0;
	/**
	 * Column's IDs 0 to 3 are inherited: the three identified-object features, then the reference
	 * infos, in supertype order; a feature added to either supertype shifts every Column ID after
	 * it.
	 */
	int COLUMN__OBJECT_IDENTIFIER = 0;
	int COLUMN__DDL = 1;
	int COLUMN__SYNONYM_IDENTIFIER = 2;
	int COLUMN__REFERENCE_INFOS = 3;
	/**
	 * The first feature Column declares itself is 4 because four inherited ones precede it; its
	 * own features then run in creation order up to 13.
	 */
	int COLUMN__NAME = 4;
	int COLUMN__TABLE = 5;
	int COLUMN__DATATYPE = 6;
	int COLUMN__INDEXES = 7;
	int COLUMN__DATABASE_OBJECT = 8;
	int COLUMN__FILTERING_CONDITIONS = 9;
	int COLUMN__PARENT_COLUMN = 10;
	int COLUMN__CHILD_COLUMN = 11;
	int COLUMN__ALIAS = 12;
	int COLUMN__SECONDARY = 13;

	/**
	 * Each accessor returns the meta object made for that classifier or feature; the part before
	 * the underscore names the owning class, so getColumn_Name is the name attribute of
	 * getColumn().
	 */
	EClass getIdentifiedObject();

	EAttribute getIdentifiedObject_ObjectIdentifier();

	EAttribute getIdentifiedObject_Ddl();

	EAttribute getIdentifiedObject_SynonymIdentifier();

	EClass getReferredElement();

	EReference getReferredElement_ReferenceInfos();

	EClass getColumn();

	EAttribute getColumn_Name();

	EAttribute getColumn_Table();

	EAttribute getColumn_Datatype();

	EReference getColumn_Indexes();

	EReference getColumn_DatabaseObject();

	EAttribute getColumn_FilteringConditions();

	EReference getColumn_ParentColumn();

	EReference getColumn_ChildColumn();

	EAttribute getColumn_Alias();

	EAttribute getColumn_Secondary();

	EClass getContainerNode();

	EReference getContainerNode_Container();

	EAttribute getContainerNode_Name();

	EAttribute getContainerNode_Alias();

	EAttribute getContainerNode_ObjectInstance();

	EReference getContainerNode_Columns();

	EAttribute getContainerNode_FilteredRowCount();

	EReference getContainerNode_TargetRelationships();

	EReference getContainerNode_SourceRelationships();

	EReference getContainerNode_TargetIndirectRels();

	EReference getContainerNode_SourceIndirectRels();

	EClass getTableContainer();

	EReference getTableContainer_Indexes();

	EReference getTableContainer_ExplainPlanNodes();

	EClass getQueryContainer();

	EReference getQueryContainer_Tables();

	EReference getQueryContainer_Views();

	EReference getQueryContainer_MaterializedViews();

	EReference getQueryContainer_RemoteObjects();

	EReference getQueryContainer_Subqueries();

	EReference getQueryContainer_Ctes();

	EAttribute getQueryContainer_Sql();

	EAttribute getQueryContainer_ShowCount();

	EClass getNumberedQueryContainer();

	EAttribute getNumberedQueryContainer_Number();

	EClass getQuery();

	EAttribute getQuery_NestedType();

	EClass getIndex();

	EAttribute getIndex_Name();

	EReference getIndex_Columns();

	EAttribute getIndex_IndexProperties();

	EReference getIndex_DatabaseObject();

	EAttribute getIndex_Used();

	EAttribute getIndex_Candidate();

	EAttribute getIndex_PrimaryKey();

	EAttribute getIndex_Suggested();

	EAttribute getIndex_UsageGuaranteed();

	EAttribute getIndex_Type();

	EClass getView();

	EClass getTable();

	EClass getMaterializedView();

	EClass getRelationship();

	EReference getRelationship_SourceObject();

	EReference getRelationship_TargetObject();

	EReference getRelationship_Source();

	EReference getRelationship_Target();

	EAttribute getRelationship_Type();

	EAttribute getRelationship_Indirect();

	EReference getRelationship_Children();

	EReference getRelationship_Parent();

	EAttribute getRelationship_Secondary();

	EAttribute getRelationship_Cardinality();

	EClass getComparable();

	EDataType getEnumIndexType();

	EDataType getEnumParserVersion();

	/**
	 * The factory that goes with this package and creates instances of the classes described here.
	 */
	DiagramFactory getDiagramFactory();

	EDataType getConnection();

	EDataType getDatatype();

	EClass getFragmentReferenceInfo();

	EAttribute getFragmentReferenceInfo_Fragment();

	EAttribute getFragmentReferenceInfo_Text();

	EAttribute getFragmentReferenceInfo_Start();

	EAttribute getFragmentReferenceInfo_End();

	EClass getExplainPlanNode();

	EAttribute getExplainPlanNode_Name();

	EAttribute getExplainPlanNode_Type();

	EAttribute getExplainPlanNode_Option();

	EReference getExplainPlanNode_ParentNode();

	EReference getExplainPlanNode_ChildNodes();

	EReference getExplainPlanNode_SourceRels();

	EReference getExplainPlanNode_TargetRels();

	EClass getSourceExplainPlanNode();

	EReference getSourceExplainPlanNode_DatabaseObject();

	EReference getSourceExplainPlanNode_Index();

	EAttribute getSourceExplainPlanNode_IndexOption();

	EClass getCTEExplainPlanNode();

	EReference getCTEExplainPlanNode_Cte();

	EClass getViewExplainPlanNode();

	EReference getViewExplainPlanNode_QueryContainer();

	EClass getOperationExplainPlanNode();

	EClass getExplainPlanRelationship();

	EReference getExplainPlanRelationship_Source();

	EReference getExplainPlanRelationship_Target();

	EClass getRemoteObject();

	EClass getRowCountObject();

	EAttribute getRowCountObject_RowCount();

	EAttribute getRowCountObject_SqlCountStm();

	EClass getRootQuery();

	EAttribute getRootQuery_Schema();

	EAttribute getRootQuery_Catalog();

	EAttribute getRootQuery_PlanSQL();

	EAttribute getRootQuery_ShowPlan();

	EAttribute getRootQuery_PlanInvalid();

	EReference getRootQuery_MainExplainPlanNodes();

	EReference getRootQuery_OtherExplainPlanNodes();

	EAttribute getRootQuery_SetupStatements();

	EAttribute getRootQuery_CleanupStatements();

	EClass getSubQuery();

	EClass getCTE();

	EReference getCTE_ExplainPlanNodes();

	EClass getViewContainer();

	EEnum getEnumRelationshipType();

	EEnum getEnumIndexProperty();

	EEnum getEnumNestedQueryType();

	EEnum getCardinality();

	EEnum getExplainPlanNodeType();

	EDataType getObjectIdentifier();

	EDataType getISQLFragment();

	/**
	 * The meta objects of the classifiers that the model classes name.
	 */
	interface Literals {
		/**
		 * Only classes are listed, no features: a feature's meta object is reached through the
		 * getters above. Every field reads eINSTANCE, so the package is fully built before any of
		 * them is used.
		 */
		EClass COLUMN = eINSTANCE.getColumn();

		EClass CONTAINER_NODE = eINSTANCE.getContainerNode();

		EClass CTE = eINSTANCE.getCTE();

		EClass CTE_EXPLAIN_PLAN_NODE = eINSTANCE.getCTEExplainPlanNode();

		EClass EXPLAIN_PLAN_NODE = eINSTANCE.getExplainPlanNode();

		EClass EXPLAIN_PLAN_RELATIONSHIP = eINSTANCE.getExplainPlanRelationship();

		EClass FRAGMENT_REFERENCE_INFO = eINSTANCE.getFragmentReferenceInfo();

		EClass INDEX = eINSTANCE.getIndex();

		EClass MATERIALIZED_VIEW = eINSTANCE.getMaterializedView();

		EClass NUMBERED_QUERY_CONTAINER = eINSTANCE.getNumberedQueryContainer();

		EClass OPERATION_EXPLAIN_PLAN_NODE = eINSTANCE.getOperationExplainPlanNode();

		EClass QUERY = eINSTANCE.getQuery();

		EClass QUERY_CONTAINER = eINSTANCE.getQueryContainer();

		EClass RELATIONSHIP = eINSTANCE.getRelationship();

		EClass REMOTE_OBJECT = eINSTANCE.getRemoteObject();

		EClass ROOT_QUERY = eINSTANCE.getRootQuery();

		EClass SOURCE_EXPLAIN_PLAN_NODE = eINSTANCE.getSourceExplainPlanNode();

		EClass SUB_QUERY = eINSTANCE.getSubQuery();

		EClass TABLE = eINSTANCE.getTable();

		EClass VIEW = eINSTANCE.getView();

		EClass VIEW_CONTAINER = eINSTANCE.getViewContainer();

		EClass VIEW_EXPLAIN_PLAN_NODE = eINSTANCE.getViewExplainPlanNode();
	}

}
