/*
 * Builds and registers the Ecore metamodel for the diagram model: the classes, features,
 * operations, enums and data types that describe tables, views, queries, columns, indexes,
 * relationships and explain-plan nodes. init() is the entry point. It obtains one package instance
 * and runs createPackageContents, which makes each classifier and its own features with fixed ids.
 * It then runs initializePackageContents, which wires supertypes, types, multiplicities, defaults
 * and operations, and finally freezes the package and registers it under its namespace URI. The
 * feature getters read features by position in each class's own feature list, so they depend on
 * the exact order of the create calls.
 */
package com.lanronia.diagram.emf.impl;

import com.lanronia.dbobject.generic.Datatype;
import com.lanronia.dbobject.generic.EnumIndexType;
import com.lanronia.dbobject.generic.ObjectIdentifier;
import com.lanronia.diagram.emf.CTE;
import com.lanronia.diagram.emf.CTEExplainPlanNode;
import com.lanronia.diagram.emf.Cardinality;
import com.lanronia.diagram.emf.Column;
import com.lanronia.diagram.emf.ContainerNode;
import com.lanronia.diagram.emf.DiagramFactory;
import com.lanronia.diagram.emf.DiagramPackage;
import com.lanronia.diagram.emf.EnumIndexProperty;
import com.lanronia.diagram.emf.EnumNestedQueryType;
import com.lanronia.diagram.emf.EnumRelationshipType;
import com.lanronia.diagram.emf.ExplainPlanNode;
import com.lanronia.diagram.emf.ExplainPlanNodeType;
import com.lanronia.diagram.emf.ExplainPlanRelationship;
import com.lanronia.diagram.emf.FragmentReferenceInfo;
import com.lanronia.diagram.emf.IdentifiedObject;
import com.lanronia.diagram.emf.Index;
import com.lanronia.diagram.emf.MaterializedView;
import com.lanronia.diagram.emf.NumberedQueryContainer;
import com.lanronia.diagram.emf.OperationExplainPlanNode;
import com.lanronia.diagram.emf.Query;
import com.lanronia.diagram.emf.QueryContainer;
import com.lanronia.diagram.emf.ReferredElement;
import com.lanronia.diagram.emf.Relationship;
import com.lanronia.diagram.emf.RemoteObject;
import com.lanronia.diagram.emf.RootQuery;
import com.lanronia.diagram.emf.RowCountObject;
import com.lanronia.diagram.emf.SourceExplainPlanNode;
import com.lanronia.diagram.emf.SubQuery;
import com.lanronia.diagram.emf.Table;
import com.lanronia.diagram.emf.TableContainer;
import com.lanronia.diagram.emf.View;
import com.lanronia.diagram.emf.ViewContainer;
import com.lanronia.diagram.emf.ViewExplainPlanNode;
import com.idera.sql.model.ifaces.ISQLFragment;
import com.idera.sql.model.infrastructure.EnumParserVersion;

import java.sql.Connection;

import org.eclipse.emf.ecore.EAttribute;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EDataType;
import org.eclipse.emf.ecore.EEnum;
import org.eclipse.emf.ecore.EGenericType;
import org.eclipse.emf.ecore.EOperation;
import org.eclipse.emf.ecore.EPackage;
import org.eclipse.emf.ecore.EReference;
import org.eclipse.emf.ecore.impl.EPackageImpl;

/**
 * An implementation of the model <b>Package</b>.
 */
public class DiagramPackageImpl extends EPackageImpl implements DiagramPackage {
	/**
	 * Each classifier field stays null until createPackageContents assigns it, so every getter
	 * below and initializePackageContents need that method to have run first; init() keeps that
	 * order.
	 */
	private EClass identifiedObjectEClass = null;

	private EClass referredElementEClass = null;

	private EClass columnEClass = null;

	private EClass containerNodeEClass = null;

	private EClass tableContainerEClass = null;

	private EClass queryContainerEClass = null;

	private EClass numberedQueryContainerEClass = null;

	private EClass queryEClass = null;

	private EClass indexEClass = null;

	private EClass viewEClass = null;

	private EClass tableEClass = null;

	private EClass materializedViewEClass = null;

	private EClass relationshipEClass = null;

	/**
	 * Backs java.lang.Comparable. initializePackageContents gives it a type parameter T so that
	 * FragmentReferenceInfo can extend Comparable of itself.
	 */
	private EClass comparableEClass = null;

	private EClass fragmentReferenceInfoEClass = null;

	private EClass explainPlanNodeEClass = null;

	private EClass sourceExplainPlanNodeEClass = null;

	private EClass cteExplainPlanNodeEClass = null;

	private EClass viewExplainPlanNodeEClass = null;

	private EClass operationExplainPlanNodeEClass = null;

	private EClass explainPlanRelationshipEClass = null;

	private EClass remoteObjectEClass = null;

	private EClass rowCountObjectEClass = null;

	private EClass rootQueryEClass = null;

	private EClass subQueryEClass = null;

	private EClass cteEClass = null;

	private EClass viewContainerEClass = null;

	/**
	 * Enum classifiers whose literals are filled in initializePackageContents from the Java enums
	 * of the same names.
	 */
	private EEnum enumRelationshipTypeEEnum = null;

	private EEnum enumIndexPropertyEEnum = null;

	private EEnum enumNestedQueryTypeEEnum = null;

	private EEnum cardinalityEEnum = null;

	private EEnum explainPlanNodeTypeEEnum = null;

	/**
	 * Data types that wrap existing Java types, among them java.sql.Connection; they are the only
	 * classifiers made with createEDataType and are marked serializable and not generated.
	 */
	private EDataType connectionEDataType = null;

	private EDataType datatypeEDataType = null;

	private EDataType objectIdentifierEDataType = null;

	private EDataType isqlFragmentEDataType = null;

	private EDataType enumIndexTypeEDataType = null;

	private EDataType enumParserVersionEDataType = null;

	/**
	 * Creates an instance of the model <b>Package</b>, registered with
	 * {@link org.eclipse.emf.ecore.EPackage.Registry EPackage.Registry} by the package
	 * package URI value.
	 * <p>Note: the correct way to create the package is via the static
	 * factory method {@link #init init()}, which also performs
	 * initialization of the package, or returns the registered package,
	 * if one already exists.
	 * @see org.eclipse.emf.ecore.EPackage.Registry
	 * @see #init()
	 */
	private DiagramPackageImpl() {
		// The same namespace URI string appears in init(), setNsURI and createResource; all of
		// them have to agree for registry lookups by URI to find this package.
		super("com/lanronia/diagram/emf", DiagramFactory.eINSTANCE);
	}

	/**
	 * Static, so it is shared by every caller of init() in the class loader; once true, init()
	 * never builds contents again and only reads the registry.
	 */
	private static boolean isInited = false;

	/**
	 * Creates, registers, and initializes the <b>Package</b> for this model.
	 * @see #createPackageContents()
	 * @see #initializePackageContents()
	 */
	public static DiagramPackage init() {
		// On a repeat call this returns whatever the registry holds under the URI, cast to
		// DiagramPackage, rather than a fresh build.
		if (isInited) return (DiagramPackage)EPackage.Registry.INSTANCE.getEPackage("com/lanronia/diagram/emf");

		// Obtain or create and register package
		DiagramPackageImpl theDiagramPackage = (DiagramPackageImpl)(EPackage.Registry.INSTANCE.get("com/lanronia/diagram/emf") instanceof DiagramPackageImpl ? EPackage.Registry.INSTANCE.get("com/lanronia/diagram/emf") : new DiagramPackageImpl());

		// Set before the contents are built, so a call to init() that arrives while
		// createPackageContents or initializePackageContents is still running returns the
		// registered instance instead of starting a second build.
		isInited = true;

		// Create package meta-data objects
		theDiagramPackage.createPackageContents();

		// Initialize created meta-data
		theDiagramPackage.initializePackageContents();

		// Mark meta-data to indicate it can't be changed
		theDiagramPackage.freeze();

		
		// Update the registry and return the package
		EPackage.Registry.INSTANCE.put("com/lanronia/diagram/emf", theDiagramPackage);
		// The instance returned here is frozen and is the one now in the registry, so a later
		// lookup by URI and this return value give the same object.
		return theDiagramPackage;
	}


	/**
	 * Returns the classifier made with classifier id 4 in createPackageContents, or null if that
	 * method has not run yet.
	 */
	public EClass getIdentifiedObject() {
		return identifiedObjectEClass;
	}

	/**
	 * Position 0 in IdentifiedObject's own feature list is the first createEAttribute call for
	 * that class, id 0; the cast to EAttribute holds only while that call stays first.
	 */
	public EAttribute getIdentifiedObject_ObjectIdentifier() {
		return (EAttribute)identifiedObjectEClass.getEStructuralFeatures().get(0);
	}

	public EAttribute getIdentifiedObject_Ddl() {
		return (EAttribute)identifiedObjectEClass.getEStructuralFeatures().get(1);
	}

