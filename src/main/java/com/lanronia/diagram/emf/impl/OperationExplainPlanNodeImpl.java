package com.lanronia.diagram.emf.impl;

import com.lanronia.diagram.emf.DiagramPackage;
import com.lanronia.diagram.emf.OperationExplainPlanNode;

import org.eclipse.emf.ecore.EClass;

/**
 * An implementation of the model object '<em><b>Operation Explain Plan Node</b></em>'.
 */
public class OperationExplainPlanNodeImpl extends ExplainPlanNodeImpl implements OperationExplainPlanNode {
	protected OperationExplainPlanNodeImpl() {
		super();
	}

	/**
	 * Identifies this object as an Operation Explain Plan Node. It adds no features beyond
	 * ExplainPlanNodeImpl.
	 */
	@Override
	protected EClass eStaticClass() {
		return DiagramPackage.Literals.OPERATION_EXPLAIN_PLAN_NODE;
	}

} //OperationExplainPlanNodeImpl
