package com.lanronia.diagram.emf.impl;

import com.lanronia.dbobject.generic.ObjectIdentifier;
import com.lanronia.diagram.emf.DiagramPackage;
import com.lanronia.diagram.emf.IdentifiedObject;
import com.lanronia.diagram.emf.Index;
import com.lanronia.diagram.emf.RemoteObject;
import com.lanronia.diagram.emf.SourceExplainPlanNode;
import com.lanronia.diagram.emf.TableContainer;
import com.lanronia.diagram.util.Util;
import com.lanronia.objectindex.RemoteObjectsCacheUtil;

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

public class RemoteObjectImpl extends ContainerNodeImpl implements RemoteObject {
	
	@Override
	public String toString() {
		// an alias containing '@' is shown as is
		if (alias != null && alias.contains("@"))
			return alias;
		
		String schema = getObjectIdentifier() == null ? null : getObjectIdentifier().getSchema();
		String name_schema = this.name;
		
		if (RemoteObjectsCacheUtil.isDBLinkSchema(schema)) {
			name_schema += RemoteObjectsCacheUtil.getDBLinkFromSchema(schema);
		}
		
		return Util.getLabel(getObjectIdentifier() == null ? null : getObjectIdentifier().getCatalog(), null, name_schema, alias);
	}
	/**
	 * The default value of the '{@link #getObjectIdentifier() <em>Object Identifier</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getObjectIdentifier()
	 * @generated
	 * @ordered
	 */
	protected static final ObjectIdentifier OBJECT_IDENTIFIER_EDEFAULT = null;

	/**
	 * The cached value of the '{@link #getObjectIdentifier() <em>Object Identifier</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getObjectIdentifier()
	 * @generated
	 * @ordered
	 */
	protected ObjectIdentifier objectIdentifier = OBJECT_IDENTIFIER_EDEFAULT;

	/**
	 * The default value of the '{@link #getDdl() <em>Ddl</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getDdl()
	 * @generated
	 * @ordered
	 */
	protected static final String DDL_EDEFAULT = null;

	/**
	 * The cached value of the '{@link #getDdl() <em>Ddl</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getDdl()
	 * @generated
	 * @ordered
	 */
	protected String ddl = DDL_EDEFAULT;

	/**
	 * The default value of the '{@link #getSynonymIdentifier() <em>Synonym Identifier</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getSynonymIdentifier()
	 * @generated
	 * @ordered
	 */
	protected static final ObjectIdentifier SYNONYM_IDENTIFIER_EDEFAULT = null;

	/**
	 * The cached value of the '{@link #getSynonymIdentifier() <em>Synonym Identifier</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getSynonymIdentifier()
	 * @generated
	 * @ordered
	 */
	protected ObjectIdentifier synonymIdentifier = SYNONYM_IDENTIFIER_EDEFAULT;

	/**
	 * The cached value of the '{@link #getIndexes() <em>Indexes</em>}' containment reference list.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getIndexes()
	 * @generated
	 * @ordered
	 */
	protected EList<Index> indexes;

	/**
	 * The cached value of the '{@link #getExplainPlanNodes() <em>Explain Plan Nodes</em>}' containment reference list.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getExplainPlanNodes()
	 * @generated
	 * @ordered
	 */
	protected EList<SourceExplainPlanNode> explainPlanNodes;

	protected RemoteObjectImpl() {
		super();
	}

	@Override
	protected EClass eStaticClass() {
		return DiagramPackage.Literals.REMOTE_OBJECT;
	}

	@Override
	public ObjectIdentifier getObjectIdentifier() {
		return objectIdentifier;
	}