	public EAttribute getIdentifiedObject_SynonymIdentifier() {
		return (EAttribute)identifiedObjectEClass.getEStructuralFeatures().get(2);
	}

	public EClass getReferredElement() {
		return referredElementEClass;
	}

	/**
	 * ReferredElement owns a single feature, a reference, so position 0 is the only valid index
	 * for this class.
	 */
	public EReference getReferredElement_ReferenceInfos() {
		return (EReference)referredElementEClass.getEStructuralFeatures().get(0);
	}

	public EClass getColumn() {
		return columnEClass;
	}

	/**
	 * Column's own list starts with the feature made with id 4, so position n here pairs with id n
	 * + 4: name is position 0, id 4.
	 */
	public EAttribute getColumn_Name() {
		return (EAttribute)columnEClass.getEStructuralFeatures().get(0);
	}

	public EAttribute getColumn_Table() {
		return (EAttribute)columnEClass.getEStructuralFeatures().get(1);
	}

	public EAttribute getColumn_Datatype() {
		return (EAttribute)columnEClass.getEStructuralFeatures().get(2);
	}

	/**
	 * Position 3 pairs with id 7, which createPackageContents makes with createEReference, so this
	 * cast succeeds; an attribute at that slot would make it throw ClassCastException.
	 */
	public EReference getColumn_Indexes() {
		return (EReference)columnEClass.getEStructuralFeatures().get(3);
	}

	public EReference getColumn_DatabaseObject() {
		return (EReference)columnEClass.getEStructuralFeatures().get(4);
	}

	public EAttribute getColumn_FilteringConditions() {
		return (EAttribute)columnEClass.getEStructuralFeatures().get(5);
	}

	public EReference getColumn_ParentColumn() {
		return (EReference)columnEClass.getEStructuralFeatures().get(6);
	}

	public EReference getColumn_ChildColumn() {
		return (EReference)columnEClass.getEStructuralFeatures().get(7);
	}

	/**
	 * Position 8 pairs with id 12. initializePackageContents fills this feature first even though
	 * it sits near the end, because each init call works on the feature object fetched here and
	 * not on list order.
	 */
	public EAttribute getColumn_Alias() {
		return (EAttribute)columnEClass.getEStructuralFeatures().get(8);
	}

	public EAttribute getColumn_Secondary() {
		return (EAttribute)columnEClass.getEStructuralFeatures().get(9);
	}

	public EClass getContainerNode() {
		return containerNodeEClass;
	}

	/**
	 * ContainerNode's own features start at id 3, so position 0 here is the reference made with id
	 * 3 and position n pairs with id n + 3.
	 */
	public EReference getContainerNode_Container() {
		return (EReference)containerNodeEClass.getEStructuralFeatures().get(0);
	}

	public EAttribute getContainerNode_Name() {
		return (EAttribute)containerNodeEClass.getEStructuralFeatures().get(1);
	}

	public EAttribute getContainerNode_Alias() {
		return (EAttribute)containerNodeEClass.getEStructuralFeatures().get(2);
	}

	public EAttribute getContainerNode_ObjectInstance() {
		return (EAttribute)containerNodeEClass.getEStructuralFeatures().get(3);
	}

	public EReference getContainerNode_Columns() {
		return (EReference)containerNodeEClass.getEStructuralFeatures().get(4);
	}

	public EAttribute getContainerNode_FilteredRowCount() {
		return (EAttribute)containerNodeEClass.getEStructuralFeatures().get(5);
	}

	public EReference getContainerNode_TargetRelationships() {
		return (EReference)containerNodeEClass.getEStructuralFeatures().get(6);
	}

	public EReference getContainerNode_SourceRelationships() {
		return (EReference)containerNodeEClass.getEStructuralFeatures().get(7);
	}

	public EReference getContainerNode_TargetIndirectRels() {
		return (EReference)containerNodeEClass.getEStructuralFeatures().get(8);
	}

	public EReference getContainerNode_SourceIndirectRels() {
		return (EReference)containerNodeEClass.getEStructuralFeatures().get(9);
	}

	public EClass getTableContainer() {
		return tableContainerEClass;
	}

	/**
	 * TableContainer's own features start at id 16: position 0 is id 16 and position 1 is id 17,
	 * both references.
	 */
	public EReference getTableContainer_Indexes() {
		return (EReference)tableContainerEClass.getEStructuralFeatures().get(0);
	}

	public EReference getTableContainer_ExplainPlanNodes() {
		return (EReference)tableContainerEClass.getEStructuralFeatures().get(1);
	}

	public EClass getQueryContainer() {
		return queryContainerEClass;
	}

	/**
	 * QueryContainer owns ids 13 to 20. Positions 0 through 5 are its six references and positions
	 * 6 and 7 its two attributes, in creation order.
	 */
	public EReference getQueryContainer_Tables() {
		return (EReference)queryContainerEClass.getEStructuralFeatures().get(0);
	}

	public EReference getQueryContainer_Views() {
		return (EReference)queryContainerEClass.getEStructuralFeatures().get(1);
	}

	public EReference getQueryContainer_MaterializedViews() {
		return (EReference)queryContainerEClass.getEStructuralFeatures().get(2);
	}

	public EReference getQueryContainer_RemoteObjects() {
		return (EReference)queryContainerEClass.getEStructuralFeatures().get(3);
	}

	public EReference getQueryContainer_Subqueries() {
		return (EReference)queryContainerEClass.getEStructuralFeatures().get(4);
	}

	public EReference getQueryContainer_Ctes() {
		return (EReference)queryContainerEClass.getEStructuralFeatures().get(5);
	}

	public EAttribute getQueryContainer_Sql() {
		return (EAttribute)queryContainerEClass.getEStructuralFeatures().get(6);
	}

	public EAttribute getQueryContainer_ShowCount() {
		return (EAttribute)queryContainerEClass.getEStructuralFeatures().get(7);
	}

	public EClass getNumberedQueryContainer() {
		return numberedQueryContainerEClass;
	}

	/**
	 * The only feature NumberedQueryContainer owns, made with id 21.
	 */
	public EAttribute getNumberedQueryContainer_Number() {
		return (EAttribute)numberedQueryContainerEClass.getEStructuralFeatures().get(0);
	}

	public EClass getQuery() {
		return queryEClass;
	}

	/**
	 * Query owns one feature, id 22. CTE, which also extends NumberedQueryContainer, uses id 22
	 * for its own reference because neither class inherits from the other.
	 */
	public EAttribute getQuery_NestedType() {
		return (EAttribute)queryEClass.getEStructuralFeatures().get(0);
	}

	public EClass getIndex() {
		return indexEClass;
	}

	/**
	 * Index owns ids 3 to 12, after the three it inherits from IdentifiedObject, so position n
	 * here pairs with id n + 3.
	 */
	public EAttribute getIndex_Name() {
		return (EAttribute)indexEClass.getEStructuralFeatures().get(0);
	}

	public EReference getIndex_Columns() {
		return (EReference)indexEClass.getEStructuralFeatures().get(1);
	}

	public EAttribute getIndex_IndexProperties() {
		return (EAttribute)indexEClass.getEStructuralFeatures().get(2);
	}

	public EReference getIndex_DatabaseObject() {
		return (EReference)indexEClass.getEStructuralFeatures().get(3);
	}

	public EAttribute getIndex_Used() {
		return (EAttribute)indexEClass.getEStructuralFeatures().get(4);
	}

	public EAttribute getIndex_Candidate() {
		return (EAttribute)indexEClass.getEStructuralFeatures().get(5);
	}

	public EAttribute getIndex_PrimaryKey() {
		return (EAttribute)indexEClass.getEStructuralFeatures().get(6);
	}

	public EAttribute getIndex_Suggested() {
		return (EAttribute)indexEClass.getEStructuralFeatures().get(7);
	}

	public EAttribute getIndex_UsageGuaranteed() {
		return (EAttribute)indexEClass.getEStructuralFeatures().get(8);
	}

	public EAttribute getIndex_Type() {
		return (EAttribute)indexEClass.getEStructuralFeatures().get(9);
	}

	/**
	 * View, Table, MaterializedView, SubQuery, ViewContainer and RemoteObject own no features, so
	 * each has only getters for the class itself and takes every member from its supertypes.
	 */
	public EClass getView() {
		return viewEClass;
	}

	public EClass getTable() {
		return tableEClass;
	}

	public EClass getMaterializedView() {
		return materializedViewEClass;
	}

	public EClass getRelationship() {
		return relationshipEClass;
	}

	/**
	 * Relationship owns ids 3 to 12. Positions 0 to 3 are references, 4 and 5 attributes, 6 and 7
	 * references, and 8 and 9 attributes, matching the create calls.
	 */
	public EReference getRelationship_SourceObject() {
		return (EReference)relationshipEClass.getEStructuralFeatures().get(0);
	}

