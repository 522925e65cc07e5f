package com.lanronia.diagram.emf.impl;

import com.lanronia.diagram.emf.DiagramPackage;
import com.lanronia.diagram.emf.ExplainPlanNode;
import com.lanronia.diagram.emf.RootQuery;

import java.util.Collection;
import java.util.List;

import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.common.notify.NotificationChain;
import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.InternalEObject;
import org.eclipse.emf.ecore.impl.ENotificationImpl;
import org.eclipse.emf.ecore.util.EDataTypeUniqueEList;
import org.eclipse.emf.ecore.util.EObjectContainmentEList;
import org.eclipse.emf.ecore.util.InternalEList;

public class RootQueryImpl extends QueryImpl implements RootQuery {
	
public String toString() {
		
		if (eIsProxy()) return super.toString();

		StringBuffer result = new StringBuffer(super.toString());
		result.append(" (schema: ");
		result.append(schema);
		result.append(", catalog: ");
		result.append(catalog);
		result.append(", planSQL: ");
		result.append(planSQL);
		result.append(", showPlan: ");
		result.append(showPlan);
		result.append(", planInvalid: ");
		result.append(planInvalid);
		result.append(", setupStatements: ");
		result.append(setupStatements);
		result.append(", cleanupStatements: ");
		result.append(cleanupStatements);
		result.append(')');
		return result.toString();
	}
	
	/**
	 * The default value of the '{@link #getSchema() <em>Schema</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getSchema()
	 * @generated
	 * @ordered
	 */
	protected static final String SCHEMA_EDEFAULT = null;
	/**
	 * The cached value of the '{@link #getSchema() <em>Schema</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getSchema()
	 * @generated
	 * @ordered
	 */
	protected String schema = SCHEMA_EDEFAULT;

	/**
	 * The default value of the '{@link #getCatalog() <em>Catalog</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getCatalog()
	 * @generated
	 * @ordered
	 */
	protected static final String CATALOG_EDEFAULT = null;
	/**
	 * The cached value of the '{@link #getCatalog() <em>Catalog</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getCatalog()
	 * @generated
	 * @ordered
	 */
	protected String catalog = CATALOG_EDEFAULT;

	/**
	 * The default value of the '{@link #getPlanSQL() <em>Plan SQL</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getPlanSQL()
	 * @generated
	 * @ordered
	 */
	protected static final String PLAN_SQL_EDEFAULT = null;
	/**
	 * The cached value of the '{@link #getPlanSQL() <em>Plan SQL</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getPlanSQL()
	 * @generated
	 * @ordered
	 */
	protected String planSQL = PLAN_SQL_EDEFAULT;

	/**
	 * The default value of the '{@link #isShowPlan() <em>Show Plan</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #isShowPlan()
	 * @generated
	 * @ordered
	 */
	protected static final boolean SHOW_PLAN_EDEFAULT = false;
	/**
	 * The cached value of the '{@link #isShowPlan() <em>Show Plan</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #isShowPlan()
	 * @generated
	 * @ordered
	 */
	protected boolean showPlan = SHOW_PLAN_EDEFAULT;

	/**
	 * The default value of the '{@link #isPlanInvalid() <em>Plan Invalid</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #isPlanInvalid()
	 * @generated
	 * @ordered
	 */
	protected static final boolean PLAN_INVALID_EDEFAULT = false;
	/**
	 * The cached value of the '{@link #isPlanInvalid() <em>Plan Invalid</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #isPlanInvalid()
	 * @generated
	 * @ordered
	 */
	protected boolean planInvalid = PLAN_INVALID_EDEFAULT;

	/**
	 * The cached value of the '{@link #getMainExplainPlanNodes() <em>Main Explain Plan Nodes</em>}' containment reference list.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getMainExplainPlanNodes()
	 * @generated
	 * @ordered
	 */
	protected EList<ExplainPlanNode> mainExplainPlanNodes;

	/**
	 * The cached value of the '{@link #getOtherExplainPlanNodes() <em>Other Explain Plan Nodes</em>}' containment reference list.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getOtherExplainPlanNodes()
	 * @generated
	 * @ordered
	 */
	protected EList<ExplainPlanNode> otherExplainPlanNodes;

	/**
	 * The cached value of the '{@link #getSetupStatements() <em>Setup Statements</em>}' attribute list.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getSetupStatements()
	 * @generated
	 * @ordered
	 */
	protected EList<String> setupStatements;

	/**
	 * The cached value of the '{@link #getCleanupStatements() <em>Cleanup Statements</em>}' attribute list.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getCleanupStatements()
	 * @generated
	 * @ordered
	 */
	protected EList<String> cleanupStatements;

	protected RootQueryImpl() {
		super();
	}

	@Override
	protected EClass eStaticClass() {
		return DiagramPackage.Literals.ROOT_QUERY;
	}

	@Override
	public String getSchema() {
		return schema;
	}

