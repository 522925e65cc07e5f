package com.lanronia.diagram.emf.util;

import com.lanronia.diagram.emf.CTE;
import com.lanronia.diagram.emf.CTEExplainPlanNode;
import com.lanronia.diagram.emf.Column;
import com.lanronia.diagram.emf.ContainerNode;
import com.lanronia.diagram.emf.DiagramPackage;
import com.lanronia.diagram.emf.ExplainPlanNode;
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

import org.eclipse.emf.common.notify.Adapter;
import org.eclipse.emf.common.notify.Notifier;
import org.eclipse.emf.common.notify.impl.AdapterFactoryImpl;
import org.eclipse.emf.ecore.EObject;

/**
 * <!-- begin-user-doc -->
 * The <b>Adapter Factory</b> for the model.
 * It provides an adapter <code>createXXX</code> method for each class of the model.
 * <!-- end-user-doc -->
 * @see com.lanronia.diagram.emf.DiagramPackage
 * @generated
 */
public class DiagramAdapterFactory extends AdapterFactoryImpl {
	/**
     * The cached model package
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @generated
	 */
	protected static DiagramPackage modelPackage;

	/**
     * Creates an instance of the adapter factory.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @generated
	 */
	public DiagramAdapterFactory() {
		if (modelPackage == null) {
			modelPackage = DiagramPackage.eINSTANCE;
		}
	}

	/**
     * Returns whether this factory is applicable for the type of the object.
     * <!-- begin-user-doc -->
     * This implementation returns <code>true</code> if the object is either the model's package or is an instance object of the model.
     * <!-- end-user-doc -->
     * @return whether this factory is applicable for the type of the object.
     * @generated
	 */
	public boolean isFactoryForType(Object object) {
		if (object == modelPackage) {
			return true;
		}
		if (object instanceof EObject) {
			if (((EObject)object).eClass().getEPackage() == modelPackage) {
				return true;
			}
			else {
				return false;
			}
		}
		return false;
	}

	/**
     * The switch that delegates to the <code>createXXX</code> methods.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @generated
	 */
	protected DiagramSwitch<Adapter> modelSwitch = new DiagramSwitch<Adapter>() {
	@Override
	public Adapter caseReferredElement(ReferredElement object) {
				return createReferredElementAdapter();
			}
			@Override
			public Adapter caseRowCountObject(RowCountObject object) {
				return createRowCountObjectAdapter();
			}
			@Override
			public Adapter caseColumn(Column object) {
				return createColumnAdapter();
			}
			@Override
			public Adapter caseIndex(Index object) {
				return createIndexAdapter();
			}
			@Override
			public Adapter caseIdentifiedObject(IdentifiedObject object) {
				return createIdentifiedObjectAdapter();
			}
			@Override
			public Adapter caseContainerNode(ContainerNode object) {
				return createContainerNodeAdapter();
			}
			@Override
			public Adapter caseTableContainer(TableContainer object) {
				return createTableContainerAdapter();
			}
			@Override
			public Adapter caseTable(Table object) {
				return createTableAdapter();
			}
			@Override
			public Adapter caseQueryContainer(QueryContainer object) {
				return createQueryContainerAdapter();
			}
			@Override
			public Adapter caseNumberedQueryContainer(NumberedQueryContainer object) {
				return createNumberedQueryContainerAdapter();
			}
			@Override
			public Adapter caseQuery(Query object) {
				return createQueryAdapter();
			}
			@Override
			public Adapter caseRootQuery(RootQuery object) {
				return createRootQueryAdapter();
			}
			@Override
			public Adapter caseSubQuery(SubQuery object) {
				return createSubQueryAdapter();
			}
			@Override
			public Adapter caseCTE(CTE object) {
				return createCTEAdapter();
			}
			@Override
			public Adapter caseViewContainer(ViewContainer object) {
				return createViewContainerAdapter();
			}
			@Override
			public Adapter caseView(View object) {
				return createViewAdapter();
			}
			@Override
			public Adapter caseMaterializedView(MaterializedView object) {
				return createMaterializedViewAdapter();
			}
			@Override
			public Adapter caseRelationship(Relationship object) {
				return createRelationshipAdapter();
			}
			@Override
			public <T> Adapter caseComparable(Comparable<T> object) {
				return createComparableAdapter();
			}
			@Override
			public Adapter caseFragmentReferenceInfo(FragmentReferenceInfo object) {
				return createFragmentReferenceInfoAdapter();
			}
			@Override
			public Adapter caseExplainPlanNode(ExplainPlanNode object) {
				return createExplainPlanNodeAdapter();
			}
			@Override
			public Adapter caseSourceExplainPlanNode(SourceExplainPlanNode object) {
				return createSourceExplainPlanNodeAdapter();
			}
			@Override
			public Adapter caseCTEExplainPlanNode(CTEExplainPlanNode object) {
				return createCTEExplainPlanNodeAdapter();
			}
			@Override
			public Adapter caseViewExplainPlanNode(ViewExplainPlanNode object) {
				return createViewExplainPlanNodeAdapter();
			}
			@Override
			public Adapter caseOperationExplainPlanNode(
					OperationExplainPlanNode object) {
				return createOperationExplainPlanNodeAdapter();
			}
			@Override
			public Adapter caseExplainPlanRelationship(
					ExplainPlanRelationship object) {
				return createExplainPlanRelationshipAdapter();
			}
			@Override
			public Adapter caseRemoteObject(RemoteObject object) {
				return createRemoteObjectAdapter();
			}
			@Override
			public Adapter defaultCase(EObject object) {
				return createEObjectAdapter();
			}
		};