	public EReference getRelationship_TargetObject() {
		return (EReference)relationshipEClass.getEStructuralFeatures().get(1);
	}

	public EReference getRelationship_Source() {
		return (EReference)relationshipEClass.getEStructuralFeatures().get(2);
	}

	public EReference getRelationship_Target() {
		return (EReference)relationshipEClass.getEStructuralFeatures().get(3);
	}

	public EAttribute getRelationship_Type() {
		return (EAttribute)relationshipEClass.getEStructuralFeatures().get(4);
	}

	public EAttribute getRelationship_Indirect() {
		return (EAttribute)relationshipEClass.getEStructuralFeatures().get(5);
	}

	/**
	 * Children sits at position 6 and parent at position 7, the reverse of the order in which
	 * initializePackageContents fills them; only the position matters for this lookup.
	 */
	public EReference getRelationship_Children() {
		return (EReference)relationshipEClass.getEStructuralFeatures().get(6);
	}

	public EReference getRelationship_Parent() {
		return (EReference)relationshipEClass.getEStructuralFeatures().get(7);
	}

	public EAttribute getRelationship_Secondary() {
		return (EAttribute)relationshipEClass.getEStructuralFeatures().get(8);
	}

	public EAttribute getRelationship_Cardinality() {
		return (EAttribute)relationshipEClass.getEStructuralFeatures().get(9);
	}

	/**
	 * Classifier 18, bound to java.lang.Comparable rather than to an interface of the model.
	 */
	public EClass getComparable() {
		return comparableEClass;
	}

	public EDataType getEnumIndexType() {
		return enumIndexTypeEDataType;
	}

	public EDataType getEnumParserVersion() {
		return enumParserVersionEDataType;
	}

	/**
	 * Casts the factory the constructor passed in, DiagramFactory.eINSTANCE, back to its model
	 * type.
	 */
	public DiagramFactory getDiagramFactory() {
		return (DiagramFactory)getEFactoryInstance();
	}

	public EDataType getConnection() {
		return connectionEDataType;
	}

	public EDataType getDatatype() {
		return datatypeEDataType;
	}

	public EClass getFragmentReferenceInfo() {
		return fragmentReferenceInfoEClass;
	}

	/**
	 * FragmentReferenceInfo inherits no features from its generic supertype, so its ids start at 0
	 * and position equals id.
	 */
	public EAttribute getFragmentReferenceInfo_Fragment() {
		return (EAttribute)fragmentReferenceInfoEClass.getEStructuralFeatures().get(0);
	}

	public EAttribute getFragmentReferenceInfo_Text() {
		return (EAttribute)fragmentReferenceInfoEClass.getEStructuralFeatures().get(1);
	}

	public EAttribute getFragmentReferenceInfo_Start() {
		return (EAttribute)fragmentReferenceInfoEClass.getEStructuralFeatures().get(2);
	}

	public EAttribute getFragmentReferenceInfo_End() {
		return (EAttribute)fragmentReferenceInfoEClass.getEStructuralFeatures().get(3);
	}

	public EClass getExplainPlanNode() {
		return explainPlanNodeEClass;
	}

	/**
	 * ExplainPlanNode owns ids 0 to 6: three attributes first, then four references.
	 */
	public EAttribute getExplainPlanNode_Name() {
		return (EAttribute)explainPlanNodeEClass.getEStructuralFeatures().get(0);
	}

	public EAttribute getExplainPlanNode_Type() {
		return (EAttribute)explainPlanNodeEClass.getEStructuralFeatures().get(1);
	}

	public EAttribute getExplainPlanNode_Option() {
		return (EAttribute)explainPlanNodeEClass.getEStructuralFeatures().get(2);
	}

	public EReference getExplainPlanNode_ParentNode() {
		return (EReference)explainPlanNodeEClass.getEStructuralFeatures().get(3);
	}

	public EReference getExplainPlanNode_ChildNodes() {
		return (EReference)explainPlanNodeEClass.getEStructuralFeatures().get(4);
	}

	public EReference getExplainPlanNode_SourceRels() {
		return (EReference)explainPlanNodeEClass.getEStructuralFeatures().get(5);
	}

	public EReference getExplainPlanNode_TargetRels() {
		return (EReference)explainPlanNodeEClass.getEStructuralFeatures().get(6);
	}

	public EClass getSourceExplainPlanNode() {
		return sourceExplainPlanNodeEClass;
	}

	/**
	 * Subclasses of ExplainPlanNode number their own features from 7, after the seven they
	 * inherit, so position 0 here is id 7.
	 */
	public EReference getSourceExplainPlanNode_DatabaseObject() {
		return (EReference)sourceExplainPlanNodeEClass.getEStructuralFeatures().get(0);
	}

	public EReference getSourceExplainPlanNode_Index() {
		return (EReference)sourceExplainPlanNodeEClass.getEStructuralFeatures().get(1);
	}

	public EAttribute getSourceExplainPlanNode_IndexOption() {
		return (EAttribute)sourceExplainPlanNodeEClass.getEStructuralFeatures().get(2);
	}

	public EClass getCTEExplainPlanNode() {
		return cteExplainPlanNodeEClass;
	}

	/**
	 * Id 7, the same as the first feature of SourceExplainPlanNode and ViewExplainPlanNode. Ids
	 * only need to be distinct within one class and its supertypes.
	 */
	public EReference getCTEExplainPlanNode_Cte() {
		return (EReference)cteExplainPlanNodeEClass.getEStructuralFeatures().get(0);
	}

	public EClass getViewExplainPlanNode() {
		return viewExplainPlanNodeEClass;
	}

	public EReference getViewExplainPlanNode_QueryContainer() {
		return (EReference)viewExplainPlanNodeEClass.getEStructuralFeatures().get(0);
	}

	public EClass getOperationExplainPlanNode() {
		return operationExplainPlanNodeEClass;
	}

	public EClass getExplainPlanRelationship() {
		return explainPlanRelationshipEClass;
	}

	/**
	 * ExplainPlanRelationship has no supertype, so its two references are ids 0 and 1 and position
	 * equals id.
	 */
	public EReference getExplainPlanRelationship_Source() {
		return (EReference)explainPlanRelationshipEClass.getEStructuralFeatures().get(0);
	}

	public EReference getExplainPlanRelationship_Target() {
		return (EReference)explainPlanRelationshipEClass.getEStructuralFeatures().get(1);
	}

	public EClass getRemoteObject() {
		return remoteObjectEClass;
	}

	public EClass getRowCountObject() {
		return rowCountObjectEClass;
	}

	/**
	 * RowCountObject has no supertypes, so rowCount is id 0 and sqlCountStm id 1. ContainerNode
	 * and Relationship inherit both after ReferredElement's one feature, as ids 1 and 2.
	 */
	public EAttribute getRowCountObject_RowCount() {
		return (EAttribute)rowCountObjectEClass.getEStructuralFeatures().get(0);
	}

	public EAttribute getRowCountObject_SqlCountStm() {
		return (EAttribute)rowCountObjectEClass.getEStructuralFeatures().get(1);
	}

	public EClass getRootQuery() {
		return rootQueryEClass;
	}

	/**
	 * RootQuery owns ids 23 to 31, after the 23 it inherits through Query, so position n here
	 * pairs with id n + 23.
	 */
	public EAttribute getRootQuery_Schema() {
		return (EAttribute)rootQueryEClass.getEStructuralFeatures().get(0);
	}

	public EAttribute getRootQuery_Catalog() {
		return (EAttribute)rootQueryEClass.getEStructuralFeatures().get(1);
	}

	public EAttribute getRootQuery_PlanSQL() {
		return (EAttribute)rootQueryEClass.getEStructuralFeatures().get(2);
	}

	public EAttribute getRootQuery_ShowPlan() {
		return (EAttribute)rootQueryEClass.getEStructuralFeatures().get(3);
	}

	public EAttribute getRootQuery_PlanInvalid() {
		return (EAttribute)rootQueryEClass.getEStructuralFeatures().get(4);
	}

	/**
	 * Position 5, id 28: the first of the two references among RootQuery's otherwise attribute
	 * features.
	 */
	public EReference getRootQuery_MainExplainPlanNodes() {
		return (EReference)rootQueryEClass.getEStructuralFeatures().get(5);
	}

	public EReference getRootQuery_OtherExplainPlanNodes() {
		return (EReference)rootQueryEClass.getEStructuralFeatures().get(6);
	}

	public EAttribute getRootQuery_SetupStatements() {
		return (EAttribute)rootQueryEClass.getEStructuralFeatures().get(7);
	}

	public EAttribute getRootQuery_CleanupStatements() {
		return (EAttribute)rootQueryEClass.getEStructuralFeatures().get(8);
	}

	public EClass getSubQuery() {
		return subQueryEClass;
	}

	public EClass getCTE() {
		return cteEClass;
	}

	/**
	 * CTE owns one feature, id 22, after the 22 inherited from NumberedQueryContainer.
	 */
	public EReference getCTE_ExplainPlanNodes() {
		return (EReference)cteEClass.getEStructuralFeatures().get(0);
	}

