package com.lanronia.diagram.emf.impl;

import com.lanronia.dbobject.generic.ObjectIdentifier;
import com.lanronia.diagram.emf.DiagramPackage;
import com.lanronia.diagram.emf.IdentifiedObject;
import com.lanronia.diagram.emf.Table;
import com.lanronia.diagram.emf.ViewContainer;
import com.lanronia.diagram.util.Util;

import java.util.List;

import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.impl.ENotificationImpl;

/**
 * <!-- begin-user-doc -->
 * An implementation of the model object '<em><b>View Container</b></em>'.
 * <!-- end-user-doc -->
 * <p>
 * The following features are implemented:
 * <ul>
 *   <li>{@link com.lanronia.diagram.emf.impl.ViewContainerImpl#getObjectIdentifier <em>Object Identifier</em>}</li>
 *   <li>{@link com.lanronia.diagram.emf.impl.ViewContainerImpl#getDdl <em>Ddl</em>}</li>
 *   <li>{@link com.lanronia.diagram.emf.impl.ViewContainerImpl#getSynonymIdentifier <em>Synonym Identifier</em>}</li>
 * </ul>
 * </p>
 *
 * @generated
 */
public abstract class ViewContainerImpl extends QueryContainerImpl implements ViewContainer {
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
	 * @generated NOT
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
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	protected ViewContainerImpl() {
		super();
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	@Override
	protected EClass eStaticClass() {
		return DiagramPackage.Literals.VIEW_CONTAINER;
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public ObjectIdentifier getObjectIdentifier() {
		return objectIdentifier;
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public void setObjectIdentifier(ObjectIdentifier newObjectIdentifier) {
		ObjectIdentifier oldObjectIdentifier = objectIdentifier;
		objectIdentifier = newObjectIdentifier;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 21, oldObjectIdentifier, objectIdentifier));
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public String getDdl() {
		return ddl;
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public void setDdl(String newDdl) {
		String oldDdl = ddl;
		ddl = newDdl;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 22, oldDdl, ddl));
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public ObjectIdentifier getSynonymIdentifier() {
		return synonymIdentifier;
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public void setSynonymIdentifier(ObjectIdentifier newSynonymIdentifier) {
		ObjectIdentifier oldSynonymIdentifier = synonymIdentifier;
		synonymIdentifier = newSynonymIdentifier;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 23, oldSynonymIdentifier, synonymIdentifier));
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	@Override
	public Object eGet(int featureID, boolean resolve, boolean coreType) {
		switch (featureID) {
			case 21:
				return getObjectIdentifier();
			case 22:
				return getDdl();
			case 23:
				return getSynonymIdentifier();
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
			case 21:
				setObjectIdentifier((ObjectIdentifier)newValue);
				return;
			case 22:
				setDdl((String)newValue);
				return;
			case 23:
				setSynonymIdentifier((ObjectIdentifier)newValue);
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
			case 21:
				setObjectIdentifier(OBJECT_IDENTIFIER_EDEFAULT);
				return;
			case 22:
				setDdl(DDL_EDEFAULT);
				return;
			case 23:
				setSynonymIdentifier(SYNONYM_IDENTIFIER_EDEFAULT);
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
			case 21:
				return OBJECT_IDENTIFIER_EDEFAULT == null ? objectIdentifier != null : !OBJECT_IDENTIFIER_EDEFAULT.equals(objectIdentifier);
			case 22:
				return DDL_EDEFAULT == null ? ddl != null : !DDL_EDEFAULT.equals(ddl);
			case 23:
				return SYNONYM_IDENTIFIER_EDEFAULT == null ? synonymIdentifier != null : !SYNONYM_IDENTIFIER_EDEFAULT.equals(synonymIdentifier);
		}
		return super.eIsSet(featureID);
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	@Override
	public int eBaseStructuralFeatureID(int derivedFeatureID, Class<?> baseClass) {
		if (baseClass == IdentifiedObject.class) {
			switch (derivedFeatureID) {
				case 21: return 0;
				case 22: return 1;
				case 23: return 2;
				default: return -1;
			}
		}
		return super.eBaseStructuralFeatureID(derivedFeatureID, baseClass);
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	@Override
	public int eDerivedStructuralFeatureID(int baseFeatureID, Class<?> baseClass) {
		if (baseClass == IdentifiedObject.class) {
			switch (baseFeatureID) {
				case 0: return 21;
				case 1: return 22;
				case 2: return 23;
				default: return -1;
			}
		}
		return super.eDerivedStructuralFeatureID(baseFeatureID, baseClass);
	}

	@Override
	public String getSql() {
		return getDdl();
	}

	@Override
	public String toString() {
		return Util.getLabel(getObjectIdentifier().getCatalog(), getObjectIdentifier().getSchema(), name, alias);
	}

	@Override
	public List<Table> getAllTables() {
		return null;
	}

	@Override
	public String getObjectReference() {
		return getAlias() != null ? getAlias() : getFullObjectReference();
	}

	@Override
	public String getFullObjectReference() {
		StringBuilder tableRef = new StringBuilder();

		String catalog = synonymIdentifier == null ? objectIdentifier.getCatalog() : synonymIdentifier.getCatalog();
		if (catalog != null) {
			tableRef.append(catalog);
			tableRef.append(".");
		}
		// public synonyms are referenced without a schema prefix
		String schema = synonymIdentifier == null ? objectIdentifier.getSchema() : "PUBLIC".equals(synonymIdentifier.getSchema()) ? null : synonymIdentifier.getSchema();
		if (schema != null) {
			tableRef.append(schema);
			tableRef.append(".");
		}
		
		tableRef.append(synonymIdentifier == null ? objectIdentifier.getName() : synonymIdentifier.getName());
		
		if (getAlias() != null) {
			tableRef.append(" ");
			tableRef.append(getAlias());
		}

		return tableRef.toString();
	}

} //ViewContainerImpl