	@Override
	public void setObjectIdentifier(ObjectIdentifier newObjectIdentifier) {
		ObjectIdentifier oldObjectIdentifier = objectIdentifier;
		objectIdentifier = newObjectIdentifier;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 13, oldObjectIdentifier, objectIdentifier));
	}

	@Override
	public String getDdl() {
		return ddl;
	}

	@Override
	public void setDdl(String newDdl) {
		String oldDdl = ddl;
		ddl = newDdl;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 14, oldDdl, ddl));
	}

	@Override
	public ObjectIdentifier getSynonymIdentifier() {
		return synonymIdentifier;
	}

	@Override
	public void setSynonymIdentifier(
			ObjectIdentifier newSynonymIdentifier) {
		ObjectIdentifier oldSynonymIdentifier = synonymIdentifier;
		synonymIdentifier = newSynonymIdentifier;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 15, oldSynonymIdentifier, synonymIdentifier));
	}

	@Override
	public List<Index> getIndexes() {
		if (indexes == null) {
			indexes = new EObjectContainmentEList<Index>(Index.class, this, 16);
		}
		return indexes;
	}

	@Override
	public List<SourceExplainPlanNode> getExplainPlanNodes() {
		if (explainPlanNodes == null) {
			explainPlanNodes = new EObjectContainmentEList<SourceExplainPlanNode>(SourceExplainPlanNode.class, this, 17);
		}
		return explainPlanNodes;
	}

	@Override
	public NotificationChain eInverseRemove(InternalEObject otherEnd, int featureID, NotificationChain msgs) {
		switch (featureID) {
			case 16:
				return ((InternalEList<?>)getIndexes()).basicRemove(otherEnd, msgs);
			case 17:
				return ((InternalEList<?>)getExplainPlanNodes()).basicRemove(otherEnd, msgs);
		}
		return super.eInverseRemove(otherEnd, featureID, msgs);
	}

	@Override
	public Object eGet(int featureID, boolean resolve, boolean coreType) {
		switch (featureID) {
			case 13:
				return getObjectIdentifier();
			case 14:
				return getDdl();
			case 15:
				return getSynonymIdentifier();
			case 16:
				return getIndexes();
			case 17:
				return getExplainPlanNodes();
		}
		return super.eGet(featureID, resolve, coreType);
	}

	@Override
	public void eSet(int featureID, Object newValue) {
		switch (featureID) {
			case 13:
				setObjectIdentifier((ObjectIdentifier)newValue);
				return;
			case 14:
				setDdl((String)newValue);
				return;
			case 15:
				setSynonymIdentifier((ObjectIdentifier)newValue);
				return;
			case 16:
				getIndexes().clear();
				getIndexes().addAll((Collection<? extends Index>)newValue);
				return;
			case 17:
				getExplainPlanNodes().clear();
				getExplainPlanNodes().addAll((Collection<? extends SourceExplainPlanNode>)newValue);
				return;
		}
		super.eSet(featureID, newValue);
	}

	@Override
	public void eUnset(int featureID) {
		switch (featureID) {
			case 13:
				setObjectIdentifier(OBJECT_IDENTIFIER_EDEFAULT);
				return;
			case 14:
				setDdl(DDL_EDEFAULT);
				return;
			case 15:
				setSynonymIdentifier(SYNONYM_IDENTIFIER_EDEFAULT);
				return;
			case 16:
				getIndexes().clear();
				return;
			case 17:
				getExplainPlanNodes().clear();
				return;
		}
		super.eUnset(featureID);
	}

	@Override
	public boolean eIsSet(int featureID) {
		switch (featureID) {
			case 13:
				return OBJECT_IDENTIFIER_EDEFAULT == null ? objectIdentifier != null : !OBJECT_IDENTIFIER_EDEFAULT.equals(objectIdentifier);
			case 14:
				return DDL_EDEFAULT == null ? ddl != null : !DDL_EDEFAULT.equals(ddl);
			case 15:
				return SYNONYM_IDENTIFIER_EDEFAULT == null ? synonymIdentifier != null : !SYNONYM_IDENTIFIER_EDEFAULT.equals(synonymIdentifier);
			case 16:
				return indexes != null && !indexes.isEmpty();
			case 17:
				return explainPlanNodes != null && !explainPlanNodes.isEmpty();
		}
		return super.eIsSet(featureID);
	}

	@Override
	public int eBaseStructuralFeatureID(int derivedFeatureID, Class<?> baseClass) {
		if (baseClass == IdentifiedObject.class) {
			switch (derivedFeatureID) {
				case 13: return 0;
				case 14: return 1;
				case 15: return 2;
				default: return -1;
			}
		}
		if (baseClass == TableContainer.class) {
			switch (derivedFeatureID) {
				case 16: return 16;
				case 17: return 17;
				default: return -1;
			}
		}
		return super.eBaseStructuralFeatureID(derivedFeatureID, baseClass);
	}

	@Override
	public int eDerivedStructuralFeatureID(int baseFeatureID, Class<?> baseClass) {
		if (baseClass == IdentifiedObject.class) {
			switch (baseFeatureID) {
				case 0: return 13;
				case 1: return 14;
				case 2: return 15;
				default: return -1;
			}
		}
		if (baseClass == TableContainer.class) {
			switch (baseFeatureID) {
				case 16: return 16;
				case 17: return 17;
				default: return -1;
			}
		}
		return super.eDerivedStructuralFeatureID(baseFeatureID, baseClass);
	}
	
	/**
	 * Full object name built from the object identifier.
	 */
	@Override
	public String getFullObjectReference() {
		return RemoteObjectsCacheUtil.getFullNameFromIdentifier(objectIdentifier);

	}

} // RemoteObjectImpl
