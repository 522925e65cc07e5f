/*
 * Represents one column as an EMF model object. It holds plain attributes (identifiers, DDL, name,
 * table, datatype, alias, secondary flag), three lazily created lists (owned reference infos,
 * non-owned indexes, filtering-condition fragments) and three single references (database object,
 * parent column, child column) that resolve proxies on first read. Every setter stores the value,
 * then fires a SET notification if any adapter listens. The reflective eGet/eSet/eUnset/eIsSet
 * methods dispatch on DiagramPackage feature IDs to those typed accessors. isUsed, isFiltered and
 * getStringFilteringConditions derive answers from the lists, and isUsed walks up the
 * parent-column chain.
 */
package com.lanronia.diagram.emf.impl;

import com.lanronia.dbobject.generic.Datatype;
import com.lanronia.dbobject.generic.ObjectIdentifier;
import com.lanronia.diagram.emf.Column;
import com.lanronia.diagram.emf.ContainerNode;
import com.lanronia.diagram.emf.DiagramPackage;
import com.lanronia.diagram.emf.FragmentReferenceInfo;
import com.lanronia.diagram.emf.Index;
import com.lanronia.diagram.emf.ReferredElement;
import com.idera.sql.model.ifaces.ISQLFragment;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.common.notify.NotificationChain;
import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.InternalEObject;
import org.eclipse.emf.ecore.impl.ENotificationImpl;
import org.eclipse.emf.ecore.impl.EObjectImpl;
import org.eclipse.emf.ecore.util.EDataTypeUniqueEList;
import org.eclipse.emf.ecore.util.EObjectContainmentEList;
import org.eclipse.emf.ecore.util.EObjectResolvingEList;
import org.eclipse.emf.ecore.util.InternalEList;

/**
 * An implementation of the model object '<em><b>Column</b></em>'.
 * <p>
 * The following features are implemented:
 * <ul>
 *   <li>{@link com.lanronia.diagram.emf.impl.ColumnImpl#getObjectIdentifier <em>Object Identifier</em>}</li>
 *   <li>{@link com.lanronia.diagram.emf.impl.ColumnImpl#getDdl <em>Ddl</em>}</li>
 *   <li>{@link com.lanronia.diagram.emf.impl.ColumnImpl#getSynonymIdentifier <em>Synonym Identifier</em>}</li>
 *   <li>{@link com.lanronia.diagram.emf.impl.ColumnImpl#getReferenceInfos <em>Reference Infos</em>}</li>
 *   <li>{@link com.lanronia.diagram.emf.impl.ColumnImpl#getName <em>Name</em>}</li>
 *   <li>{@link com.lanronia.diagram.emf.impl.ColumnImpl#getTable <em>Table</em>}</li>
 *   <li>{@link com.lanronia.diagram.emf.impl.ColumnImpl#getDatatype <em>Datatype</em>}</li>
 *   <li>{@link com.lanronia.diagram.emf.impl.ColumnImpl#getIndexes <em>Indexes</em>}</li>
 *   <li>{@link com.lanronia.diagram.emf.impl.ColumnImpl#getDatabaseObject <em>Database Object</em>}</li>
 *   <li>{@link com.lanronia.diagram.emf.impl.ColumnImpl#getFilteringConditions <em>Filtering Conditions</em>}</li>
 *   <li>{@link com.lanronia.diagram.emf.impl.ColumnImpl#getParentColumn <em>Parent Column</em>}</li>
 *   <li>{@link com.lanronia.diagram.emf.impl.ColumnImpl#getChildColumn <em>Child Column</em>}</li>
 *   <li>{@link com.lanronia.diagram.emf.impl.ColumnImpl#getAlias <em>Alias</em>}</li>
 *   <li>{@link com.lanronia.diagram.emf.impl.ColumnImpl#isSecondary <em>Secondary</em>}</li>
 * </ul>
 * </p>
 */
public class ColumnImpl extends EObjectImpl implements Column {
	/**
	 * Printed by toString in place of the datatype name when no datatype is set.
	 */
	private static final String UNKNOWNTYPE = "UNKNOWN";
	 /**
	 * The default value of the '{@link #getObjectIdentifier() <em>Object Identifier</em>}' attribute.
	 * @see #getObjectIdentifier()
	 */
	protected static final ObjectIdentifier OBJECT_IDENTIFIER_EDEFAULT = null;

