package com.lanronia.diagram.emf.impl;

import com.lanronia.diagram.emf.DiagramPackage;
import com.lanronia.diagram.emf.QueryContainer;
import com.lanronia.diagram.emf.ViewExplainPlanNode;
import com.lanronia.diagram.generator.ExplainPlanModelUtil;

import org.apache.commons.lang.StringUtils;
import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.InternalEObject;
import org.eclipse.emf.ecore.impl.ENotificationImpl;

/**
 * <!-- begin-user-doc -->
 * An implementation of the model object '<em><b>View Explain Plan Node</b></em>'.
 * <!-- end-user-doc -->
 * <p>
 * The following features are implemented:
 * <ul>
 *   <li>{@link com.lanronia.diagram.emf.impl.ViewExplainPlanNodeImpl#getQueryContainer <em>Query Container</em>}</li>
 * </ul>
 * </p>
 *
 * @generated
 */
public class ViewExplainPlanNodeImpl extends ExplainPlanNodeImpl implements ViewExplainPlanNode {
	/**
	 * The cached value of the '{@link #getQueryContainer() <em>Query Container</em>}' reference.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getQueryContainer()
	 * @generated
	 * @ordered
	 */
	protected QueryContainer queryContainer;

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	protected ViewExplainPlanNodeImpl() {
		super();
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
  @Override
  protected EClass eStaticClass() {
		return DiagramPackage.Literals.VIEW_EXPLAIN_PLAN_NODE;
	}

  /**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
  @Override
  public QueryContainer getQueryContainer() {
		if (queryContainer != null && queryContainer.eIsProxy()) {
			InternalEObject oldQueryContainer = (InternalEObject)queryContainer;
			queryContainer = (QueryContainer)eResolveProxy(oldQueryContainer);
			if (queryContainer != oldQueryContainer) {
				if (eNotificationRequired())
					eNotify(new ENotificationImpl(this, Notification.RESOLVE, 7, oldQueryContainer, queryContainer));
			}
		}
		return queryContainer;
	}

  /**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public QueryContainer basicGetQueryContainer() {
		return queryContainer;
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
  @Override
  public void setQueryContainer(QueryContainer newQueryContainer) {
		QueryContainer oldQueryContainer = queryContainer;
		queryContainer = newQueryContainer;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 7, oldQueryContainer, queryContainer));
	}

  /**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
  @Override
  public Object eGet(int featureID, boolean resolve, boolean coreType) {
		switch (featureID) {
			case 7:
				if (resolve) return getQueryContainer();
				return basicGetQueryContainer();
		}
		return super.eGet(featureID, resolve, coreType);
	}

  /**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
  @Override
  public void eSet(int featureID, Object newValue) {
		switch (featureID) {
			case 7:
				setQueryContainer((QueryContainer)newValue);
				return;
		}
		super.eSet(featureID, newValue);
	}

  /**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
  @Override
  public void eUnset(int featureID) {
		switch (featureID) {
			case 7:
				setQueryContainer((QueryContainer)null);
				return;
		}
		super.eUnset(featureID);
	}

  /**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
  @Override
  public boolean eIsSet(int featureID) {
		switch (featureID) {
			case 7:
				return queryContainer != null;
		}
		return super.eIsSet(featureID);
	}

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();

    builder.append(ExplainPlanModelUtil.getFullName(type));
    
    if(!StringUtils.isEmpty(option)){
		  builder.append(" (");
      builder.append(option); 
      builder.append(")");
		}
    
    if (queryContainer != null) {
      builder.append(" - ");
      builder.append(queryContainer.getObjectReference());
    }

	  return builder.toString();
  }

} //ViewExplainPlanNodeImpl
