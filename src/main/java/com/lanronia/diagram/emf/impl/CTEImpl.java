package com.lanronia.diagram.emf.impl;

import com.lanronia.diagram.emf.CTE;
import com.lanronia.diagram.emf.CTEExplainPlanNode;
import com.lanronia.diagram.emf.DiagramPackage;
import com.lanronia.diagram.emf.FragmentReferenceInfo;
import com.lanronia.diagram.util.Util;
import com.idera.sql.model.commands.ifaces.dml.ICommonTableExpression;
import com.idera.sql.model.infrastructure.EnumFragmentType;

import java.util.Collection;
import java.util.List;

import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.common.notify.NotificationChain;
import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.InternalEObject;
import org.eclipse.emf.ecore.impl.ENotificationImpl;
import org.eclipse.emf.ecore.util.EObjectContainmentEList;
import org.eclipse.emf.ecore.util.InternalEList;

/**
 * <!-- begin-user-doc -->
 * An implementation of the model object '<em><b>CTE</b></em>'.
 * <!-- end-user-doc -->
 * <p>
 * The following features are implemented:
 * <ul>
 *   <li>{@link com.lanronia.diagram.emf.impl.CTEImpl#getNumber <em>Number</em>}</li>
 *   <li>{@link com.lanronia.diagram.emf.impl.CTEImpl#getExplainPlanNodes <em>Explain Plan Nodes</em>}</li>
 * </ul>
 * </p>
 *
 * @generated
 */
public class CTEImpl extends QueryContainerImpl implements CTE
{
	/**
	 * The default value of the '{@link #getNumber() <em>Number</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getNumber()
	 * @generated
	 * @ordered
	 */
	protected static final Integer NUMBER_EDEFAULT = null;

	/**
	 * The cached value of the '{@link #getNumber() <em>Number</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getNumber()
	 * @generated
	 * @ordered
	 */
	protected Integer number = NUMBER_EDEFAULT;

	/**
	 * The cached value of the '{@link #getExplainPlanNodes() <em>Explain Plan Nodes</em>}' containment reference list.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getExplainPlanNodes()
	 * @generated
	 * @ordered
	 */
	protected EList<CTEExplainPlanNode> explainPlanNodes;

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	protected CTEImpl()
	{
		super();
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	@Override
	protected EClass eStaticClass()
	{
		return DiagramPackage.Literals.CTE;
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public Integer getNumber()
	{
		return number;
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public void setNumber(Integer newNumber)
	{
		Integer oldNumber = number;
		number = newNumber;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 21, oldNumber, number));
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public List<CTEExplainPlanNode> getExplainPlanNodes()
	{
		if (explainPlanNodes == null)
		{
			explainPlanNodes = new EObjectContainmentEList<CTEExplainPlanNode>(CTEExplainPlanNode.class, this, 22);
		}
		return explainPlanNodes;
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	@Override
	public NotificationChain eInverseRemove(InternalEObject otherEnd, int featureID, NotificationChain msgs)
	{
		switch (featureID)
		{
			case 22:
				return ((InternalEList<?>)getExplainPlanNodes()).basicRemove(otherEnd, msgs);
		}
		return super.eInverseRemove(otherEnd, featureID, msgs);
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	@Override
	public Object eGet(int featureID, boolean resolve, boolean coreType)
	{
		switch (featureID)
		{
			case 21:
				return getNumber();
			case 22:
				return getExplainPlanNodes();
		}
		return super.eGet(featureID, resolve, coreType);
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	@SuppressWarnings("unchecked")
	@Override
	public void eSet(int featureID, Object newValue)
	{
		switch (featureID)
		{
			case 21:
				setNumber((Integer)newValue);
				return;
			case 22:
				getExplainPlanNodes().clear();
				getExplainPlanNodes().addAll((Collection<? extends CTEExplainPlanNode>)newValue);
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
	public void eUnset(int featureID)
	{
		switch (featureID)
		{
			case 21:
				setNumber(NUMBER_EDEFAULT);
				return;
			case 22:
				getExplainPlanNodes().clear();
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
	public boolean eIsSet(int featureID)
	{
		switch (featureID)
		{
			case 21:
				return NUMBER_EDEFAULT == null ? number != null : !NUMBER_EDEFAULT.equals(number);
			case 22:
				return explainPlanNodes != null && !explainPlanNodes.isEmpty();
		}
		return super.eIsSet(featureID);
	}

	@Override
	public String getObjectReference()
	{
		return getName();
	}

	@Override
	public String getFullObjectReference()
	{
		for (FragmentReferenceInfo fragRef : getReferenceInfos())
		{
			if (fragRef.getFragment().getType().equals(EnumFragmentType.COMMONTABLEEXPRESSION))
			{
				ICommonTableExpression cte = (ICommonTableExpression)fragRef.getFragment();
				StringBuilder strB = new StringBuilder();
				strB.append(LB);
				strB.append(cte.getSelectStatement().getSQL());
				strB.append(RB);
				strB.append(cte.getTableName().toString() + " ");
				return strB.toString();
			}
		}
		return getSql();
	}
	
	/**
	 * Left bracket
	 */
	private static final String LB = " ( ";

	/**
	 * Right bracket
	 */
	private static final String RB = " ) ";

	@Override
	public String toString()
	{
		return Util.getLabel(null,
				null,
				name,
				alias);
	}
}