	/**
	 * The cached value of the '{@link #getObjectIdentifier() <em>Object Identifier</em>}' attribute.
	 * @see #getObjectIdentifier()
	 */
	protected ObjectIdentifier objectIdentifier = OBJECT_IDENTIFIER_EDEFAULT;

	/**
	 * The default value of the '{@link #getDdl() <em>Ddl</em>}' attribute.
	 * @see #getDdl()
	 */
	protected static final String DDL_EDEFAULT = null;

	/**
	 * The cached value of the '{@link #getDdl() <em>Ddl</em>}' attribute.
	 * @see #getDdl()
	 */
	protected String ddl = DDL_EDEFAULT;

	/**
	 * The default value of the '{@link #getSynonymIdentifier() <em>Synonym Identifier</em>}' attribute.
	 * @see #getSynonymIdentifier()
	 */
	protected static final ObjectIdentifier SYNONYM_IDENTIFIER_EDEFAULT = null;

	/**
	 * The cached value of the '{@link #getSynonymIdentifier() <em>Synonym Identifier</em>}' attribute.
	 * @see #getSynonymIdentifier()
	 */
	protected ObjectIdentifier synonymIdentifier = SYNONYM_IDENTIFIER_EDEFAULT;

	/**
	 * The cached value of the '{@link #getReferenceInfos() <em>Reference Infos</em>}' containment reference list.
	 * @see #getReferenceInfos()
	 */
	protected EList<FragmentReferenceInfo> referenceInfos;

	/**
	 * The default value of the '{@link #getName() <em>Name</em>}' attribute.
	 * @see #getName()
	 */
	protected static final String NAME_EDEFAULT = null;

	/**
	 * The cached value of the '{@link #getName() <em>Name</em>}' attribute.
	 * @see #getName()
	 */
	protected String name = NAME_EDEFAULT;

	/**
	 * The default value of the '{@link #getTable() <em>Table</em>}' attribute.
	 * @see #getTable()
	 */
	protected static final String TABLE_EDEFAULT = null;

	/**
	 * The cached value of the '{@link #getTable() <em>Table</em>}' attribute.
	 * @see #getTable()
	 */
	protected String table = TABLE_EDEFAULT;

	/**
	 * The default value of the '{@link #getDatatype() <em>Datatype</em>}' attribute.
	 * @see #getDatatype()
	 */
	protected static final Datatype DATATYPE_EDEFAULT = null;

	/**
	 * The cached value of the '{@link #getDatatype() <em>Datatype</em>}' attribute.
	 * @see #getDatatype()
	 */
	protected Datatype datatype = DATATYPE_EDEFAULT;

	/**
	 * The cached value of the '{@link #getIndexes() <em>Indexes</em>}' reference list.
	 * @see #getIndexes()
	 */
	protected EList<Index> indexes;

	/**
	 * The cached value of the '{@link #getDatabaseObject() <em>Database Object</em>}' reference.
	 * @see #getDatabaseObject()
	 */
	protected ContainerNode databaseObject;

	/**
	 * The cached value of the '{@link #getFilteringConditions() <em>Filtering Conditions</em>}' attribute list.
	 * @see #getFilteringConditions()
	 */
	protected EList<ISQLFragment> filteringConditions;

	/**
	 * The cached value of the '{@link #getParentColumn() <em>Parent Column</em>}' reference.
	 * @see #getParentColumn()
	 */
	protected Column parentColumn;

	/**
	 * The cached value of the '{@link #getChildColumn() <em>Child Column</em>}' reference.
	 * @see #getChildColumn()
	 */
	protected Column childColumn;

	/**
	 * The default value of the '{@link #getAlias() <em>Alias</em>}' attribute.
	 * @see #getAlias()
	 */
	protected static final String ALIAS_EDEFAULT = null;

	/**
	 * The cached value of the '{@link #getAlias() <em>Alias</em>}' attribute.
	 * @see #getAlias()
	 */
	protected String alias = ALIAS_EDEFAULT;

