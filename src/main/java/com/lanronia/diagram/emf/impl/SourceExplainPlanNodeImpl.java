package com.lanronia.diagram.emf.impl;

import com.lanronia.diagram.emf.DiagramPackage;
import com.lanronia.diagram.emf.Index;
import com.lanronia.diagram.emf.SourceExplainPlanNode;
import com.lanronia.diagram.emf.TableContainer;

import org.apache.commons.lang.StringUtils;
import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.InternalEObject;
import org.eclipse.emf.ecore.impl.ENotificationImpl;

public class SourceExplainPlanNodeImpl extends ExplainPlanNodeImpl implements
		SourceExplainPlanNode {
	
public String toString () {
	StringBuilder sb = new StringBuilder();
	sb.append(getName());
	
	if (!StringUtils.isEmpty(option))
	{
		sb.append(" (");
		sb.append(option);
		sb.append(")");
	}
	
	if(databaseObject != null || index != null)
	{
		sb.append(" - ");
		
		if (databaseObject == null)
		{
			sb.append(index.getDatabaseObject().getName());
			sb.append(".");
			sb.append(index.getName());
		}
		else
		{
			sb.append(databaseObject.getName());
		}
	}
	
	return sb.toString();
}
	
	/**
	 * The cached value of the '{@link #getDatabaseObject() <em>Database Object</em>}' reference.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getDatabaseObject()
	 * @generated
	 * @ordered
	 */
	protected TableContainer databaseObject;

	/**
	 * The cached value of the '{@link #getIndex() <em>Index</em>}' reference.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getIndex()
	 * @generated
	 * @ordered
	 */
	protected Index index;

	/**
	 * The default value of the '{@link #getIndexOption() <em>Index Option</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getIndexOption()
	 * @generated
	 * @ordered
	 */
	protected static final String INDEX_OPTION_EDEFAULT = null;

	/**
	 * The cached value of the '{@link #getIndexOption() <em>Index Option</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getIndexOption()
	 * @generated
	 * @ordered
	 */
	protected String indexOption = INDEX_OPTION_EDEFAULT;

	protected SourceExplainPlanNodeImpl() {
		super();
	}

	@Override
	protected EClass eStaticClass() {
		return DiagramPackage.Literals.SOURCE_EXPLAIN_PLAN_NODE;
	}

	@Override
	public TableContainer getDatabaseObject() {
		if (databaseObject != null && databaseObject.eIsProxy()) {
			InternalEObject oldDatabaseObject = (InternalEObject)databaseObject;
			databaseObject = (TableContainer)eResolveProxy(oldDatabaseObject);
			if (databaseObject != oldDatabaseObject) {
				if (eNotificationRequired())
					eNotify(new ENotificationImpl(this, Notification.RESOLVE, 7, oldDatabaseObject, databaseObject));
			}
		}
		return databaseObject;
	}

	public TableContainer basicGetDatabaseObject() {
		return databaseObject;
	}

	@Override
	public void setDatabaseObject(TableContainer newDatabaseObject) {
		TableContainer oldDatabaseObject = databaseObject;
		databaseObject = newDatabaseObject;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 7, oldDatabaseObject, databaseObject));
	}

	@Override
	public Index getIndex() {
		if (index != null && index.eIsProxy()) {
			InternalEObject oldIndex = (InternalEObject)index;
			index = (Index)eResolveProxy(oldIndex);
			if (index != oldIndex) {
				if (eNotificationRequired())
					eNotify(new ENotificationImpl(this, Notification.RESOLVE, 8, oldIndex, index));
			}
		}
		return index;
	}

	public Index basicGetIndex() {
		return index;
	}

	@Override
	public void setIndex(Index newIndex) {
		Index oldIndex = index;
		index = newIndex;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 8, oldIndex, index));
	}

	@Override
	public String getIndexOption() {
		return indexOption;
	}

	@Override
	public void setIndexOption(String newIndexOption) {
		String oldIndexOption = indexOption;
		indexOption = newIndexOption;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 9, oldIndexOption, indexOption));
	}

	@Override
	public Object eGet(int featureID, boolean resolve, boolean coreType) {
		switch (featureID) {
			case 7:
				if (resolve) return getDatabaseObject();
				return basicGetDatabaseObject();
			case 8:
				if (resolve) return getIndex();
				return basicGetIndex();
			case 9:
				return getIndexOption();
		}
		return super.eGet(featureID, resolve, coreType);
	}

	@Override
	public void eSet(int featureID, Object newValue) {
		switch (featureID) {
			case 7:
				setDatabaseObject((TableContainer)newValue);
				return;
			case 8:
				setIndex((Index)newValue);
				return;
			case 9:
				setIndexOption((String)newValue);
				return;
		}
		super.eSet(featureID, newValue);
	}

	@Override
	public void eUnset(int featureID) {
		switch (featureID) {
			case 7:
				setDatabaseObject((TableContainer)null);
				return;
			case 8:
				setIndex((Index)null);
				return;
			case 9:
				setIndexOption(INDEX_OPTION_EDEFAULT);
				return;
		}
		super.eUnset(featureID);
	}

	@Override
	public boolean eIsSet(int featureID) {
		switch (featureID) {
			case 7:
				return databaseObject != null;
			case 8:
				return index != null;
			case 9:
				return INDEX_OPTION_EDEFAULT == null ? indexOption != null : !INDEX_OPTION_EDEFAULT.equals(indexOption);
		}
		return super.eIsSet(featureID);
	}

	@Override
	public String getIndexDetails() {
		if (index!=null&& databaseObject!=null)
		{
			StringBuilder builder = new StringBuilder();
			builder.append("INDEX ");
			if (!StringUtils.isEmpty(indexOption))
			{
				builder.append("(");
				builder.append(indexOption);
				builder.append(") ");
			}
			
			builder.append(" - ");
			builder.append(index.getName());
		
			return builder.toString();
		}
		
		return null;			
	}

} // SourceExplainPlanNodeImpl
