package com.lanronia.diagram.emf.impl;

import com.lanronia.dbobject.generic.EnumIndexType;
import com.lanronia.dbobject.generic.ObjectIdentifier;
import com.lanronia.diagram.emf.Column;
import com.lanronia.diagram.emf.DiagramPackage;
import com.lanronia.diagram.emf.EnumIndexProperty;
import com.lanronia.diagram.emf.IdentifiedObject;
import com.lanronia.diagram.emf.Index;
import com.lanronia.diagram.emf.TableContainer;

import java.util.Collection;
import java.util.List;

import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.InternalEObject;
import org.eclipse.emf.ecore.impl.ENotificationImpl;
import org.eclipse.emf.ecore.impl.EObjectImpl;
import org.eclipse.emf.ecore.util.EDataTypeUniqueEList;
import org.eclipse.emf.ecore.util.EObjectResolvingEList;

/**
 * <!-- begin-user-doc --> An implementation of the model object '<em><b>Index</b></em>'. <!-- end-user-doc -->
 * <p>
 * The following features are implemented:
 * <ul>
 * <li>{@link com.lanronia.diagram.emf.impl.IndexImpl#getObjectIdentifier <em>Object Identifier</em>}</li>
 * <li>{@link com.lanronia.diagram.emf.impl.IndexImpl#getDdl <em>Ddl</em>}</li>
 * <li>{@link com.lanronia.diagram.emf.impl.IndexImpl#getSynonymIdentifier <em>Synonym Identifier</em>}</li>
 * <li>{@link com.lanronia.diagram.emf.impl.IndexImpl#getName <em>Name</em>}</li>
 * <li>{@link com.lanronia.diagram.emf.impl.IndexImpl#getColumns <em>Columns</em>}</li>
 * <li>{@link com.lanronia.diagram.emf.impl.IndexImpl#getIndexProperties <em>Index Properties</em>}</li>
 * <li>{@link com.lanronia.diagram.emf.impl.IndexImpl#getDatabaseObject <em>Database Object</em>}</li>
 * <li>{@link com.lanronia.diagram.emf.impl.IndexImpl#isUsed <em>Used</em>}</li>
 * <li>{@link com.lanronia.diagram.emf.impl.IndexImpl#isCandidate <em>Candidate</em>}</li>
 * <li>{@link com.lanronia.diagram.emf.impl.IndexImpl#isPrimaryKey <em>Primary Key</em>}</li>
 * <li>{@link com.lanronia.diagram.emf.impl.IndexImpl#isSuggested <em>Suggested</em>}</li>
 * <li>{@link com.lanronia.diagram.emf.impl.IndexImpl#isUsageGuaranteed <em>Usage Guaranteed</em>}</li>
 * <li>{@link com.lanronia.diagram.emf.impl.IndexImpl#getType <em>Type</em>}</li>
 * </ul>
 * </p>
 * 
 * @generated
 */