	public EClass getViewContainer() {
		return viewContainerEClass;
	}

	/**
	 * Classifier 27. Enums take ids 27 to 31, following the classes numbered 0 to 26.
	 */
	public EEnum getEnumRelationshipType() {
		return enumRelationshipTypeEEnum;
	}

	public EEnum getEnumIndexProperty() {
		return enumIndexPropertyEEnum;
	}

	public EEnum getEnumNestedQueryType() {
		return enumNestedQueryTypeEEnum;
	}

	public EEnum getCardinality() {
		return cardinalityEEnum;
	}

	public EEnum getExplainPlanNodeType() {
		return explainPlanNodeTypeEEnum;
	}

	/**
	 * Data types take classifier ids 32 to 37, after the enums; this one is 34.
	 */
	public EDataType getObjectIdentifier() {
		return objectIdentifierEDataType;
	}

	public EDataType getISQLFragment() {
		return isqlFragmentEDataType;
	}

	/**
	 * Instance flag, separate from the static isInited; it stops a second call from replacing the
	 * classifier fields with new, unrelated objects.
	 */
	private boolean isCreated = false;

	/**
	 * Creates the meta-model objects for the package.  This method is
	 * guarded to have no affect on any invocation but its first.
	 */
	public void createPackageContents() {
		// A second call returns at once and leaves the first set of classifiers in place.
		if (isCreated) return;
		isCreated = true;

		// Create classes and their features
		referredElementEClass = createEClass(0);
		// The number passed to createEClass, createEEnum and createEDataType is the classifier id,
		// 0 to 37 in call order. The number passed to createEAttribute and createEReference is the
		// feature id within its class, with inherited features counted first.
		createEReference(referredElementEClass, 0);

		rowCountObjectEClass = createEClass(1);
		// RowCountObject has no supertype, so its two attributes take ids 0 and 1.
		createEAttribute(rowCountObjectEClass, 0);
		createEAttribute(rowCountObjectEClass, 1);

		columnEClass = createEClass(2);
		// Ids 0 to 3 are inherited: three from IdentifiedObject and one from ReferredElement, the
		// supertypes Column gets in initializePackageContents. Its own ten features take ids 4 to
		// 13. The mix of createEAttribute and createEReference calls, in this order, fixes which
		// getters return an attribute and which return a reference.
		createEAttribute(columnEClass, 4);
		createEAttribute(columnEClass, 5);
		createEAttribute(columnEClass, 6);
		createEReference(columnEClass, 7);
		createEReference(columnEClass, 8);
		createEAttribute(columnEClass, 9);
		createEReference(columnEClass, 10);
		createEReference(columnEClass, 11);
		createEAttribute(columnEClass, 12);
		createEAttribute(columnEClass, 13);

		indexEClass = createEClass(3);
		// Index inherits the three IdentifiedObject features, so its own ten start at id 3.
		createEAttribute(indexEClass, 3);
		createEReference(indexEClass, 4);
		createEAttribute(indexEClass, 5);
		createEReference(indexEClass, 6);
		createEAttribute(indexEClass, 7);
		createEAttribute(indexEClass, 8);
		createEAttribute(indexEClass, 9);
		createEAttribute(indexEClass, 10);
		createEAttribute(indexEClass, 11);
		createEAttribute(indexEClass, 12);

		identifiedObjectEClass = createEClass(4);
		// IdentifiedObject is created after Column and Index even though they extend it.
		// Supertypes are wired only in initializePackageContents, so only the classifier ids
		// depend on this order.
		createEAttribute(identifiedObjectEClass, 0);
		createEAttribute(identifiedObjectEClass, 1);
		createEAttribute(identifiedObjectEClass, 2);

		containerNodeEClass = createEClass(5);
		// ContainerNode inherits one feature from ReferredElement and two from RowCountObject, so
		// its ten own features use ids 3 to 12.
		createEReference(containerNodeEClass, 3);
		createEAttribute(containerNodeEClass, 4);
		createEAttribute(containerNodeEClass, 5);
		createEAttribute(containerNodeEClass, 6);
		createEReference(containerNodeEClass, 7);
		createEAttribute(containerNodeEClass, 8);
		createEReference(containerNodeEClass, 9);
		createEReference(containerNodeEClass, 10);
		createEReference(containerNodeEClass, 11);
		createEReference(containerNodeEClass, 12);

		tableContainerEClass = createEClass(6);
		// 16 is the 3 features inherited from IdentifiedObject plus the 13 from ContainerNode (3
		// inherited, 10 own). TableContainer adds two references at 16 and 17.
		createEReference(tableContainerEClass, 16);
		createEReference(tableContainerEClass, 17);

		// Table adds no features of its own; all of them come from ContainerNode and
		// TableContainer.
		tableEClass = createEClass(7);

		queryContainerEClass = createEClass(8);
		// QueryContainer extends only ContainerNode, whose 13 features come first, so its eight
		// start at id 13.
		createEReference(queryContainerEClass, 13);
		createEReference(queryContainerEClass, 14);
		createEReference(queryContainerEClass, 15);
		createEReference(queryContainerEClass, 16);
		createEReference(queryContainerEClass, 17);
		createEReference(queryContainerEClass, 18);
		createEAttribute(queryContainerEClass, 19);
		createEAttribute(queryContainerEClass, 20);

		numberedQueryContainerEClass = createEClass(9);
		// NumberedQueryContainer inherits QueryContainer's 21 features and adds one at id 21.
		createEAttribute(numberedQueryContainerEClass, 21);

		queryEClass = createEClass(10);
		// Query adds one feature after 22 inherited ones, so its id is 22.
		createEAttribute(queryEClass, 22);

		rootQueryEClass = createEClass(11);
		// RootQuery inherits 23 features through Query. Its nine own features take ids 23 to 31,
		// with the two references at 28 and 29.
		createEAttribute(rootQueryEClass, 23);
		createEAttribute(rootQueryEClass, 24);
		createEAttribute(rootQueryEClass, 25);
		createEAttribute(rootQueryEClass, 26);
		createEAttribute(rootQueryEClass, 27);
		createEReference(rootQueryEClass, 28);
		createEReference(rootQueryEClass, 29);
		createEAttribute(rootQueryEClass, 30);
		createEAttribute(rootQueryEClass, 31);

		subQueryEClass = createEClass(12);

		cteEClass = createEClass(13);
		// CTE also extends NumberedQueryContainer, so, like Query's feature, its single reference
		// is id 22.
		createEReference(cteEClass, 22);

		// ViewContainer, View and MaterializedView add no features; their members come from the
		// supertypes set later.
		viewContainerEClass = createEClass(14);

		viewEClass = createEClass(15);

		materializedViewEClass = createEClass(16);

		relationshipEClass = createEClass(17);
		// Relationship has the same supertypes as ContainerNode, ReferredElement and then
		// RowCountObject, so its features also start at id 3.
		createEReference(relationshipEClass, 3);
		createEReference(relationshipEClass, 4);
		createEReference(relationshipEClass, 5);
		createEReference(relationshipEClass, 6);
		createEAttribute(relationshipEClass, 7);
		createEAttribute(relationshipEClass, 8);
		createEReference(relationshipEClass, 9);
		createEReference(relationshipEClass, 10);
		createEAttribute(relationshipEClass, 11);
		createEAttribute(relationshipEClass, 12);

		// Classifier 18 stands for java.lang.Comparable and later gets only a type parameter, with
		// no features.
		comparableEClass = createEClass(18);

		fragmentReferenceInfoEClass = createEClass(19);
		// FragmentReferenceInfo gets no features from its generic supertype Comparable, so its own
		// four start at id 0.
		createEAttribute(fragmentReferenceInfoEClass, 0);
		createEAttribute(fragmentReferenceInfoEClass, 1);
		createEAttribute(fragmentReferenceInfoEClass, 2);
		createEAttribute(fragmentReferenceInfoEClass, 3);

		explainPlanNodeEClass = createEClass(20);
		// ExplainPlanNode is the base of the four plan-node classes; its seven features take ids 0
		// to 6.
		createEAttribute(explainPlanNodeEClass, 0);
		createEAttribute(explainPlanNodeEClass, 1);
		createEAttribute(explainPlanNodeEClass, 2);
		createEReference(explainPlanNodeEClass, 3);
		createEReference(explainPlanNodeEClass, 4);
		createEReference(explainPlanNodeEClass, 5);
		createEReference(explainPlanNodeEClass, 6);

		sourceExplainPlanNodeEClass = createEClass(21);
		// The subclasses of ExplainPlanNode start their features at id 7. The three below each
		// reuse id 7 because none of them extends another.
		createEReference(sourceExplainPlanNodeEClass, 7);
		createEReference(sourceExplainPlanNodeEClass, 8);
		createEAttribute(sourceExplainPlanNodeEClass, 9);

		cteExplainPlanNodeEClass = createEClass(22);
		createEReference(cteExplainPlanNodeEClass, 7);

		viewExplainPlanNodeEClass = createEClass(23);
		createEReference(viewExplainPlanNodeEClass, 7);

		operationExplainPlanNodeEClass = createEClass(24);

		// ExplainPlanRelationship has no supertype, so its two references are ids 0 and 1.
		explainPlanRelationshipEClass = createEClass(25);
		createEReference(explainPlanRelationshipEClass, 0);
		createEReference(explainPlanRelationshipEClass, 1);

		// RemoteObject adds no features; it takes all of them from ContainerNode and
		// TableContainer.
		remoteObjectEClass = createEClass(26);

		// Create enums
		enumRelationshipTypeEEnum = createEEnum(27);
		// Enum ids continue the classifier numbering at 27, right after RemoteObject's 26.
		enumIndexPropertyEEnum = createEEnum(28);
		enumNestedQueryTypeEEnum = createEEnum(29);
		cardinalityEEnum = createEEnum(30);
		explainPlanNodeTypeEEnum = createEEnum(31);

		// Create data types
		connectionEDataType = createEDataType(32);
		// Data types close the numbering at 37, so a classifier appended after them would take id
		// 38.
		datatypeEDataType = createEDataType(33);
		objectIdentifierEDataType = createEDataType(34);
		isqlFragmentEDataType = createEDataType(35);
		enumIndexTypeEDataType = createEDataType(36);
		enumParserVersionEDataType = createEDataType(37);
	}