	/**
     * Creates an adapter for the <code>target</code>.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @param target the object to adapt.
     * @return the adapter for the <code>target</code>.
     * @generated
	 */
	public Adapter createAdapter(Notifier target) {
		return modelSwitch.doSwitch((EObject)target);
	}


	/**
     * Creates a new adapter for an object of class '{@link com.lanronia.diagram.emf.IdentifiedObject <em>Identified Object</em>}'.
     * <!-- begin-user-doc -->
     * This default implementation returns null so that we can easily ignore cases;
     * it's useful to ignore a case when inheritance will catch all the cases anyway.
     * <!-- end-user-doc -->
     * @return the new adapter.
     * @see com.lanronia.diagram.emf.IdentifiedObject
     * @generated
	 */
	public Adapter createIdentifiedObjectAdapter() {
		return null;
	}

	/**
     * Creates a new adapter for an object of class '{@link com.lanronia.diagram.emf.ReferredElement <em>Referred Element</em>}'.
     * <!-- begin-user-doc -->
     * This default implementation returns null so that we can easily ignore cases;
     * it's useful to ignore a case when inheritance will catch all the cases anyway.
     * <!-- end-user-doc -->
     * @return the new adapter.
     * @see com.lanronia.diagram.emf.ReferredElement
     * @generated
	 */
	public Adapter createReferredElementAdapter() {
		return null;
	}

	/**
     * Creates a new adapter for an object of class '{@link com.lanronia.diagram.emf.Column <em>Column</em>}'.
     * <!-- begin-user-doc -->
     * This default implementation returns null so that we can easily ignore cases;
     * it's useful to ignore a case when inheritance will catch all the cases anyway.
     * <!-- end-user-doc -->
     * @return the new adapter.
     * @see com.lanronia.diagram.emf.Column
     * @generated
	 */
	public Adapter createColumnAdapter() {
		return null;
	}

	/**
     * Creates a new adapter for an object of class '{@link com.lanronia.diagram.emf.ContainerNode <em>Container Node</em>}'.
     * <!-- begin-user-doc -->
     * This default implementation returns null so that we can easily ignore cases;
     * it's useful to ignore a case when inheritance will catch all the cases anyway.
     * <!-- end-user-doc -->
     * @return the new adapter.
     * @see com.lanronia.diagram.emf.ContainerNode
     * @generated
	 */
	public Adapter createContainerNodeAdapter() {
		return null;
	}

	/**
     * Creates a new adapter for an object of class '{@link com.lanronia.diagram.emf.TableContainer <em>Table Container</em>}'.
     * <!-- begin-user-doc -->
     * This default implementation returns null so that we can easily ignore cases;
     * it's useful to ignore a case when inheritance will catch all the cases anyway.
     * <!-- end-user-doc -->
     * @return the new adapter.
     * @see com.lanronia.diagram.emf.TableContainer
     * @generated
	 */
	public Adapter createTableContainerAdapter() {
		return null;
	}