public class IndexImpl
    extends EObjectImpl
    implements Index {
    
    /**
     * The default value of the '{@link #getObjectIdentifier() <em>Object Identifier</em>}' attribute. <!--
     * begin-user-doc --> <!-- end-user-doc -->
     * 
     * @see #getObjectIdentifier()
     * @generated
     * @ordered
     */
    protected static final ObjectIdentifier OBJECT_IDENTIFIER_EDEFAULT = null;

    /**
     * The cached value of the '{@link #getObjectIdentifier() <em>Object Identifier</em>}' attribute. <!--
     * begin-user-doc --> <!-- end-user-doc -->
     * 
     * @see #getObjectIdentifier()
     * @generated
     * @ordered
     */
    protected ObjectIdentifier objectIdentifier = OBJECT_IDENTIFIER_EDEFAULT;

    /**
     * The default value of the '{@link #getDdl() <em>Ddl</em>}' attribute. <!-- begin-user-doc --> <!--
     * end-user-doc -->
     * 
     * @see #getDdl()
     * @generated
     * @ordered
     */
    protected static final String DDL_EDEFAULT = null;

    /**
     * The cached value of the '{@link #getDdl() <em>Ddl</em>}' attribute. <!-- begin-user-doc --> <!-- end-user-doc
     * -->
     * 
     * @see #getDdl()
     * @generated
     * @ordered
     */
    protected String ddl = DDL_EDEFAULT;

    /**
     * The default value of the '{@link #getSynonymIdentifier() <em>Synonym Identifier</em>}' attribute. <!--
     * begin-user-doc --> <!-- end-user-doc -->
     * 
     * @see #getSynonymIdentifier()
     * @generated
     * @ordered
     */
    protected static final ObjectIdentifier SYNONYM_IDENTIFIER_EDEFAULT = null;

    /**
     * The cached value of the '{@link #getSynonymIdentifier() <em>Synonym Identifier</em>}' attribute. <!--
     * begin-user-doc --> <!-- end-user-doc -->
     * 
     * @see #getSynonymIdentifier()
     * @generated
     * @ordered
     */
    protected ObjectIdentifier synonymIdentifier = SYNONYM_IDENTIFIER_EDEFAULT;

    /**
     * The default value of the '{@link #getName() <em>Name</em>}' attribute. <!-- begin-user-doc --> <!--
     * end-user-doc -->
     * 
     * @see #getName()
     * @generated
     * @ordered
     */
    protected static final String NAME_EDEFAULT = null;

    /**
     * The cached value of the '{@link #getName() <em>Name</em>}' attribute. <!-- begin-user-doc --> <!-- end-user-doc
     * -->
     * 
     * @see #getName()
     * @generated
     * @ordered
     */
    protected String name = NAME_EDEFAULT;

    /**
     * The cached value of the '{@link #getColumns() <em>Columns</em>}' reference list. <!-- begin-user-doc --> <!--
     * end-user-doc -->
     * 
     * @see #getColumns()
     * @generated
     * @ordered
     */
    protected EList<Column> columns;

    /**
     * The cached value of the '{@link #getIndexProperties() <em>Index Properties</em>}' attribute list. <!--
     * begin-user-doc --> <!-- end-user-doc -->
     * 
     * @see #getIndexProperties()
     * @generated
     * @ordered
     */
    protected EList<EnumIndexProperty> indexProperties;

    /**
     * The cached value of the '{@link #getDatabaseObject() <em>Database Object</em>}' reference. <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * 
     * @see #getDatabaseObject()
     * @generated
     * @ordered
     */
    protected TableContainer databaseObject;

    /**
     * The default value of the '{@link #isUsed() <em>Used</em>}' attribute. <!-- begin-user-doc --> <!-- end-user-doc
     * -->
     * 
     * @see #isUsed()
     * @generated
     * @ordered
     */
    protected static final boolean USED_EDEFAULT = false;

    /**
     * The cached value of the '{@link #isUsed() <em>Used</em>}' attribute. <!-- begin-user-doc --> <!-- end-user-doc
     * -->
     * 
     * @see #isUsed()
     * @generated
     * @ordered
     */
    protected boolean used = USED_EDEFAULT;

    /**
     * The default value of the '{@link #isCandidate() <em>Candidate</em>}' attribute. <!-- begin-user-doc --> <!--
     * end-user-doc -->
     * 
     * @see #isCandidate()
     * @generated
     * @ordered
     */
    protected static final boolean CANDIDATE_EDEFAULT = false;

    /**
     * The cached value of the '{@link #isCandidate() <em>Candidate</em>}' attribute. <!-- begin-user-doc --> <!--
     * end-user-doc -->
     * 
     * @see #isCandidate()
     * @generated
     * @ordered
     */
    protected boolean candidate = CANDIDATE_EDEFAULT;

    /**
     * The default value of the '{@link #isPrimaryKey() <em>Primary Key</em>}' attribute. <!-- begin-user-doc --> <!--
     * end-user-doc -->
     * 
     * @see #isPrimaryKey()
     * @generated
     * @ordered
     */
    protected static final boolean PRIMARY_KEY_EDEFAULT = false;

    /**
     * The cached value of the '{@link #isPrimaryKey() <em>Primary Key</em>}' attribute. <!-- begin-user-doc --> <!--
     * end-user-doc -->
     * 
     * @see #isPrimaryKey()
     * @generated
     * @ordered
     */
    protected boolean primaryKey = PRIMARY_KEY_EDEFAULT;

    /**
     * The default value of the '{@link #isSuggested() <em>Suggested</em>}' attribute. <!-- begin-user-doc --> <!--
     * end-user-doc -->
     * 
     * @see #isSuggested()
     * @generated
     * @ordered
     */
    protected static final boolean SUGGESTED_EDEFAULT = false;

    /**
     * The cached value of the '{@link #isSuggested() <em>Suggested</em>}' attribute. <!-- begin-user-doc --> <!--
     * end-user-doc -->
     * 
     * @see #isSuggested()
     * @generated
     * @ordered
     */
    protected boolean suggested = SUGGESTED_EDEFAULT;

    /**
     * The default value of the '{@link #isUsageGuaranteed() <em>Usage Guaranteed</em>}' attribute. <!-- begin-user-doc
     * --> <!-- end-user-doc -->
     * 
     * @see #isUsageGuaranteed()
     * @generated
     * @ordered
     */
    protected static final boolean USAGE_GUARANTEED_EDEFAULT = false;

    /**
     * The cached value of the '{@link #isUsageGuaranteed() <em>Usage Guaranteed</em>}' attribute. <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * 
     * @see #isUsageGuaranteed()
     * @generated
     * @ordered
     */
    protected boolean usageGuaranteed = USAGE_GUARANTEED_EDEFAULT;

    /**
     * The default value of the '{@link #getType() <em>Type</em>}' attribute. <!-- begin-user-doc --> <!--
     * end-user-doc -->
     * 
     * @see #getType()
     * @generated
     * @ordered
     */
    protected static final EnumIndexType TYPE_EDEFAULT = null;

    /**
     * The cached value of the '{@link #getType() <em>Type</em>}' attribute. <!-- begin-user-doc --> <!-- end-user-doc
     * -->
     * 
     * @see #getType()
     * @generated
     * @ordered
     */
    protected EnumIndexType type = TYPE_EDEFAULT;

    protected IndexImpl() {
        super();
    }

    @Override
    protected EClass eStaticClass() {
        return DiagramPackage.Literals.INDEX;
    }

    public ObjectIdentifier getObjectIdentifier() {
        return objectIdentifier;
    }

    public void setObjectIdentifier(ObjectIdentifier newObjectIdentifier) {
        ObjectIdentifier oldObjectIdentifier = objectIdentifier;
        objectIdentifier = newObjectIdentifier;
        if (eNotificationRequired()) {
            eNotify(new ENotificationImpl(this, Notification.SET, 0,
                oldObjectIdentifier, objectIdentifier));
        }
    }

    public String getDdl() {
        return ddl;
    }

    public void setDdl(String newDdl) {
        String oldDdl = ddl;
        ddl = newDdl;
        if (eNotificationRequired()) {
            eNotify(new ENotificationImpl(this, Notification.SET, 1, oldDdl, ddl));
        }
    }

    public ObjectIdentifier getSynonymIdentifier() {
        return synonymIdentifier;
    }

    public void setSynonymIdentifier(ObjectIdentifier newSynonymIdentifier) {
        ObjectIdentifier oldSynonymIdentifier = synonymIdentifier;
        synonymIdentifier = newSynonymIdentifier;
        if (eNotificationRequired()) {
            eNotify(new ENotificationImpl(this, Notification.SET, 2,
                oldSynonymIdentifier, synonymIdentifier));
        }
    }

    public String getName() {
        return name;
    }

    public void setName(String newName) {
        String oldName = name;
        name = newName;
        if (eNotificationRequired()) {
            eNotify(new ENotificationImpl(this, Notification.SET, 3, oldName, name));
        }
    }

    public List<Column> getColumns() {
        if (columns == null) {
            columns = new EObjectResolvingEList<Column>(Column.class, this, 4);
        }
        return columns;
    }

    public List<EnumIndexProperty> getIndexProperties() {
        if (indexProperties == null) {
            indexProperties = new EDataTypeUniqueEList<EnumIndexProperty>(EnumIndexProperty.class, this,
                5);
        }
        return indexProperties;
    }

    public boolean isUsed() {
        return used;
    }

    public void setUsed(boolean newUsed) {
        boolean oldUsed = used;
        used = newUsed;
        if (eNotificationRequired()) {
            eNotify(new ENotificationImpl(this, Notification.SET, 7, oldUsed, used));
        }
    }

    public boolean isCandidate() {
        return candidate;
    }

    public void setCandidate(boolean newCandidate) {
        boolean oldCandidate = candidate;
        candidate = newCandidate;
        if (eNotificationRequired()) {
            eNotify(new ENotificationImpl(this, Notification.SET, 8, oldCandidate,
                candidate));
        }
    }

    public boolean isPrimaryKey() {
        return primaryKey;
    }

    public void setPrimaryKey(boolean newPrimaryKey) {
        boolean oldPrimaryKey = primaryKey;
        primaryKey = newPrimaryKey;
        if (eNotificationRequired()) {
            eNotify(new ENotificationImpl(this, Notification.SET, 9, oldPrimaryKey,
                primaryKey));
        }
    }

    public boolean isSuggested() {
        return suggested;
    }

    public void setSuggested(boolean newSuggested) {
        boolean oldSuggested = suggested;
        suggested = newSuggested;
        if (eNotificationRequired()) {
            eNotify(new ENotificationImpl(this, Notification.SET, 10, oldSuggested,
                suggested));
        }
    }

    public boolean isUsageGuaranteed() {
        return usageGuaranteed;
    }

    public void setUsageGuaranteed(boolean newUsageGuaranteed) {
        boolean oldUsageGuaranteed = usageGuaranteed;
        usageGuaranteed = newUsageGuaranteed;
        if (eNotificationRequired()) {
            eNotify(new ENotificationImpl(this, Notification.SET, 11,
                oldUsageGuaranteed, usageGuaranteed));
        }
    }

    public EnumIndexType getType() {
        return type;
    }

    public void setType(EnumIndexType newType) {
        EnumIndexType oldType = type;
        type = newType;
        if (eNotificationRequired()) {
            eNotify(new ENotificationImpl(this, Notification.SET, 12, oldType, type));
        }
    }

    public TableContainer getDatabaseObject() {
        if (databaseObject != null && databaseObject.eIsProxy()) {
            InternalEObject oldDatabaseObject = (InternalEObject)databaseObject;
            databaseObject = (TableContainer)eResolveProxy(oldDatabaseObject);
            if (databaseObject != oldDatabaseObject) {
                if (eNotificationRequired()) {
                    eNotify(new ENotificationImpl(this, Notification.RESOLVE, 6,
                        oldDatabaseObject, databaseObject));
                }
            }
        }
        return databaseObject;
    }

    public TableContainer basicGetDatabaseObject() {
        return databaseObject;
    }

    public void setDatabaseObject(TableContainer newDatabaseObject) {
        TableContainer oldDatabaseObject = databaseObject;
        databaseObject = newDatabaseObject;
        if (eNotificationRequired()) {
            eNotify(new ENotificationImpl(this, Notification.SET, 6,
                oldDatabaseObject, databaseObject));
        }
    }

    @Override
    public Object eGet(int featureID, boolean resolve, boolean coreType) {
        switch (featureID) {
            case 0:
                return getObjectIdentifier();
            case 1:
                return getDdl();
            case 2:
                return getSynonymIdentifier();
            case 3:
                return getName();
            case 4:
                return getColumns();
            case 5:
                return getIndexProperties();
            case 6:
                if (resolve) return getDatabaseObject();
                return basicGetDatabaseObject();
            case 7:
                return isUsed();
            case 8:
                return isCandidate();
            case 9:
                return isPrimaryKey();
            case 10:
                return isSuggested();
            case 11:
                return isUsageGuaranteed();
            case 12:
                return getType();
        }
        return super.eGet(featureID, resolve, coreType);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void eSet(int featureID, Object newValue) {
        switch (featureID) {
            case 0:
                setObjectIdentifier((ObjectIdentifier)newValue);
                return;
            case 1:
                setDdl((String)newValue);
                return;
            case 2:
                setSynonymIdentifier((ObjectIdentifier)newValue);
                return;
            case 3:
                setName((String)newValue);
                return;
            case 4:
                getColumns().clear();
                getColumns().addAll((Collection<? extends Column>)newValue);
                return;
            case 5:
                getIndexProperties().clear();
                getIndexProperties().addAll((Collection<? extends EnumIndexProperty>)newValue);
                return;
            case 6:
                setDatabaseObject((TableContainer)newValue);
                return;
            case 7:
                setUsed((Boolean)newValue);
                return;
            case 8:
                setCandidate((Boolean)newValue);
                return;
            case 9:
                setPrimaryKey((Boolean)newValue);
                return;
            case 10:
                setSuggested((Boolean)newValue);
                return;
            case 11:
                setUsageGuaranteed((Boolean)newValue);
                return;
            case 12:
                setType((EnumIndexType)newValue);
                return;
        }
        super.eSet(featureID, newValue);
    }

    @Override
    public void eUnset(int featureID) {
        switch (featureID) {
            case 0:
                setObjectIdentifier(OBJECT_IDENTIFIER_EDEFAULT);
                return;
            case 1:
                setDdl(DDL_EDEFAULT);
                return;
            case 2:
                setSynonymIdentifier(SYNONYM_IDENTIFIER_EDEFAULT);
                return;
            case 3:
                setName(NAME_EDEFAULT);
                return;
            case 4:
                getColumns().clear();
                return;
            case 5:
                getIndexProperties().clear();
                return;
            case 6:
                setDatabaseObject((TableContainer)null);
                return;
            case 7:
                setUsed(USED_EDEFAULT);
                return;
            case 8:
                setCandidate(CANDIDATE_EDEFAULT);
                return;
            case 9:
                setPrimaryKey(PRIMARY_KEY_EDEFAULT);
                return;
            case 10:
                setSuggested(SUGGESTED_EDEFAULT);
                return;
            case 11:
                setUsageGuaranteed(USAGE_GUARANTEED_EDEFAULT);
                return;
            case 12:
                setType(TYPE_EDEFAULT);
                return;
        }
        super.eUnset(featureID);
    }

    @Override
    public boolean eIsSet(int featureID) {
        switch (featureID) {
            case 0:
                return OBJECT_IDENTIFIER_EDEFAULT == null ? objectIdentifier != null : !OBJECT_IDENTIFIER_EDEFAULT
                    .equals(objectIdentifier);
            case 1:
                return DDL_EDEFAULT == null ? ddl != null : !DDL_EDEFAULT.equals(ddl);
            case 2:
                return SYNONYM_IDENTIFIER_EDEFAULT == null ? synonymIdentifier != null : !SYNONYM_IDENTIFIER_EDEFAULT
                    .equals(synonymIdentifier);
            case 3:
                return NAME_EDEFAULT == null ? name != null : !NAME_EDEFAULT.equals(name);
            case 4:
                return columns != null && !columns.isEmpty();
            case 5:
                return indexProperties != null && !indexProperties.isEmpty();
            case 6:
                return databaseObject != null;
            case 7:
                return used != USED_EDEFAULT;
            case 8:
                return candidate != CANDIDATE_EDEFAULT;
            case 9:
                return primaryKey != PRIMARY_KEY_EDEFAULT;
            case 10:
                return suggested != SUGGESTED_EDEFAULT;
            case 11:
                return usageGuaranteed != USAGE_GUARANTEED_EDEFAULT;
            case 12:
                return TYPE_EDEFAULT == null ? type != null : !TYPE_EDEFAULT.equals(type);
        }
        return super.eIsSet(featureID);
    }

    @Override
    public String toString() {
        return this.name;
    }

    public boolean hasColumn(Column column) {
        return getColumns().contains(column);
    }

    public boolean hasProperty(EnumIndexProperty property) {
        return getIndexProperties().contains(property);
    }

    public IdentifiedObject getParentIdentifiedObject() {
        return (IdentifiedObject)databaseObject;
    }

    public void setIndexProperties(EList<EnumIndexProperty> indexProperties) {
        this.indexProperties = indexProperties;
    }

} // IndexImpl
