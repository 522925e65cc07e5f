/*
 * Creates each kind of diagram model object through EMF's EFactory contract: columns, indexes,
 * tables, views, materialized views, remote objects, relationships, queries, CTEs, explain plan
 * nodes and their links. It also gives access to the package metadata.
 */
package com.lanronia.diagram.emf;

import org.eclipse.emf.ecore.EFactory;

public interface DiagramFactory extends EFactory {
	/**
	 * Shared instance, built once by the implementation's static init when this interface is first
	 * initialized.
	 */
	DiagramFactory eINSTANCE = com.lanronia.diagram.emf.impl.DiagramFactoryImpl.init();

	Column createColumn();

	Index createIndex();

	View createView();

	Table createTable();

	MaterializedView createMaterializedView();

	Relationship createRelationship();

	FragmentReferenceInfo createFragmentReferenceInfo();

	SourceExplainPlanNode createSourceExplainPlanNode();

	CTEExplainPlanNode createCTEExplainPlanNode();

	ViewExplainPlanNode createViewExplainPlanNode();

	OperationExplainPlanNode createOperationExplainPlanNode();

	ExplainPlanRelationship createExplainPlanRelationship();

	RemoteObject createRemoteObject();

	RootQuery createRootQuery();

	SubQuery createSubQuery();

	CTE createCTE();

	DiagramPackage getDiagramPackage();
}