	/**
     * Creates a new adapter for an object of class '{@link com.lanronia.diagram.emf.QueryContainer <em>Query Container</em>}'.
     * <!-- begin-user-doc -->
     * This default implementation returns null so that we can easily ignore cases;
     * it's useful to ignore a case when inheritance will catch all the cases anyway.
     * <!-- end-user-doc -->
     * @return the new adapter.
     * @see com.lanronia.diagram.emf.QueryContainer
     * @generated
	 */
	public Adapter createQueryContainerAdapter() {
		return null;
	}

	/**
     * Creates a new adapter for an object of class '{@link com.lanronia.diagram.emf.NumberedQueryContainer <em>Numbered Query Container</em>}'.
     * <!-- begin-user-doc -->
     * This default implementation returns null so that we can easily ignore cases;
     * it's useful to ignore a case when inheritance will catch all the cases anyway.
     * <!-- end-user-doc -->
     * @return the new adapter.
     * @see com.lanronia.diagram.emf.NumberedQueryContainer
     * @generated
	 */
	public Adapter createNumberedQueryContainerAdapter() {
		return null;
	}

	/**
     * Creates a new adapter for an object of class '{@link com.lanronia.diagram.emf.Query <em>Query</em>}'.
     * <!-- begin-user-doc -->
     * This default implementation returns null so that we can easily ignore cases;
     * it's useful to ignore a case when inheritance will catch all the cases anyway.
     * <!-- end-user-doc -->
     * @return the new adapter.
     * @see com.lanronia.diagram.emf.Query
     * @generated
	 */
	public Adapter createQueryAdapter() {
		return null;
	}

	/**
     * Creates a new adapter for an object of class '{@link com.lanronia.diagram.emf.Index <em>Index</em>}'.
     * <!-- begin-user-doc -->
     * This default implementation returns null so that we can easily ignore cases;
     * it's useful to ignore a case when inheritance will catch all the cases anyway.
     * <!-- end-user-doc -->
     * @return the new adapter.
     * @see com.lanronia.diagram.emf.Index
     * @generated
	 */
	public Adapter createIndexAdapter() {
		return null;
	}

	/**
     * Creates a new adapter for an object of class '{@link com.lanronia.diagram.emf.View <em>View</em>}'.
     * <!-- begin-user-doc -->
     * This default implementation returns null so that we can easily ignore cases;
     * it's useful to ignore a case when inheritance will catch all the cases anyway.
     * <!-- end-user-doc -->
     * @return the new adapter.
     * @see com.lanronia.diagram.emf.View
     * @generated
	 */
	public Adapter createViewAdapter() {
		return null;
	}

	/**
     * Creates a new adapter for an object of class '{@link com.lanronia.diagram.emf.Table <em>Table</em>}'.
     * <!-- begin-user-doc -->
     * This default implementation returns null so that we can easily ignore cases;
     * it's useful to ignore a case when inheritance will catch all the cases anyway.
     * <!-- end-user-doc -->
     * @return the new adapter.
     * @see com.lanronia.diagram.emf.Table
     * @generated
	 */
	public Adapter createTableAdapter() {
		return null;
	}

	/**
     * Creates a new adapter for an object of class '{@link com.lanronia.diagram.emf.MaterializedView <em>Materialized View</em>}'.
     * <!-- begin-user-doc -->
     * This default implementation returns null so that we can easily ignore cases;
     * it's useful to ignore a case when inheritance will catch all the cases anyway.
     * <!-- end-user-doc -->
     * @return the new adapter.
     * @see com.lanronia.diagram.emf.MaterializedView
     * @generated
	 */
	public Adapter createMaterializedViewAdapter() {
		return null;
	}