	@Override
	public void setSchema(String newSchema) {
		String oldSchema = schema;
		schema = newSchema;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 23, oldSchema, schema));
	}

	@Override
	public String getCatalog() {
		return catalog;
	}

	@Override
	public void setCatalog(String newCatalog) {
		String oldCatalog = catalog;
		catalog = newCatalog;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 24, oldCatalog, catalog));
	}

	@Override
	public String getPlanSQL() {
		return planSQL;
	}

	@Override
	public void setPlanSQL(String newPlanSQL) {
		String oldPlanSQL = planSQL;
		planSQL = newPlanSQL;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 25, oldPlanSQL, planSQL));
	}

	@Override
	public boolean isShowPlan() {
		return showPlan;
	}

	@Override
	public void setShowPlan(boolean newShowPlan) {
		boolean oldShowPlan = showPlan;
		showPlan = newShowPlan;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 26, oldShowPlan, showPlan));
	}

	@Override
	public boolean isPlanInvalid() {
		return planInvalid;
	}

	@Override
	public void setPlanInvalid(boolean newPlanInvalid) {
		boolean oldPlanInvalid = planInvalid;
		planInvalid = newPlanInvalid;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 27, oldPlanInvalid, planInvalid));
	}

	@Override
	public List<ExplainPlanNode> getMainExplainPlanNodes() {
		if (mainExplainPlanNodes == null) {
			mainExplainPlanNodes = new EObjectContainmentEList<ExplainPlanNode>(ExplainPlanNode.class, this, 28);
		}
		return mainExplainPlanNodes;
	}

	@Override
	public List<ExplainPlanNode> getOtherExplainPlanNodes() {
		if (otherExplainPlanNodes == null) {
			otherExplainPlanNodes = new EObjectContainmentEList<ExplainPlanNode>(ExplainPlanNode.class, this, 29);
		}
		return otherExplainPlanNodes;
	}

	@Override
	public List<String> getSetupStatements() {
		if (setupStatements == null) {
			setupStatements = new EDataTypeUniqueEList<String>(String.class, this, 30);
		}
		return setupStatements;
	}

	@Override
	public List<String> getCleanupStatements() {
		if (cleanupStatements == null) {
			cleanupStatements = new EDataTypeUniqueEList<String>(String.class, this, 31);
		}
		return cleanupStatements;
	}

	@Override
	public NotificationChain eInverseRemove(InternalEObject otherEnd, int featureID, NotificationChain msgs) {
		switch (featureID) {
			case 28:
				return ((InternalEList<?>)getMainExplainPlanNodes()).basicRemove(otherEnd, msgs);
			case 29:
				return ((InternalEList<?>)getOtherExplainPlanNodes()).basicRemove(otherEnd, msgs);
		}
		return super.eInverseRemove(otherEnd, featureID, msgs);
	}

	@Override
	public Object eGet(int featureID, boolean resolve, boolean coreType) {
		switch (featureID) {
			case 23:
				return getSchema();
			case 24:
				return getCatalog();
			case 25:
				return getPlanSQL();
			case 26:
				return isShowPlan();
			case 27:
				return isPlanInvalid();
			case 28:
				return getMainExplainPlanNodes();
			case 29:
				return getOtherExplainPlanNodes();
			case 30:
				return getSetupStatements();
			case 31:
				return getCleanupStatements();
		}
		return super.eGet(featureID, resolve, coreType);
	}

	@SuppressWarnings("unchecked")
	@Override
	public void eSet(int featureID, Object newValue) {
		switch (featureID) {
			case 23:
				setSchema((String)newValue);
				return;
			case 24:
				setCatalog((String)newValue);
				return;
			case 25:
				setPlanSQL((String)newValue);
				return;
			case 26:
				setShowPlan((Boolean)newValue);
				return;
			case 27:
				setPlanInvalid((Boolean)newValue);
				return;
			case 28:
				getMainExplainPlanNodes().clear();
				getMainExplainPlanNodes().addAll((Collection<? extends ExplainPlanNode>)newValue);
				return;
			case 29:
				getOtherExplainPlanNodes().clear();
				getOtherExplainPlanNodes().addAll((Collection<? extends ExplainPlanNode>)newValue);
				return;
			case 30:
				getSetupStatements().clear();
				getSetupStatements().addAll((Collection<? extends String>)newValue);
				return;
			case 31:
				getCleanupStatements().clear();
				getCleanupStatements().addAll((Collection<? extends String>)newValue);
				return;
		}
		super.eSet(featureID, newValue);
	}

	@Override
	public void eUnset(int featureID) {
		switch (featureID) {
			case 23:
				setSchema(SCHEMA_EDEFAULT);
				return;
			case 24:
				setCatalog(CATALOG_EDEFAULT);
				return;
			case 25:
				setPlanSQL(PLAN_SQL_EDEFAULT);
				return;
			case 26:
				setShowPlan(SHOW_PLAN_EDEFAULT);
				return;
			case 27:
				setPlanInvalid(PLAN_INVALID_EDEFAULT);
				return;
			case 28:
				getMainExplainPlanNodes().clear();
				return;
			case 29:
				getOtherExplainPlanNodes().clear();
				return;
			case 30:
				getSetupStatements().clear();
				return;
			case 31:
				getCleanupStatements().clear();
				return;
		}
		super.eUnset(featureID);
	}

	@Override
	public boolean eIsSet(int featureID) {
		switch (featureID) {
			case 23:
				return SCHEMA_EDEFAULT == null ? schema != null : !SCHEMA_EDEFAULT.equals(schema);
			case 24:
				return CATALOG_EDEFAULT == null ? catalog != null : !CATALOG_EDEFAULT.equals(catalog);
			case 25:
				return PLAN_SQL_EDEFAULT == null ? planSQL != null : !PLAN_SQL_EDEFAULT.equals(planSQL);
			case 26:
				return showPlan != SHOW_PLAN_EDEFAULT;
			case 27:
				return planInvalid != PLAN_INVALID_EDEFAULT;
			case 28:
				return mainExplainPlanNodes != null && !mainExplainPlanNodes.isEmpty();
			case 29:
				return otherExplainPlanNodes != null && !otherExplainPlanNodes.isEmpty();
			case 30:
				return setupStatements != null && !setupStatements.isEmpty();
			case 31:
				return cleanupStatements != null && !cleanupStatements.isEmpty();
		}
		return super.eIsSet(featureID);
	}

} // RootQueryImpl