	/**
	 * Guard for the second phase. It does not check isCreated, so calling this method before
	 * createPackageContents fails on the still-null classifier fields.
	 */
	private boolean isInitialized = false;

	/**
	 * Complete the initialization of the package and its meta-model.  This
	 * method is guarded to have no affect on any invocation but its first.
	 */
	public void initializePackageContents() {
		// A second call returns at once, so supertypes and literals are not added twice.
		if (isInitialized) return;
		isInitialized = true;

		// Initialize package
		setName("emf");
		// The name, prefix and namespace URI are set here and not in the constructor; the URI
		// matches the one init() registers the package under.
		setNsPrefix("emf");
		setNsURI("com/lanronia/diagram/emf");

		// Add type parameters
		addETypeParameter(comparableEClass, "T");

		// Add supertypes to classes
		columnEClass.getESuperTypes().add(this.getIdentifiedObject());
		// Supertype order sets the order of inherited features. IdentifiedObject's three come
		// before ReferredElement's one, which is why Column's own ids begin at 4. Reordering these
		// lines would shift inherited positions away from the ids chosen in createPackageContents.
		columnEClass.getESuperTypes().add(this.getReferredElement());
		indexEClass.getESuperTypes().add(this.getIdentifiedObject());
		// ContainerNode takes ReferredElement and then RowCountObject, giving inherited id 0 to
		// referenceInfos and ids 1 and 2 to the two row-count attributes.
		containerNodeEClass.getESuperTypes().add(this.getReferredElement());
		containerNodeEClass.getESuperTypes().add(this.getRowCountObject());
		tableContainerEClass.getESuperTypes().add(this.getIdentifiedObject());
		// TableContainer lists IdentifiedObject before ContainerNode, so its 16 inherited features
		// are those three followed by ContainerNode's 13.
		tableContainerEClass.getESuperTypes().add(this.getContainerNode());
		tableEClass.getESuperTypes().add(this.getContainerNode());
		// Table reaches ContainerNode directly and again through TableContainer. EMF collects all
		// supertypes into a unique list, so ContainerNode's features appear once and are not
		// doubled.
		tableEClass.getESuperTypes().add(this.getTableContainer());
		queryContainerEClass.getESuperTypes().add(this.getContainerNode());
		numberedQueryContainerEClass.getESuperTypes().add(this.getQueryContainer());
		// The query chain runs Query, NumberedQueryContainer, QueryContainer, ContainerNode;
		// RootQuery and SubQuery both sit under Query.
		queryEClass.getESuperTypes().add(this.getNumberedQueryContainer());
		rootQueryEClass.getESuperTypes().add(this.getQuery());
		subQueryEClass.getESuperTypes().add(this.getQuery());
		cteEClass.getESuperTypes().add(this.getNumberedQueryContainer());
		viewContainerEClass.getESuperTypes().add(this.getQueryContainer());
		viewContainerEClass.getESuperTypes().add(this.getIdentifiedObject());
		// View combines ViewContainer, NumberedQueryContainer and TableContainer. Because View
		// owns no features, their merged inherited features are everything it has.
		viewEClass.getESuperTypes().add(this.getViewContainer());
		viewEClass.getESuperTypes().add(this.getNumberedQueryContainer());
		viewEClass.getESuperTypes().add(this.getTableContainer());
		materializedViewEClass.getESuperTypes().add(this.getViewContainer());
		materializedViewEClass.getESuperTypes().add(this.getTableContainer());
		relationshipEClass.getESuperTypes().add(this.getReferredElement());
		relationshipEClass.getESuperTypes().add(this.getRowCountObject());

		// FragmentReferenceInfo extends Comparable<FragmentReferenceInfo>
		EGenericType g1 = createEGenericType(this.getComparable());
		// The supertype is a generic type: Comparable with its type argument bound to
		// FragmentReferenceInfo. It relies on the type parameter T declared on Comparable above,
		// and a plain getESuperTypes entry could not carry the argument.
		EGenericType g2 = createEGenericType(this.getFragmentReferenceInfo());
		g1.getETypeArguments().add(g2);
		fragmentReferenceInfoEClass.getEGenericSuperTypes().add(g1);

		// All four plan-node subclasses have the single supertype ExplainPlanNode, which is why
		// each numbers its own features from 7.
		sourceExplainPlanNodeEClass.getESuperTypes().add(this.getExplainPlanNode());
		cteExplainPlanNodeEClass.getESuperTypes().add(this.getExplainPlanNode());
		viewExplainPlanNodeEClass.getESuperTypes().add(this.getExplainPlanNode());
		operationExplainPlanNodeEClass.getESuperTypes().add(this.getExplainPlanNode());
		// RemoteObject gets the same two supertypes as Table, ContainerNode and then
		// TableContainer.
		remoteObjectEClass.getESuperTypes().add(this.getContainerNode());
		remoteObjectEClass.getESuperTypes().add(this.getTableContainer());

		// Initialize classes and features; add operations and parameters
		initEClass(referredElementEClass, ReferredElement.class, "ReferredElement", IS_ABSTRACT, IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS);
		// In these init calls, lower bound 0 with upper bound -1 means an optional, unbounded
		// list, and upper bound 1 means a single value. IS_COMPOSITE makes the owner contain the
		// FragmentReferenceInfo objects in this list.
		initEReference(getReferredElement_ReferenceInfos(), this.getFragmentReferenceInfo(), null, "referenceInfos", null, 0, -1, ReferredElement.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);

		initEClass(rowCountObjectEClass, RowCountObject.class, "RowCountObject", IS_ABSTRACT, IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS);
		initEAttribute(getRowCountObject_RowCount(), ecorePackage.getEBigInteger(), "rowCount", null, 0, 1, RowCountObject.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEAttribute(getRowCountObject_SqlCountStm(), ecorePackage.getEString(), "sqlCountStm", null, 0, 1, RowCountObject.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);

		// A null return type declares generateRowCount as void. Its parameters are the Connection
		// data type and a datasource id string.
		EOperation op = addEOperation(rowCountObjectEClass, null, "generateRowCount", 0, 1, IS_UNIQUE, IS_ORDERED);
		addEParameter(op, this.getConnection(), "connection", 0, 1, IS_UNIQUE, IS_ORDERED);
		addEParameter(op, ecorePackage.getEString(), "datasourceId", 0, 1, IS_UNIQUE, IS_ORDERED);

		initEClass(columnEClass, Column.class, "Column", !IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS);
		// Column's features are initialized in a different order from their positions. Each getter
		// fetches its feature by position, so this order changes no ids.
		initEAttribute(getColumn_Alias(), ecorePackage.getEString(), "alias", null, 0, 1, Column.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEAttribute(getColumn_Secondary(), ecorePackage.getEBoolean(), "secondary", null, 0, 1, Column.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		// filteringConditions is a many-valued attribute of the ISQLFragment data type, so its
		// values are a list of fragment objects and not contained model objects.
		initEAttribute(getColumn_FilteringConditions(), this.getISQLFragment(), "filteringConditions", null, 0, -1, Column.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		// No reference in this package names an opposite (the third argument is null), so EMF
		// keeps no two of them in step: setting parentColumn on one column leaves childColumn of
		// the other column unchanged.
		initEReference(getColumn_ParentColumn(), this.getColumn(), null, "parentColumn", null, 0, 1, Column.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_COMPOSITE, IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEReference(getColumn_ChildColumn(), this.getColumn(), null, "childColumn", null, 0, 1, Column.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_COMPOSITE, IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEAttribute(getColumn_Datatype(), this.getDatatype(), "datatype", null, 0, 1, Column.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		// Non-composite with proxy resolution: a Column only points at Index objects, which are
		// contained by a TableContainer through its composite indexes list initialized further
		// down.
		initEReference(getColumn_Indexes(), this.getIndex(), null, "indexes", null, 0, -1, Column.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_COMPOSITE, IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEReference(getColumn_DatabaseObject(), this.getContainerNode(), null, "databaseObject", null, 0, 1, Column.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_COMPOSITE, IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEAttribute(getColumn_Name(), ecorePackage.getEString(), "name", null, 0, 1, Column.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEAttribute(getColumn_Table(), ecorePackage.getEString(), "table", null, 0, 1, Column.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);

		// Each addEOperation declares an operation signature in the metamodel, here a single
		// boolean result with no parameters.
		op = addEOperation(columnEClass, ecorePackage.getEBoolean(), "isUsed", 0, 1, IS_UNIQUE, IS_ORDERED);

		op = addEOperation(columnEClass, ecorePackage.getEBoolean(), "isFiltered", 0, 1, IS_UNIQUE, IS_ORDERED);

		// Upper bound -1 declares a list return, here a list of strings.
		op = addEOperation(columnEClass, ecorePackage.getEString(), "getStringFilteringConditions", 0, -1, IS_UNIQUE, IS_ORDERED);

		initEClass(indexEClass, Index.class, "Index", !IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS);
		initEAttribute(getIndex_Name(), ecorePackage.getEString(), "name", null, 0, 1, Index.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEReference(getIndex_Columns(), this.getColumn(), null, "columns", null, 0, -1, Index.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_COMPOSITE, IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEAttribute(getIndex_IndexProperties(), this.getEnumIndexProperty(), "indexProperties", null, 0, -1, Index.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEReference(getIndex_DatabaseObject(), this.getTableContainer(), null, "databaseObject", null, 0, 1, Index.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_COMPOSITE, IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEAttribute(getIndex_Used(), ecorePackage.getEBoolean(), "used", null, 0, 1, Index.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEAttribute(getIndex_Candidate(), ecorePackage.getEBoolean(), "candidate", null, 0, 1, Index.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEAttribute(getIndex_PrimaryKey(), ecorePackage.getEBoolean(), "primaryKey", null, 0, 1, Index.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEAttribute(getIndex_Suggested(), ecorePackage.getEBoolean(), "suggested", null, 0, 1, Index.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEAttribute(getIndex_UsageGuaranteed(), ecorePackage.getEBoolean(), "usageGuaranteed", null, 0, 1, Index.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEAttribute(getIndex_Type(), this.getEnumIndexType(), "type", null, 0, 1, Index.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);

		// hasColumn takes one Column parameter; hasProperty below takes one EnumIndexProperty
		// literal.
		op = addEOperation(indexEClass, ecorePackage.getEBoolean(), "hasColumn", 0, 1, IS_UNIQUE, IS_ORDERED);
		addEParameter(op, this.getColumn(), "column", 0, 1, IS_UNIQUE, IS_ORDERED);

		op = addEOperation(indexEClass, ecorePackage.getEBoolean(), "hasProperty", 0, 1, IS_UNIQUE, IS_ORDERED);
		addEParameter(op, this.getEnumIndexProperty(), "property", 0, 1, IS_UNIQUE, IS_ORDERED);

		// The return type is the IdentifiedObject classifier itself, not a specific subclass.
		op = addEOperation(indexEClass, this.getIdentifiedObject(), "getParentIdentifiedObject", 0, 1, IS_UNIQUE, IS_ORDERED);

		// Abstract and an interface, so the factory creates no IdentifiedObject instances
		// directly; Column, Index, TableContainer and ViewContainer take its features.
		initEClass(identifiedObjectEClass, IdentifiedObject.class, "IdentifiedObject", IS_ABSTRACT, IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS);
		initEAttribute(getIdentifiedObject_ObjectIdentifier(), this.getObjectIdentifier(), "objectIdentifier", null, 0, 1, IdentifiedObject.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEAttribute(getIdentifiedObject_Ddl(), ecorePackage.getEString(), "ddl", null, 0, 1, IdentifiedObject.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEAttribute(getIdentifiedObject_SynonymIdentifier(), this.getObjectIdentifier(), "synonymIdentifier", null, 0, 1, IdentifiedObject.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);

		initEClass(containerNodeEClass, ContainerNode.class, "ContainerNode", IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS);
		initEReference(getContainerNode_Container(), this.getQueryContainer(), null, "container", null, 0, 1, ContainerNode.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_COMPOSITE, IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEAttribute(getContainerNode_Name(), ecorePackage.getEString(), "name", null, 0, 1, ContainerNode.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		// The metamodel default for alias is the empty string, not null.
		initEAttribute(getContainerNode_Alias(), ecorePackage.getEString(), "alias", "", 0, 1, ContainerNode.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEAttribute(getContainerNode_ObjectInstance(), ecorePackage.getEIntegerObject(), "objectInstance", null, 0, 1, ContainerNode.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		// columns is composite: a ContainerNode owns its Column objects, while
		// Column.databaseObject points back only with a plain reference.
		initEReference(getContainerNode_Columns(), this.getColumn(), null, "columns", null, 0, -1, ContainerNode.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEAttribute(getContainerNode_FilteredRowCount(), ecorePackage.getEBigInteger(), "filteredRowCount", null, 0, 1, ContainerNode.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		// Direction matters here. targetRelationships and targetIndirectRels are composite, so
		// each Relationship is contained by a target node, while sourceRelationships and
		// sourceIndirectRels only refer to it.
		initEReference(getContainerNode_TargetRelationships(), this.getRelationship(), null, "targetRelationships", null, 0, -1, ContainerNode.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEReference(getContainerNode_SourceRelationships(), this.getRelationship(), null, "sourceRelationships", null, 0, -1, ContainerNode.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_COMPOSITE, IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEReference(getContainerNode_TargetIndirectRels(), this.getRelationship(), null, "targetIndirectRels", null, 0, -1, ContainerNode.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEReference(getContainerNode_SourceIndirectRels(), this.getRelationship(), null, "sourceIndirectRels", null, 0, -1, ContainerNode.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_COMPOSITE, IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);

		op = addEOperation(containerNodeEClass, ecorePackage.getEBoolean(), "isFiltered", 0, 1, IS_UNIQUE, IS_ORDERED);

		op = addEOperation(containerNodeEClass, ecorePackage.getEBoolean(), "isInsulated", 0, 1, IS_UNIQUE, IS_ORDERED);

		op = addEOperation(containerNodeEClass, ecorePackage.getEString(), "getFullObjectReference", 0, 1, IS_UNIQUE, IS_ORDERED);

		op = addEOperation(containerNodeEClass, ecorePackage.getEString(), "getObjectReference", 0, 1, IS_UNIQUE, IS_ORDERED);

		// equalsIgnoreAlias takes any EObject as its single parameter and returns a boolean.
		op = addEOperation(containerNodeEClass, ecorePackage.getEBoolean(), "equalsIgnoreAlias", 0, 1, IS_UNIQUE, IS_ORDERED);
		addEParameter(op, ecorePackage.getEObject(), "obj", 0, 1, IS_UNIQUE, IS_ORDERED);

		initEClass(tableContainerEClass, TableContainer.class, "TableContainer", IS_ABSTRACT, IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS);
		// TableContainer owns its indexes and its SourceExplainPlanNode objects; both lists are
		// composite.
		initEReference(getTableContainer_Indexes(), this.getIndex(), null, "indexes", null, 0, -1, TableContainer.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEReference(getTableContainer_ExplainPlanNodes(), this.getSourceExplainPlanNode(), null, "explainPlanNodes", null, 0, -1, TableContainer.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);

		initEClass(tableEClass, Table.class, "Table", !IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS);

		initEClass(queryContainerEClass, QueryContainer.class, "QueryContainer", IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS);
		// Every child list of QueryContainer is composite, so tables, views, materialized views,
		// remote objects, subqueries and CTEs all form one containment tree under the query
		// container.
		initEReference(getQueryContainer_Tables(), this.getTable(), null, "tables", null, 0, -1, QueryContainer.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEReference(getQueryContainer_Views(), this.getView(), null, "views", null, 0, -1, QueryContainer.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEReference(getQueryContainer_MaterializedViews(), this.getMaterializedView(), null, "materializedViews", null, 0, -1, QueryContainer.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEReference(getQueryContainer_RemoteObjects(), this.getRemoteObject(), null, "remoteObjects", null, 0, -1, QueryContainer.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEReference(getQueryContainer_Subqueries(), this.getSubQuery(), null, "subqueries", null, 0, -1, QueryContainer.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEReference(getQueryContainer_Ctes(), this.getCTE(), null, "ctes", null, 0, -1, QueryContainer.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEAttribute(getQueryContainer_Sql(), ecorePackage.getEString(), "sql", null, 0, 1, QueryContainer.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		// showCount has the literal default false.
		initEAttribute(getQueryContainer_ShowCount(), ecorePackage.getEBoolean(), "showCount", "false", 0, 1, QueryContainer.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);

		// getContainerNodes takes four boolean flags, views, materializedViews, queries and ctes,
		// and returns a list of ContainerNode.
		op = addEOperation(queryContainerEClass, this.getContainerNode(), "getContainerNodes", 0, -1, IS_UNIQUE, IS_ORDERED);
		addEParameter(op, ecorePackage.getEBoolean(), "views", 0, 1, IS_UNIQUE, IS_ORDERED);
		addEParameter(op, ecorePackage.getEBoolean(), "materializedViews", 0, 1, IS_UNIQUE, IS_ORDERED);
		addEParameter(op, ecorePackage.getEBoolean(), "queries", 0, 1, IS_UNIQUE, IS_ORDERED);
		addEParameter(op, ecorePackage.getEBoolean(), "ctes", 0, 1, IS_UNIQUE, IS_ORDERED);

		op = addEOperation(queryContainerEClass, this.getTable(), "getAllTables", 0, -1, IS_UNIQUE, IS_ORDERED);

		initEClass(numberedQueryContainerEClass, NumberedQueryContainer.class, "NumberedQueryContainer", IS_ABSTRACT, IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS);
		// number uses EIntegerObject, a java.lang.Integer, so an unset number is null rather than
		// 0.
		initEAttribute(getNumberedQueryContainer_Number(), ecorePackage.getEIntegerObject(), "number", null, 0, 1, NumberedQueryContainer.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);

		initEClass(queryEClass, Query.class, "Query", IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS);
		initEAttribute(getQuery_NestedType(), this.getEnumNestedQueryType(), "nestedType", "", 0, 1, Query.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);

		initEClass(rootQueryEClass, RootQuery.class, "RootQuery", !IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS);
		initEAttribute(getRootQuery_Schema(), ecorePackage.getEString(), "schema", null, 0, 1, RootQuery.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEAttribute(getRootQuery_Catalog(), ecorePackage.getEString(), "catalog", null, 0, 1, RootQuery.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEAttribute(getRootQuery_PlanSQL(), ecorePackage.getEString(), "planSQL", null, 0, 1, RootQuery.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		// showPlan is the only transient feature in the package, so it is not saved with a
		// resource and reads as its default, false, after loading.
		initEAttribute(getRootQuery_ShowPlan(), ecorePackage.getEBoolean(), "showPlan", "false", 0, 1, RootQuery.class, IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEAttribute(getRootQuery_PlanInvalid(), ecorePackage.getEBoolean(), "planInvalid", "false", 0, 1, RootQuery.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		// Both explain-plan node lists of RootQuery are composite, so RootQuery owns the plan
		// nodes it lists in them.
		initEReference(getRootQuery_MainExplainPlanNodes(), this.getExplainPlanNode(), null, "mainExplainPlanNodes", null, 0, -1, RootQuery.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEReference(getRootQuery_OtherExplainPlanNodes(), this.getExplainPlanNode(), null, "otherExplainPlanNodes", null, 0, -1, RootQuery.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		// setupStatements and cleanupStatements are the only features marked derived; both are
		// unbounded string lists with an empty-string default literal.
		initEAttribute(getRootQuery_SetupStatements(), ecorePackage.getEString(), "setupStatements", "", 0, -1, RootQuery.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, IS_DERIVED, IS_ORDERED);
		initEAttribute(getRootQuery_CleanupStatements(), ecorePackage.getEString(), "cleanupStatements", "", 0, -1, RootQuery.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, IS_DERIVED, IS_ORDERED);

		initEClass(subQueryEClass, SubQuery.class, "SubQuery", !IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS);

		initEClass(cteEClass, CTE.class, "CTE", !IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS);
		// A CTE owns its CTEExplainPlanNode objects, while CTEExplainPlanNode.cte points back with
		// a plain reference.
		initEReference(getCTE_ExplainPlanNodes(), this.getCTEExplainPlanNode(), null, "explainPlanNodes", null, 0, -1, CTE.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);

		initEClass(viewContainerEClass, ViewContainer.class, "ViewContainer", IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS);

		initEClass(viewEClass, View.class, "View", !IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS);

		initEClass(materializedViewEClass, MaterializedView.class, "MaterializedView", !IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS);

		initEClass(relationshipEClass, Relationship.class, "Relationship", !IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS);
		// Every reference in Relationship is non-composite; a Relationship only points at its
		// nodes, columns, parent and children.
		initEReference(getRelationship_SourceObject(), this.getContainerNode(), null, "sourceObject", null, 0, 1, Relationship.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_COMPOSITE, IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEReference(getRelationship_TargetObject(), this.getContainerNode(), null, "targetObject", null, 0, 1, Relationship.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_COMPOSITE, IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEReference(getRelationship_Source(), this.getColumn(), null, "source", null, 0, -1, Relationship.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_COMPOSITE, IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEReference(getRelationship_Target(), this.getColumn(), null, "target", null, 0, -1, Relationship.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_COMPOSITE, IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEAttribute(getRelationship_Type(), this.getEnumRelationshipType(), "type", "", 0, 1, Relationship.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEAttribute(getRelationship_Indirect(), ecorePackage.getEBoolean(), "indirect", null, 0, 1, Relationship.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEReference(getRelationship_Parent(), this.getRelationship(), null, "parent", null, 0, 1, Relationship.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_COMPOSITE, IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEReference(getRelationship_Children(), this.getRelationship(), null, "children", null, 0, -1, Relationship.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_COMPOSITE, IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEAttribute(getRelationship_Secondary(), ecorePackage.getEBoolean(), "secondary", null, 0, 1, Relationship.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEAttribute(getRelationship_Cardinality(), this.getCardinality(), "cardinality", null, 0, 1, Relationship.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);

		// isSelfJoin is declared with a boolean result and no parameters.
		op = addEOperation(relationshipEClass, ecorePackage.getEBoolean(), "isSelfJoin", 0, 1, IS_UNIQUE, IS_ORDERED);

		// The not-generated flag tells EMF that the Java type, java.lang.Comparable, already
		// exists and is not produced from this model.
		initEClass(comparableEClass, Comparable.class, "Comparable", IS_ABSTRACT, IS_INTERFACE, !IS_GENERATED_INSTANCE_CLASS);

		initEClass(fragmentReferenceInfoEClass, FragmentReferenceInfo.class, "FragmentReferenceInfo", !IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS);
		initEAttribute(getFragmentReferenceInfo_Fragment(), this.getISQLFragment(), "fragment", null, 0, 1, FragmentReferenceInfo.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEAttribute(getFragmentReferenceInfo_Text(), ecorePackage.getEString(), "text", null, 0, 1, FragmentReferenceInfo.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEAttribute(getFragmentReferenceInfo_Start(), ecorePackage.getEInt(), "start", null, 0, 1, FragmentReferenceInfo.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		// end carries an explicit default literal of 0. start has none, but as a primitive int it
		// also defaults to 0.
		initEAttribute(getFragmentReferenceInfo_End(), ecorePackage.getEInt(), "end", "0", 0, 1, FragmentReferenceInfo.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);

		initEClass(explainPlanNodeEClass, ExplainPlanNode.class, "ExplainPlanNode", IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS);
		initEAttribute(getExplainPlanNode_Name(), ecorePackage.getEString(), "name", null, 0, 1, ExplainPlanNode.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEAttribute(getExplainPlanNode_Type(), this.getExplainPlanNodeType(), "type", null, 0, 1, ExplainPlanNode.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEAttribute(getExplainPlanNode_Option(), ecorePackage.getEString(), "option", null, 0, 1, ExplainPlanNode.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		// parentNode and childNodes are plain references, so the plan tree does not own its nodes.
		// Ownership comes from the composite lists in RootQuery, TableContainer and CTE.
		initEReference(getExplainPlanNode_ParentNode(), this.getExplainPlanNode(), null, "parentNode", null, 0, 1, ExplainPlanNode.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_COMPOSITE, IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEReference(getExplainPlanNode_ChildNodes(), this.getExplainPlanNode(), null, "childNodes", null, 0, -1, ExplainPlanNode.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_COMPOSITE, IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		// sourceRels is composite and targetRels is not, so an ExplainPlanRelationship is
		// contained by its source node, the reverse of Relationship, which its target node
		// contains.
		initEReference(getExplainPlanNode_SourceRels(), this.getExplainPlanRelationship(), null, "sourceRels", null, 0, -1, ExplainPlanNode.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEReference(getExplainPlanNode_TargetRels(), this.getExplainPlanRelationship(), null, "targetRels", null, 0, -1, ExplainPlanNode.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_COMPOSITE, IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);

		op = addEOperation(explainPlanNodeEClass, ecorePackage.getEBoolean(), "isRoot", 0, 1, IS_UNIQUE, IS_ORDERED);

		op = addEOperation(explainPlanNodeEClass, ecorePackage.getEBoolean(), "isTablesLink", 0, 1, IS_UNIQUE, IS_ORDERED);

		initEClass(sourceExplainPlanNodeEClass, SourceExplainPlanNode.class, "SourceExplainPlanNode", !IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS);
		// databaseObject refers to a TableContainer that may itself contain this node through its
		// explainPlanNodes list.
		initEReference(getSourceExplainPlanNode_DatabaseObject(), this.getTableContainer(), null, "databaseObject", null, 0, 1, SourceExplainPlanNode.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_COMPOSITE, IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEReference(getSourceExplainPlanNode_Index(), this.getIndex(), null, "index", null, 0, 1, SourceExplainPlanNode.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_COMPOSITE, IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEAttribute(getSourceExplainPlanNode_IndexOption(), ecorePackage.getEString(), "indexOption", null, 0, 1, SourceExplainPlanNode.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);

		op = addEOperation(sourceExplainPlanNodeEClass, ecorePackage.getEString(), "getIndexDetails", 0, 1, IS_UNIQUE, IS_ORDERED);

		initEClass(cteExplainPlanNodeEClass, CTEExplainPlanNode.class, "CTEExplainPlanNode", !IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS);
		initEReference(getCTEExplainPlanNode_Cte(), this.getCTE(), null, "cte", null, 0, 1, CTEExplainPlanNode.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_COMPOSITE, IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);

		initEClass(viewExplainPlanNodeEClass, ViewExplainPlanNode.class, "ViewExplainPlanNode", !IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS);
		// queryContainer is a plain reference to any QueryContainer, so the node does not own the
		// view or query it points at.
		initEReference(getViewExplainPlanNode_QueryContainer(), this.getQueryContainer(), null, "queryContainer", null, 0, 1, ViewExplainPlanNode.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_COMPOSITE, IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);

		initEClass(operationExplainPlanNodeEClass, OperationExplainPlanNode.class, "OperationExplainPlanNode", !IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS);

		initEClass(explainPlanRelationshipEClass, ExplainPlanRelationship.class, "ExplainPlanRelationship", !IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS);
		// Both ends of an ExplainPlanRelationship are single, non-composite references to plan
		// nodes.
		initEReference(getExplainPlanRelationship_Source(), this.getExplainPlanNode(), null, "source", null, 0, 1, ExplainPlanRelationship.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_COMPOSITE, IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEReference(getExplainPlanRelationship_Target(), this.getExplainPlanNode(), null, "target", null, 0, 1, ExplainPlanRelationship.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_COMPOSITE, IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);

		initEClass(remoteObjectEClass, RemoteObject.class, "RemoteObject", !IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS);

		// Initialize enums and add enum literals
		initEEnum(enumRelationshipTypeEEnum, EnumRelationshipType.class, "EnumRelationshipType");
		// Each literal wraps a constant of the Java enum and takes its value, name and literal
		// text from it, added in the order listed.
		addEEnumLiteral(enumRelationshipTypeEEnum, EnumRelationshipType.NONE);
		addEEnumLiteral(enumRelationshipTypeEEnum, EnumRelationshipType.EXISTS);
		addEEnumLiteral(enumRelationshipTypeEEnum, EnumRelationshipType.NOTEXISTS);
		addEEnumLiteral(enumRelationshipTypeEEnum, EnumRelationshipType.OUTER);
		addEEnumLiteral(enumRelationshipTypeEEnum, EnumRelationshipType.FULLOUTER);

		initEEnum(enumIndexPropertyEEnum, EnumIndexProperty.class, "EnumIndexProperty");
		// EnumIndexProperty literals back the many-valued indexProperties attribute of Index and
		// the parameter of hasProperty.
		addEEnumLiteral(enumIndexPropertyEEnum, EnumIndexProperty.NORMAL);
		addEEnumLiteral(enumIndexPropertyEEnum, EnumIndexProperty.UNIQUE);
		addEEnumLiteral(enumIndexPropertyEEnum, EnumIndexProperty.CLUSTERED);
		addEEnumLiteral(enumIndexPropertyEEnum, EnumIndexProperty.PRIMARYKEY);
		addEEnumLiteral(enumIndexPropertyEEnum, EnumIndexProperty.UNIQUEKEY);

		initEEnum(enumNestedQueryTypeEEnum, EnumNestedQueryType.class, "EnumNestedQueryType");
		// EnumNestedQueryType literals back the nestedType attribute of Query.
		addEEnumLiteral(enumNestedQueryTypeEEnum, EnumNestedQueryType.NONE);
		addEEnumLiteral(enumNestedQueryTypeEEnum, EnumNestedQueryType.OTHER);
		addEEnumLiteral(enumNestedQueryTypeEEnum, EnumNestedQueryType.EXISTS);
		addEEnumLiteral(enumNestedQueryTypeEEnum, EnumNestedQueryType.NOT_EXISTS);
		addEEnumLiteral(enumNestedQueryTypeEEnum, EnumNestedQueryType.IN);
		addEEnumLiteral(enumNestedQueryTypeEEnum, EnumNestedQueryType.NOT_IN);
		addEEnumLiteral(enumNestedQueryTypeEEnum, EnumNestedQueryType.CTE);

		initEEnum(cardinalityEEnum, Cardinality.class, "Cardinality");
		// Cardinality literals back the single-valued cardinality attribute of Relationship.
		addEEnumLiteral(cardinalityEEnum, Cardinality.ONETOONE);
		addEEnumLiteral(cardinalityEEnum, Cardinality.MASTERDETAIL);
		addEEnumLiteral(cardinalityEEnum, Cardinality.INDETERMINATE);

		initEEnum(explainPlanNodeTypeEEnum, ExplainPlanNodeType.class, "ExplainPlanNodeType");
		// ExplainPlanNodeType literals back the type attribute of ExplainPlanNode, twelve in all.
		addEEnumLiteral(explainPlanNodeTypeEEnum, ExplainPlanNodeType.SOURCE);
		addEEnumLiteral(explainPlanNodeTypeEEnum, ExplainPlanNodeType.CTE_SOURCE);
		addEEnumLiteral(explainPlanNodeTypeEEnum, ExplainPlanNodeType.OTHER);
		addEEnumLiteral(explainPlanNodeTypeEEnum, ExplainPlanNodeType.VIEW);
		addEEnumLiteral(explainPlanNodeTypeEEnum, ExplainPlanNodeType.HASH_JOIN);
		addEEnumLiteral(explainPlanNodeTypeEEnum, ExplainPlanNodeType.MERGE_JOIN);
		addEEnumLiteral(explainPlanNodeTypeEEnum, ExplainPlanNodeType.NESTED_LOOPS);
		addEEnumLiteral(explainPlanNodeTypeEEnum, ExplainPlanNodeType.FILTER);
		addEEnumLiteral(explainPlanNodeTypeEEnum, ExplainPlanNodeType.CONCATENATION);
		addEEnumLiteral(explainPlanNodeTypeEEnum, ExplainPlanNodeType.UNION_ALL);
		addEEnumLiteral(explainPlanNodeTypeEEnum, ExplainPlanNodeType.MINUS);
		addEEnumLiteral(explainPlanNodeTypeEEnum, ExplainPlanNodeType.INTERSECTION);

		// Initialize data types
		initEDataType(connectionEDataType, Connection.class, "Connection", IS_SERIALIZABLE, !IS_GENERATED_INSTANCE_CLASS);
		// Each data type is serializable, so its values can be written as strings through the
		// factory's convert and create methods. Each is not generated, so the named Java type is
		// used as it stands.
		initEDataType(datatypeEDataType, Datatype.class, "Datatype", IS_SERIALIZABLE, !IS_GENERATED_INSTANCE_CLASS);
		initEDataType(objectIdentifierEDataType, ObjectIdentifier.class, "ObjectIdentifier", IS_SERIALIZABLE, !IS_GENERATED_INSTANCE_CLASS);
		initEDataType(isqlFragmentEDataType, ISQLFragment.class, "ISQLFragment", IS_SERIALIZABLE, !IS_GENERATED_INSTANCE_CLASS);
		initEDataType(enumIndexTypeEDataType, EnumIndexType.class, "EnumIndexType", IS_SERIALIZABLE, !IS_GENERATED_INSTANCE_CLASS);
		// After the last data type, createResource places the package in a resource at its
		// namespace URI, so objects that refer to its classifiers can be saved with URIs that
		// resolve back to it.
		initEDataType(enumParserVersionEDataType, EnumParserVersion.class, "EnumParserVersion", IS_SERIALIZABLE, !IS_GENERATED_INSTANCE_CLASS);

		// Create resource
		createResource("com/lanronia/diagram/emf");
	}

} //DiagramPackageImpl