	/**
     * Creates a new adapter for an object of class '{@link com.lanronia.diagram.emf.Relationship <em>Relationship</em>}'.
     * <!-- begin-user-doc -->
     * This default implementation returns null so that we can easily ignore cases;
     * it's useful to ignore a case when inheritance will catch all the cases anyway.
     * <!-- end-user-doc -->
     * @return the new adapter.
     * @see com.lanronia.diagram.emf.Relationship
     * @generated
	 */
	public Adapter createRelationshipAdapter() {
		return null;
	}

	/**
     * Creates a new adapter for an object of class '{@link java.lang.Comparable <em>Comparable</em>}'.
     * <!-- begin-user-doc -->
     * This default implementation returns null so that we can easily ignore cases;
     * it's useful to ignore a case when inheritance will catch all the cases anyway.
     * <!-- end-user-doc -->
     * @return the new adapter.
     * @see java.lang.Comparable
     * @generated
	 */
	public Adapter createComparableAdapter() {
		return null;
	}

	/**
     * Creates a new adapter for an object of class '{@link com.lanronia.diagram.emf.FragmentReferenceInfo <em>Fragment Reference Info</em>}'.
     * <!-- begin-user-doc -->
     * This default implementation returns null so that we can easily ignore cases;
     * it's useful to ignore a case when inheritance will catch all the cases anyway.
     * <!-- end-user-doc -->
     * @return the new adapter.
     * @see com.lanronia.diagram.emf.FragmentReferenceInfo
     * @generated
	 */
	public Adapter createFragmentReferenceInfoAdapter() {
		return null;
	}

	/**
     * Creates a new adapter for an object of class '{@link com.lanronia.diagram.emf.ExplainPlanNode <em>Explain Plan Node</em>}'.
     * <!-- begin-user-doc -->
     * This default implementation returns null so that we can easily ignore cases;
     * it's useful to ignore a case when inheritance will catch all the cases anyway.
     * <!-- end-user-doc -->
     * @return the new adapter.
     * @see com.lanronia.diagram.emf.ExplainPlanNode
     * @generated
	 */
	public Adapter createExplainPlanNodeAdapter() {
		return null;
	}

	/**
     * Creates a new adapter for an object of class '{@link com.lanronia.diagram.emf.SourceExplainPlanNode <em>Source Explain Plan Node</em>}'.
     * <!-- begin-user-doc -->
     * This default implementation returns null so that we can easily ignore cases;
     * it's useful to ignore a case when inheritance will catch all the cases anyway.
     * <!-- end-user-doc -->
     * @return the new adapter.
     * @see com.lanronia.diagram.emf.SourceExplainPlanNode
     * @generated
	 */
	public Adapter createSourceExplainPlanNodeAdapter() {
		return null;
	}

	/**
     * Creates a new adapter for an object of class '{@link com.lanronia.diagram.emf.CTEExplainPlanNode <em>CTE Explain Plan Node</em>}'.
     * <!-- begin-user-doc -->
     * This default implementation returns null so that we can easily ignore cases;
     * it's useful to ignore a case when inheritance will catch all the cases anyway.
     * <!-- end-user-doc -->
     * @return the new adapter.
     * @see com.lanronia.diagram.emf.CTEExplainPlanNode
     * @generated
	 */
	public Adapter createCTEExplainPlanNodeAdapter() {
		return null;
	}

	/**
     * Creates a new adapter for an object of class '{@link com.lanronia.diagram.emf.ViewExplainPlanNode <em>View Explain Plan Node</em>}'.
     * <!-- begin-user-doc -->
     * This default implementation returns null so that we can easily ignore cases;
     * it's useful to ignore a case when inheritance will catch all the cases anyway.
     * <!-- end-user-doc -->
     * @return the new adapter.
     * @see com.lanronia.diagram.emf.ViewExplainPlanNode
     * @generated
	 */
	public Adapter createViewExplainPlanNodeAdapter() {
		return null;
	}

	/**
     * Creates a new adapter for an object of class '{@link com.lanronia.diagram.emf.OperationExplainPlanNode <em>Operation Explain Plan Node</em>}'.
     * <!-- begin-user-doc -->
     * This default implementation returns null so that we can easily ignore cases;
     * it's useful to ignore a case when inheritance will catch all the cases anyway.
     * <!-- end-user-doc -->
     * @return the new adapter.
     * @see com.lanronia.diagram.emf.OperationExplainPlanNode
     * @generated
	 */
	public Adapter createOperationExplainPlanNodeAdapter() {
		return null;
	}