	/**
	 * The default value of the '{@link #isSecondary() <em>Secondary</em>}' attribute.
	 * @see #isSecondary()
	 */
	protected static final boolean SECONDARY_EDEFAULT = false;

	/**
	 * The cached value of the '{@link #isSecondary() <em>Secondary</em>}' attribute.
	 * @see #isSecondary()
	 */
	protected boolean secondary = SECONDARY_EDEFAULT;

	protected ColumnImpl() {
		super();
	}

	/**
	 * The feature IDs used in the switches below belong to this EClass, which EMF reads for
	 * reflective access and serialization.
	 */
	@Override
	protected EClass eStaticClass() {
		return DiagramPackage.Literals.COLUMN;
	}

	public ObjectIdentifier getObjectIdentifier() {
		return objectIdentifier;
	}

	/**
	 * Each setter follows the same order: keep the old value, assign the new one, then notify only
	 * when eNotificationRequired reports listeners. The notification carries both old and new
	 * values. There is no equality check, so setting the same value again still notifies.
	 */
	public void setObjectIdentifier(ObjectIdentifier newObjectIdentifier) {
		ObjectIdentifier oldObjectIdentifier = objectIdentifier;
		objectIdentifier = newObjectIdentifier;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, DiagramPackage.COLUMN__OBJECT_IDENTIFIER, oldObjectIdentifier, objectIdentifier));
	}

	public String getDdl() {
		return ddl;
	}

	public void setDdl(String newDdl) {
		String oldDdl = ddl;
		ddl = newDdl;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, DiagramPackage.COLUMN__DDL, oldDdl, ddl));
	}

	public ObjectIdentifier getSynonymIdentifier() {
		return synonymIdentifier;
	}

	public void setSynonymIdentifier(ObjectIdentifier newSynonymIdentifier) {
		ObjectIdentifier oldSynonymIdentifier = synonymIdentifier;
		synonymIdentifier = newSynonymIdentifier;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, DiagramPackage.COLUMN__SYNONYM_IDENTIFIER, oldSynonymIdentifier, synonymIdentifier));
	}

	public String getName() {
		return name;
	}

	public void setName(String newName) {
		String oldName = name;
		name = newName;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, DiagramPackage.COLUMN__NAME, oldName, name));
	}

	public String getTable() {
		return table;
	}

	public void setTable(String newTable) {
		String oldTable = table;
		table = newTable;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, DiagramPackage.COLUMN__TABLE, oldTable, table));
	}

	public Datatype getDatatype() {
		return datatype;
	}

	public void setDatatype(Datatype newDatatype) {
		Datatype oldDatatype = datatype;
		datatype = newDatatype;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, DiagramPackage.COLUMN__DATATYPE, oldDatatype, datatype));
	}

	/**
	 * The list is created on first access, so a fresh column holds null until something asks.
	 * Being a unique data-type list, it does not add an entry that equals one already present.
	 */
	public List<ISQLFragment> getFilteringConditions() {
		if (filteringConditions == null) {
			filteringConditions = new EDataTypeUniqueEList<ISQLFragment>(ISQLFragment.class, this, DiagramPackage.COLUMN__FILTERING_CONDITIONS);
		}
		return filteringConditions;
	}

	/**
	 * If the stored reference is an unloaded proxy, eResolveProxy tries to load the real object.
	 * The field is overwritten so resolution happens only once. A RESOLVE notification is sent
	 * only when a different object came back; a failed resolution returns the proxy itself and
	 * sends nothing.
	 */
	public Column getParentColumn() {
		if (parentColumn != null && parentColumn.eIsProxy()) {
			InternalEObject oldParentColumn = (InternalEObject)parentColumn;
			parentColumn = (Column)eResolveProxy(oldParentColumn);
			if (parentColumn != oldParentColumn) {
				if (eNotificationRequired())
					eNotify(new ENotificationImpl(this, Notification.RESOLVE, DiagramPackage.COLUMN__PARENT_COLUMN, oldParentColumn, parentColumn));
			}
		}
		return parentColumn;
	}

	/**
	 * Returns the raw field without resolving proxies; eGet uses it when its resolve flag is
	 * false.
	 */
	public Column basicGetParentColumn() {
		return parentColumn;
	}

	/**
	 * Only this column's field changes; the other column's childColumn is not updated, so keeping
	 * parent and child links consistent is up to the caller.
	 */
	public void setParentColumn(Column newParentColumn) {
		Column oldParentColumn = parentColumn;
		parentColumn = newParentColumn;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, DiagramPackage.COLUMN__PARENT_COLUMN, oldParentColumn, parentColumn));
	}

	public Column getChildColumn() {
		if (childColumn != null && childColumn.eIsProxy()) {
			InternalEObject oldChildColumn = (InternalEObject)childColumn;
			childColumn = (Column)eResolveProxy(oldChildColumn);
			if (childColumn != oldChildColumn) {
				if (eNotificationRequired())
					eNotify(new ENotificationImpl(this, Notification.RESOLVE, DiagramPackage.COLUMN__CHILD_COLUMN, oldChildColumn, childColumn));
			}
		}
		return childColumn;
	}

	public Column basicGetChildColumn() {
		return childColumn;
	}

	/**
	 * Like setParentColumn, this writes only this side of the link and leaves the target column's
	 * parentColumn as it was.
	 */
	public void setChildColumn(Column newChildColumn) {
		Column oldChildColumn = childColumn;
		childColumn = newChildColumn;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, DiagramPackage.COLUMN__CHILD_COLUMN, oldChildColumn, childColumn));
	}

	public String getAlias() {
		return alias;
	}

	public void setAlias(String newAlias) {
		String oldAlias = alias;
		alias = newAlias;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, DiagramPackage.COLUMN__ALIAS, oldAlias, alias));
	}

	public boolean isSecondary() {
		return secondary;
	}

	public void setSecondary(boolean newSecondary) {
		boolean oldSecondary = secondary;
		secondary = newSecondary;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, DiagramPackage.COLUMN__SECONDARY, oldSecondary, secondary));
	}

	/**
	 * A non-containment list: indexes added here keep their own container, and proxies in the list
	 * are resolved when elements are read.
	 */
	public List<Index> getIndexes() {
		if (indexes == null) {
			indexes = new EObjectResolvingEList<Index>(Index.class, this, DiagramPackage.COLUMN__INDEXES);
		}
		return indexes;
	}

	/**
	 * Resolves a proxy database object the same way getParentColumn does, replacing the field and
	 * notifying only if the resolved object differs.
	 */
	public ContainerNode getDatabaseObject() {
		if (databaseObject != null && databaseObject.eIsProxy()) {
			InternalEObject oldDatabaseObject = (InternalEObject)databaseObject;
			databaseObject = (ContainerNode)eResolveProxy(oldDatabaseObject);
			if (databaseObject != oldDatabaseObject) {
				if (eNotificationRequired())
					eNotify(new ENotificationImpl(this, Notification.RESOLVE, DiagramPackage.COLUMN__DATABASE_OBJECT, oldDatabaseObject, databaseObject));
			}
		}
		return databaseObject;
	}

	public ContainerNode basicGetDatabaseObject() {
		return databaseObject;
	}

	public void setDatabaseObject(ContainerNode newDatabaseObject) {
		ContainerNode oldDatabaseObject = databaseObject;
		databaseObject = newDatabaseObject;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, DiagramPackage.COLUMN__DATABASE_OBJECT, oldDatabaseObject, databaseObject));
	}

	/**
	 * A containment list: adding a FragmentReferenceInfo makes this column its container and takes
	 * it out of any previous container. eInverseRemove below is the hook that handles removal from
	 * the other side.
	 */
	public List<FragmentReferenceInfo> getReferenceInfos() {
		if (referenceInfos == null) {
			referenceInfos = new EObjectContainmentEList<FragmentReferenceInfo>(FragmentReferenceInfo.class, this, DiagramPackage.COLUMN__REFERENCE_INFOS);
		}
		return referenceInfos;
	}

	/**
	 * For the three single references, the resolve flag chooses between the proxy-resolving getter
	 * and the basicGet variant. List features return the live list, so edits to the result change
	 * the model. IDs not handled here go to the superclass.
	 */
	@Override
	public Object eGet(int featureID, boolean resolve, boolean coreType) {
		switch (featureID) {
			case DiagramPackage.COLUMN__OBJECT_IDENTIFIER:
				return getObjectIdentifier();
			case DiagramPackage.COLUMN__DDL:
				return getDdl();
			case DiagramPackage.COLUMN__SYNONYM_IDENTIFIER:
				return getSynonymIdentifier();
			case DiagramPackage.COLUMN__REFERENCE_INFOS:
				return getReferenceInfos();
			case DiagramPackage.COLUMN__NAME:
				return getName();
			case DiagramPackage.COLUMN__TABLE:
				return getTable();
			case DiagramPackage.COLUMN__DATATYPE:
				return getDatatype();
			case DiagramPackage.COLUMN__INDEXES:
				return getIndexes();
			case DiagramPackage.COLUMN__DATABASE_OBJECT:
				if (resolve) return getDatabaseObject();
				return basicGetDatabaseObject();
			case DiagramPackage.COLUMN__FILTERING_CONDITIONS:
				return getFilteringConditions();
			case DiagramPackage.COLUMN__PARENT_COLUMN:
				if (resolve) return getParentColumn();
				return basicGetParentColumn();
			case DiagramPackage.COLUMN__CHILD_COLUMN:
				if (resolve) return getChildColumn();
				return basicGetChildColumn();
			case DiagramPackage.COLUMN__ALIAS:
				return getAlias();
			case DiagramPackage.COLUMN__SECONDARY:
				// The boolean is autoboxed to Boolean, because eGet returns Object.
				return isSecondary();
		}
		return super.eGet(featureID, resolve, coreType);
	}

	/**
	 * newValue is cast to the feature's type, so a wrongly typed value throws ClassCastException.
	 * List features are replaced by clearing first and then adding everything from newValue, which
	 * must be a Collection.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public void eSet(int featureID, Object newValue) {
		switch (featureID) {
			case DiagramPackage.COLUMN__OBJECT_IDENTIFIER:
				setObjectIdentifier((ObjectIdentifier)newValue);
				return;
			case DiagramPackage.COLUMN__DDL:
				setDdl((String)newValue);
				return;
			case DiagramPackage.COLUMN__SYNONYM_IDENTIFIER:
				setSynonymIdentifier((ObjectIdentifier)newValue);
				return;
			case DiagramPackage.COLUMN__REFERENCE_INFOS:
				getReferenceInfos().clear();
				// Clearing before adding releases the old reference infos from this container;
				// adding takes ownership of the new ones.
				getReferenceInfos().addAll((Collection<? extends FragmentReferenceInfo>)newValue);
				return;
			case DiagramPackage.COLUMN__NAME:
				setName((String)newValue);
				return;
			case DiagramPackage.COLUMN__TABLE:
				setTable((String)newValue);
				return;
			case DiagramPackage.COLUMN__DATATYPE:
				setDatatype((Datatype)newValue);
				return;
			case DiagramPackage.COLUMN__INDEXES:
				getIndexes().clear();
				getIndexes().addAll((Collection<? extends Index>)newValue);
				return;
			case DiagramPackage.COLUMN__DATABASE_OBJECT:
				setDatabaseObject((ContainerNode)newValue);
				return;
			case DiagramPackage.COLUMN__FILTERING_CONDITIONS:
				getFilteringConditions().clear();
				getFilteringConditions().addAll((Collection<? extends ISQLFragment>)newValue);
				return;
			case DiagramPackage.COLUMN__PARENT_COLUMN:
				setParentColumn((Column)newValue);
				return;
			case DiagramPackage.COLUMN__CHILD_COLUMN:
				setChildColumn((Column)newValue);
				return;
			case DiagramPackage.COLUMN__ALIAS:
				setAlias((String)newValue);
				return;
			case DiagramPackage.COLUMN__SECONDARY:
				// Unboxing means a null newValue throws NullPointerException here instead of
				// resetting the flag; eUnset is the way to restore the default.
				setSecondary((Boolean)newValue);
				return;
		}
		super.eSet(featureID, newValue);
	}

	/**
	 * Resets each attribute to its EDEFAULT constant (null, or false for secondary), nulls the
	 * references and empties the lists. Every reset goes through the normal setter or list, so
	 * listeners still receive notifications.
	 */
	@Override
	public void eUnset(int featureID) {
		switch (featureID) {
			case DiagramPackage.COLUMN__OBJECT_IDENTIFIER:
				setObjectIdentifier(OBJECT_IDENTIFIER_EDEFAULT);
				return;
			case DiagramPackage.COLUMN__DDL:
				setDdl(DDL_EDEFAULT);
				return;
			case DiagramPackage.COLUMN__SYNONYM_IDENTIFIER:
				setSynonymIdentifier(SYNONYM_IDENTIFIER_EDEFAULT);
				return;
			case DiagramPackage.COLUMN__REFERENCE_INFOS:
				getReferenceInfos().clear();
				return;
			case DiagramPackage.COLUMN__NAME:
				setName(NAME_EDEFAULT);
				return;
			case DiagramPackage.COLUMN__TABLE:
				setTable(TABLE_EDEFAULT);
				return;
			case DiagramPackage.COLUMN__DATATYPE:
				setDatatype(DATATYPE_EDEFAULT);
				return;
			case DiagramPackage.COLUMN__INDEXES:
				getIndexes().clear();
				return;
			case DiagramPackage.COLUMN__DATABASE_OBJECT:
				setDatabaseObject((ContainerNode)null);
				return;
			case DiagramPackage.COLUMN__FILTERING_CONDITIONS:
				getFilteringConditions().clear();
				return;
			case DiagramPackage.COLUMN__PARENT_COLUMN:
				setParentColumn((Column)null);
				return;
			case DiagramPackage.COLUMN__CHILD_COLUMN:
				setChildColumn((Column)null);
				return;
			case DiagramPackage.COLUMN__ALIAS:
				setAlias(ALIAS_EDEFAULT);
				return;
			case DiagramPackage.COLUMN__SECONDARY:
				setSecondary(SECONDARY_EDEFAULT);
				return;
		}
		super.eUnset(featureID);
	}

	/**
	 * Since every object default here is null, each attribute check reduces to a non-null test. A
	 * list counts as set only if it was created and is non-empty, so calling a list getter on a
	 * fresh column does not make it set.
	 */
	@Override
	public boolean eIsSet(int featureID) {
		switch (featureID) {
			case DiagramPackage.COLUMN__OBJECT_IDENTIFIER:
				return OBJECT_IDENTIFIER_EDEFAULT == null ? objectIdentifier != null : !OBJECT_IDENTIFIER_EDEFAULT.equals(objectIdentifier);
			case DiagramPackage.COLUMN__DDL:
				return DDL_EDEFAULT == null ? ddl != null : !DDL_EDEFAULT.equals(ddl);
			case DiagramPackage.COLUMN__SYNONYM_IDENTIFIER:
				return SYNONYM_IDENTIFIER_EDEFAULT == null ? synonymIdentifier != null : !SYNONYM_IDENTIFIER_EDEFAULT.equals(synonymIdentifier);
			case DiagramPackage.COLUMN__REFERENCE_INFOS:
				return referenceInfos != null && !referenceInfos.isEmpty();
			case DiagramPackage.COLUMN__NAME:
				return NAME_EDEFAULT == null ? name != null : !NAME_EDEFAULT.equals(name);
			case DiagramPackage.COLUMN__TABLE:
				return TABLE_EDEFAULT == null ? table != null : !TABLE_EDEFAULT.equals(table);
			case DiagramPackage.COLUMN__DATATYPE:
				return DATATYPE_EDEFAULT == null ? datatype != null : !DATATYPE_EDEFAULT.equals(datatype);
			case DiagramPackage.COLUMN__INDEXES:
				return indexes != null && !indexes.isEmpty();
			case DiagramPackage.COLUMN__DATABASE_OBJECT:
				return databaseObject != null;
			case DiagramPackage.COLUMN__FILTERING_CONDITIONS:
				return filteringConditions != null && !filteringConditions.isEmpty();
			case DiagramPackage.COLUMN__PARENT_COLUMN:
				return parentColumn != null;
			case DiagramPackage.COLUMN__CHILD_COLUMN:
				return childColumn != null;
			case DiagramPackage.COLUMN__ALIAS:
				return ALIAS_EDEFAULT == null ? alias != null : !ALIAS_EDEFAULT.equals(alias);
			case DiagramPackage.COLUMN__SECONDARY:
				// The flag is set only when true, because its default is false.
				return secondary != SECONDARY_EDEFAULT;
		}
		return super.eIsSet(featureID);
	}

	/**
	 * Maps this class's reference-infos feature ID to the ID the same feature has in
	 * ReferredElement, so code that treats a Column as a ReferredElement reaches the same list.
	 * Any other ID asked for under ReferredElement yields -1, meaning no match.
	 */
	@Override
	public int eBaseStructuralFeatureID(int derivedFeatureID, Class<?> baseClass) {
		if (baseClass == ReferredElement.class) {
			switch (derivedFeatureID) {
				case DiagramPackage.COLUMN__REFERENCE_INFOS: return DiagramPackage.REFERRED_ELEMENT__REFERENCE_INFOS;
				default: return -1;
			}
		}
		return super.eBaseStructuralFeatureID(derivedFeatureID, baseClass);
	}

	/**
	 * The reverse of eBaseStructuralFeatureID: turns ReferredElement's reference-infos ID back
	 * into this class's ID, with -1 for anything else.
	 */
	@Override
	public int eDerivedStructuralFeatureID(int baseFeatureID, Class<?> baseClass) {
		if (baseClass == ReferredElement.class) {
			switch (baseFeatureID) {
				case DiagramPackage.REFERRED_ELEMENT__REFERENCE_INFOS: return DiagramPackage.COLUMN__REFERENCE_INFOS;
				default: return -1;
			}
		}
		return super.eDerivedStructuralFeatureID(baseFeatureID, baseClass);
	}

	/**
	 * Collapses each run of whitespace in the name to one space and upper-cases the datatype name.
	 * For example, name "order\n  id" with a datatype named "int" gives "order id: INT", and with
	 * no datatype gives "order id: UNKNOWN". A null name makes replaceAll throw
	 * NullPointerException.
	 */
	@Override
	public String toString() {
		return MessageFormat.format("{0}: {1}",
				name.replaceAll("\\s+", " "),
				datatype != null ? datatype.getName().toUpperCase() : UNKNOWNTYPE);
	}

	/**
	 * A column counts as used when it is referenced itself or when its parent column is used.
	 */
	@Override
	public boolean isUsed() {
		// Calling getReferenceInfos creates the list if needed, so this never sees a null list.
		// For example, a column with no reference infos whose parent has one returns true via the
		// parent's isUsed.
		boolean used = !getReferenceInfos().isEmpty();
		
		// getParentColumn may resolve a proxy here. The recursion follows parent links upward, so
		// the parent chain has to end; a cycle would recurse until the stack overflows.
		if (!used && getParentColumn() != null)
			used = getParentColumn().isUsed();
		
		return used;
	}

	@Override
	public boolean isFiltered() {
		// Counts every entry, including any null one. This can therefore be true while
		// getStringFilteringConditions, which skips nulls, returns an empty list.
		return !getFilteringConditions().isEmpty();
	}

	@Override
	public List<String> getStringFilteringConditions() {
		// Builds a new list on every call, so changing the result does not touch the model. The
		// order follows the fragments' order in the filtering-conditions list.
		List<String> conditions = new ArrayList<String>();
		for (ISQLFragment frag : getFilteringConditions()) {
			if (frag != null) {
				conditions.add(frag.getSQL());
			}
		}
		return conditions;
	}

	/**
	 * EMF calls this when a contained FragmentReferenceInfo is moved to another container or
	 * removed through the inverse side. basicRemove takes it out of the list without triggering
	 * the inverse update again, so the two sides do not call each other in a loop. Other feature
	 * IDs go to the superclass.
	 */
	@Override
	public NotificationChain eInverseRemove(InternalEObject otherEnd, int featureID, NotificationChain msgs) {
		switch (featureID) {
			case DiagramPackage.COLUMN__REFERENCE_INFOS:
				return ((InternalEList<?>)getReferenceInfos()).basicRemove(otherEnd, msgs);
		}
		return super.eInverseRemove(otherEnd, featureID, msgs);
	}

} //ColumnImpl