	/**
     * Creates a new adapter for an object of class '{@link com.lanronia.diagram.emf.ExplainPlanRelationship <em>Explain Plan Relationship</em>}'.
     * <!-- begin-user-doc -->
     * This default implementation returns null so that we can easily ignore cases;
     * it's useful to ignore a case when inheritance will catch all the cases anyway.
     * <!-- end-user-doc -->
     * @return the new adapter.
     * @see com.lanronia.diagram.emf.ExplainPlanRelationship
     * @generated
	 */
	public Adapter createExplainPlanRelationshipAdapter() {
		return null;
	}

	/**
     * Creates a new adapter for an object of class '{@link com.lanronia.diagram.emf.RemoteObject <em>Remote Object</em>}'.
     * <!-- begin-user-doc -->
     * This default implementation returns null so that we can easily ignore cases;
     * it's useful to ignore a case when inheritance will catch all the cases anyway.
     * <!-- end-user-doc -->
     * @return the new adapter.
     * @see com.lanronia.diagram.emf.RemoteObject
     * @generated
     */
	public Adapter createRemoteObjectAdapter() {
		return null;
	}

	/**
     * Creates a new adapter for an object of class '{@link com.lanronia.diagram.emf.RowCountObject <em>Row Count Object</em>}'.
     * <!-- begin-user-doc -->
     * This default implementation returns null so that we can easily ignore cases;
     * it's useful to ignore a case when inheritance will catch all the cases anyway.
     * <!-- end-user-doc -->
     * @return the new adapter.
     * @see com.lanronia.diagram.emf.RowCountObject
     * @generated
     */
	public Adapter createRowCountObjectAdapter() {
		return null;
	}

	/**
     * Creates a new adapter for an object of class '{@link com.lanronia.diagram.emf.RootQuery <em>Root Query</em>}'.
     * <!-- begin-user-doc -->
     * This default implementation returns null so that we can easily ignore cases;
     * it's useful to ignore a case when inheritance will catch all the cases anyway.
     * <!-- end-user-doc -->
     * @return the new adapter.
     * @see com.lanronia.diagram.emf.RootQuery
     * @generated
     */
	public Adapter createRootQueryAdapter() {
		return null;
	}

	/**
     * Creates a new adapter for an object of class '{@link com.lanronia.diagram.emf.SubQuery <em>Sub Query</em>}'.
     * <!-- begin-user-doc -->
     * This default implementation returns null so that we can easily ignore cases;
     * it's useful to ignore a case when inheritance will catch all the cases anyway.
     * <!-- end-user-doc -->
     * @return the new adapter.
     * @see com.lanronia.diagram.emf.SubQuery
     * @generated
     */
	public Adapter createSubQueryAdapter() {
		return null;
	}

	/**
     * Creates a new adapter for an object of class '{@link com.lanronia.diagram.emf.CTE <em>CTE</em>}'.
     * <!-- begin-user-doc -->
     * This default implementation returns null so that we can easily ignore cases;
     * it's useful to ignore a case when inheritance will catch all the cases anyway.
     * <!-- end-user-doc -->
     * @return the new adapter.
     * @see com.lanronia.diagram.emf.CTE
     * @generated
     */
	public Adapter createCTEAdapter() {
		return null;
	}

	/**
     * Creates a new adapter for an object of class '{@link com.lanronia.diagram.emf.ViewContainer <em>View Container</em>}'.
     * <!-- begin-user-doc -->
     * This default implementation returns null so that we can easily ignore cases;
     * it's useful to ignore a case when inheritance will catch all the cases anyway.
     * <!-- end-user-doc -->
     * @return the new adapter.
     * @see com.lanronia.diagram.emf.ViewContainer
     * @generated
     */
	public Adapter createViewContainerAdapter() {
		return null;
	}

	/**
     * Creates a new adapter for the default case.
     * <!-- begin-user-doc -->
     * This default implementation returns null.
     * <!-- end-user-doc -->
     * @return the new adapter.
     * @generated
	 */
	public Adapter createEObjectAdapter() {
		return null;
	}

}
