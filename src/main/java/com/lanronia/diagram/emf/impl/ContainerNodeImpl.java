package com.lanronia.diagram.emf.impl;

import com.lanronia.common.datasource.core.support.IETDatasource;
import com.lanronia.diagram.DiagramPlugin;
import com.lanronia.diagram.emf.Column;
import com.lanronia.diagram.emf.ContainerNode;
import com.lanronia.diagram.emf.DiagramPackage;
import com.lanronia.diagram.emf.FragmentReferenceInfo;
import com.lanronia.diagram.emf.IdentifiedObject;
import com.lanronia.diagram.emf.QueryContainer;
import com.lanronia.diagram.emf.Relationship;
import com.lanronia.diagram.emf.RowCountObject;
import com.lanronia.diagram.util.SQLCountUtil;
import com.lanronia.diagram.util.Util;
import com.lanronia.talon.core.support.ETConfigurationManager;
import com.lanronia.talon.core.utils.ETParserVersionSupport;
import com.idera.sql.facilities.format.FormatterResult;
import com.idera.sql.facilities.format.SQLFormatOptions;
import com.idera.sql.facilities.format.SQLFormatter;
import com.idera.sql.facilities.format.SQLFormatterFactory;
import com.idera.sql.model.commands.ifaces.IConditionBody;
import com.idera.sql.model.ifaces.ISQLFragment;
import com.idera.sql.model.infrastructure.EnumParserVersion;

import java.io.IOException;
import java.math.BigInteger;
import java.sql.Connection;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.common.notify.NotificationChain;
import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.InternalEObject;
import org.eclipse.emf.ecore.impl.ENotificationImpl;
import org.eclipse.emf.ecore.impl.EObjectImpl;
import org.eclipse.emf.ecore.util.EObjectContainmentEList;
import org.eclipse.emf.ecore.util.EObjectResolvingEList;
import org.eclipse.emf.ecore.util.InternalEList;

/**
 * <!-- begin-user-doc --> An implementation of the model object '<em><b>Container Node</b></em>
 * '. <!-- end-user-doc -->
 * <p>
 * The following features are implemented:
 * <ul>
 * <li>{@link com.lanronia.diagram.emf.impl.ContainerNodeImpl#getReferenceInfos
 * <em>Reference Infos</em>}</li>
 * <li>{@link com.lanronia.diagram.emf.impl.ContainerNodeImpl#getRowCount
 * <em>Row Count</em>}</li>
 * <li>{@link com.lanronia.diagram.emf.impl.ContainerNodeImpl#getSqlCountStm
 * <em>Sql Count Stm</em>}</li>
 * <li>{@link com.lanronia.diagram.emf.impl.ContainerNodeImpl#getContainer
 * <em>Container</em>}</li>
 * <li>{@link com.lanronia.diagram.emf.impl.ContainerNodeImpl#getName
 * <em>Name</em>}</li>
 * <li>{@link com.lanronia.diagram.emf.impl.ContainerNodeImpl#getAlias
 * <em>Alias</em>}</li>
 * <li>{@link com.lanronia.diagram.emf.impl.ContainerNodeImpl#getObjectInstance
 * <em>Object Instance</em>}</li>
 * <li>{@link com.lanronia.diagram.emf.impl.ContainerNodeImpl#getColumns
 * <em>Columns</em>}</li>
 * <li>{@link com.lanronia.diagram.emf.impl.ContainerNodeImpl#getFilteredRowCount
 * <em>Filtered Row Count</em>}</li>
 * <li>{@link com.lanronia.diagram.emf.impl.ContainerNodeImpl#getTargetRelationships
 * <em>Target Relationships</em>}</li>
 * <li>{@link com.lanronia.diagram.emf.impl.ContainerNodeImpl#getSourceRelationships
 * <em>Source Relationships</em>}</li>
 * <li>{@link com.lanronia.diagram.emf.impl.ContainerNodeImpl#getTargetIndirectRels
 * <em>Target Indirect Rels</em>}</li>
 * <li>{@link com.lanronia.diagram.emf.impl.ContainerNodeImpl#getSourceIndirectRels
 * <em>Source Indirect Rels</em>}</li>
 * </ul>
 * </p>
 * 
 */
public abstract class ContainerNodeImpl extends EObjectImpl implements ContainerNode {
	/**
	 * Fixed pieces of the generated count statement, joined with single spaces.
	 */
	private static final String SELECT_COUNT_FRAGMENT = "SELECT COUNT(*) FROM";
	private static final String WS = " ";
	private static final String WHERE = "WHERE";

	/**
	 * The cached value of the '{@link #getReferenceInfos() <em>Reference Infos</em>}
	 * ' containment reference list.
	 * 
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 * 
	 * @see #getReferenceInfos()
	 */
	protected EList<FragmentReferenceInfo> referenceInfos;

	/**
	 * The default value of the '{@link #getRowCount() <em>Row Count</em>}'
	 * attribute. <!-- begin-user-doc --> <!-- end-user-doc -->
	 * 
	 * @see #getRowCount()
	 */
	protected static final BigInteger ROW_COUNT_EDEFAULT = null;

	/**
	 * The cached value of the '{@link #getRowCount() <em>Row Count</em>}'
	 * attribute. <!-- begin-user-doc --> <!-- end-user-doc -->
	 * 
	 * @see #getRowCount()
	 */
	protected BigInteger rowCount = ROW_COUNT_EDEFAULT;

	/**
	 * The default value of the '{@link #getSqlCountStm() <em>Sql Count Stm</em>}
	 * ' attribute. <!-- begin-user-doc --> <!-- end-user-doc -->
	 * 
	 * @see #getSqlCountStm()
	 */
	protected static final String SQL_COUNT_STM_EDEFAULT = null;

	/**
	 * The cached value of the '{@link #getSqlCountStm() <em>Sql Count Stm</em>}
	 * ' attribute. <!-- begin-user-doc --> <!-- end-user-doc -->
	 * 
	 * @see #getSqlCountStm()
	 */
	protected String sqlCountStm = SQL_COUNT_STM_EDEFAULT;

	/**
	 * The cached value of the '{@link #getContainer() <em>Container</em>}'
	 * reference. <!-- begin-user-doc --> <!-- end-user-doc -->
	 * 
	 * @see #getContainer()
	 */
	protected QueryContainer container;

	/**
	 * The default value of the '{@link #getName() <em>Name</em>}' attribute.
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 * 
	 * @see #getName()
	 */
	protected static final String NAME_EDEFAULT = null;

	/**
	 * The cached value of the '{@link #getName() <em>Name</em>}' attribute.
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 * 
	 * @see #getName()
	 */
	protected String name = NAME_EDEFAULT;

	/**
	 * The default value of the '{@link #getAlias() <em>Alias</em>}' attribute.
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 * 
	 * @see #getAlias()
	 */
	protected static final String ALIAS_EDEFAULT = "";

	/**
	 * The cached value of the '{@link #getAlias() <em>Alias</em>}' attribute.
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 * 
	 * @see #getAlias()
	 */
	protected String alias = ALIAS_EDEFAULT;

	/**
	 * The default value of the '{@link #getObjectInstance() <em>Object Instance</em>}' attribute.
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 * 
	 * @see #getObjectInstance()
	 */
	protected static final Integer OBJECT_INSTANCE_EDEFAULT = null;

	/**
	 * The cached value of the '{@link #getObjectInstance() <em>Object Instance</em>}' attribute.
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 * 
	 * @see #getObjectInstance()
	 */
	protected Integer objectInstance = OBJECT_INSTANCE_EDEFAULT;

	/**
	 * The cached value of the '{@link #getColumns() <em>Columns</em>}'
	 * containment reference list. <!-- begin-user-doc --> <!-- end-user-doc -->
	 * 
	 * @see #getColumns()
	 */
	protected EList<Column> columns;

	/**
	 * The default value of the '{@link #getFilteredRowCount() <em>Filtered Row Count</em>}'
	 * attribute. <!-- begin-user-doc --> <!-- end-user-doc -->
	 * 
	 * @see #getFilteredRowCount()
	 */
	protected static final BigInteger FILTERED_ROW_COUNT_EDEFAULT = null;

	/**
	 * The cached value of the '{@link #getFilteredRowCount() <em>Filtered Row Count</em>}'
	 * attribute. <!-- begin-user-doc --> <!-- end-user-doc -->
	 * 
	 * @see #getFilteredRowCount()
	 */
	protected BigInteger filteredRowCount = FILTERED_ROW_COUNT_EDEFAULT;

	/**
	 * The cached value of the '{@link #getTargetRelationships() <em>Target Relationships</em>}'
	 * containment reference list. <!-- begin-user-doc --> <!-- end-user-doc -->
	 * 
	 * @see #getTargetRelationships()
	 */
	protected EList<Relationship> targetRelationships;

	/**
	 * The cached value of the '{@link #getSourceRelationships() <em>Source Relationships</em>}'
	 * reference list. <!-- begin-user-doc --> <!-- end-user-doc -->
	 * 
	 * @see #getSourceRelationships()
	 */
	protected EList<Relationship> sourceRelationships;

	/**
	 * The cached value of the '{@link #getTargetIndirectRels() <em>Target Indirect Rels</em>}'
	 * containment reference list. <!-- begin-user-doc --> <!-- end-user-doc -->
	 * 
	 * @see #getTargetIndirectRels()
	 */
	protected EList<Relationship> targetIndirectRels;

	/**
	 * The cached value of the '{@link #getSourceIndirectRels() <em>Source Indirect Rels</em>}'
	 * reference list. <!-- begin-user-doc --> <!-- end-user-doc -->
	 * 
	 * @see #getSourceIndirectRels()
	 */
	protected EList<Relationship> sourceIndirectRels;

	protected ContainerNodeImpl() {
		super();
	}

	@Override
	protected EClass eStaticClass() {
		return DiagramPackage.Literals.CONTAINER_NODE;
	}

	@Override
	public List<FragmentReferenceInfo> getReferenceInfos() {
		if (referenceInfos == null) {
			// The number passed to each list is its feature ID; it must match the cases in eGet,
			// eSet, eUnset, eIsSet and eInverseRemove.
			referenceInfos = new EObjectContainmentEList<FragmentReferenceInfo>(FragmentReferenceInfo.class, this, 0);
		}
		return referenceInfos;
	}

	@Override
	public QueryContainer getContainer() {
		// A proxy container is resolved on first access, and a RESOLVE notification for feature 3
		// is sent only if resolution returned a different object.
		if (container != null && container.eIsProxy()) {
			InternalEObject oldContainer = (InternalEObject)container;
			container = (QueryContainer)eResolveProxy(oldContainer);
			if (container != oldContainer) {
				if (eNotificationRequired())
					eNotify(new ENotificationImpl(this, Notification.RESOLVE, 3, oldContainer, container));
			}
		}
		return container;
	}

	/**
	 * Returns the stored reference without proxy resolution; eGet uses it when resolve is false.
	 */
	public QueryContainer basicGetContainer() {
		return container;
	}

	@Override
	public void setContainer(QueryContainer newContainer) {
		QueryContainer oldContainer = container;
		container = newContainer;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 3, oldContainer, container));
	}

	@Override
	public BigInteger getRowCount() {
		return rowCount;
	}

	@Override
	public void setRowCount(BigInteger newRowCount) {
		// Every setter sends a SET notification carrying the old and new values under the
		// feature's ID: rowCount 1, sqlCountStm 2, name 4, alias 5, objectInstance 6,
		// filteredRowCount 8.
		BigInteger oldRowCount = rowCount;
		rowCount = newRowCount;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 1, oldRowCount, rowCount));
	}

	@Override
	public String getSqlCountStm() {
		return sqlCountStm;
	}

	@Override
	public String getName() {
		return name;
	}

	@Override
	public void setName(String newName) {
		String oldName = name;
		name = newName;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 4, oldName, name));
	}

	@Override
	public String getAlias() {
		return alias;
	}

	@Override
	public void setAlias(String newAlias) {
		String oldAlias = alias;
		alias = newAlias;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 5, oldAlias, alias));
	}

	@Override
	public Integer getObjectInstance() {
		return objectInstance;
	}

	@Override
	public void setObjectInstance(Integer newObjectInstance) {
		Integer oldObjectInstance = objectInstance;
		objectInstance = newObjectInstance;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 6, oldObjectInstance, objectInstance));
	}

	@Override
	public List<Column> getColumns() {
		if (columns == null) {
			columns = new EObjectContainmentEList<Column>(Column.class, this, 7);
		}
		return columns;
	}

	@Override
	public BigInteger getFilteredRowCount() {
		return filteredRowCount;
	}

	@Override
	public void setFilteredRowCount(BigInteger newFilteredRowCount) {
		BigInteger oldFilteredRowCount = filteredRowCount;
		filteredRowCount = newFilteredRowCount;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 8, oldFilteredRowCount, filteredRowCount));
	}

	@Override
	public List<Relationship> getTargetRelationships() {
		if (targetRelationships == null) {
			targetRelationships = new EObjectContainmentEList<Relationship>(Relationship.class, this, 9);
		}
		return targetRelationships;
	}

	@Override
	public List<Relationship> getSourceRelationships() {
		if (sourceRelationships == null) {
			// Source lists are plain reference lists, not containment, so these relationships stay
			// owned elsewhere and are absent from eInverseRemove.
			sourceRelationships = new EObjectResolvingEList<Relationship>(Relationship.class, this, 10);
		}
		return sourceRelationships;
	}

	@Override
	public List<Relationship> getTargetIndirectRels() {
		if (targetIndirectRels == null) {
			targetIndirectRels = new EObjectContainmentEList<Relationship>(Relationship.class, this, 11);
		}
		return targetIndirectRels;
	}

	@Override
	public List<Relationship> getSourceIndirectRels() {
		if (sourceIndirectRels == null) {
			sourceIndirectRels = new EObjectResolvingEList<Relationship>(Relationship.class, this, 12);
		}
		return sourceIndirectRels;
	}

	@Override
	public boolean isFiltered() {
		for (Iterator<Column> iter = this.getColumns().iterator(); iter.hasNext();) {
			Column column = iter.next();
			if (column.isFiltered() && !column.isSecondary()) {
				return true;
			}
		}
		return false;
	}

	@Override
	public boolean isInsulated() {
		// Calls getContainer() directly, so the node must belong to a container. A node alone in
		// its container is never reported as insulated.
		if (getContainer().getContainerNodes(false, false, false, false).size() == 1) { // only
			// node
			// in
			// container
			return false;
		}

		// Check for active relationships to/from the selected object
		List<Relationship> sourceRels = getSourceRelationships();
		for (Relationship rel : sourceRels) {
			// node has a relationship to another object in its container
			if (rel.getTargetObject().getContainer() == getContainer()) {
				return false;
			}
		}

		List<Relationship> targetRels = getTargetRelationships();
		for (Relationship rel : targetRels) {
			// node has a relationship from another object in its container
			if (rel.getSourceObject().getContainer() == getContainer()) {
				return false;
			}
		}

		return true;
	}

	@Override
	public String getFullObjectReference() {
		throw new UnsupportedOperationException();
	}

	@Override
	public String getObjectReference() {
		throw new UnsupportedOperationException();
	}

	@Override
	public boolean equalsIgnoreAlias(Object obj) {
		// Equality here rests only on the object identifiers; alias, name and container play no
		// part.
		if (obj instanceof IdentifiedObject && ((IdentifiedObject)this).getObjectIdentifier().equals(((IdentifiedObject)obj).getObjectIdentifier()))
			return true;
		else {
			return false;
		}
	}

	@Override
	public int hashCode() {
		// Combines name, alias and container as name*7 + alias*31 + container in int arithmetic,
		// which wraps on overflow. Name "a" (hash 97), alias "" (hash 0) and no container give
		// 679. A null alias or container contributes 0, but getName() is dereferenced directly.
		return ((this.getName().hashCode() * 7)) + ((this.getAlias() == null ? 0 : this.getAlias().hashCode()) * 31) + (this.getContainer() == null ? 0 : this.getContainer().hashCode());
	}

	@SuppressWarnings("restriction")
	@Override
	public void generateRowCount(Connection connection, String datasourceId) {

		// The total row count is queried only while it is null; eUnset of feature 1 clears it so
		// the next call queries again.
		if (this.rowCount == null) {
			BigInteger rowCount = SQLCountUtil.executeRowCount(connection, this, datasourceId);
			setRowCount(rowCount);
		}

		// The filtered count is built only once. It needs a filtered node, no statement yet and a
		// live connection, so setting sqlCountStm back to null forces a rebuild on the next call.
		if (this.isFiltered() && this.sqlCountStm == null && connection != null) {

			// create SQL count statement for filtered tables
			createSQLCountStatement();

			// Go to formatting sql statement.
			IETDatasource datasource = ETConfigurationManager.getDatasourcebyID(datasourceId);
			EnumParserVersion parserVersion = ETParserVersionSupport.getParserVersionByDatasource(datasource);
			SQLFormatter formatter = SQLFormatterFactory.create(parserVersion, SQLFormatOptions.getDefaultSettings());
			FormatterResult<String> sql;
			try {
				// Both fields are assigned directly rather than through the setters, so no SET
				// notification fires for the formatted statement or the filtered count.
				sql = formatter.format(sqlCountStm);
				this.sqlCountStm = sql.getFormattedObject();
				this.filteredRowCount = SQLCountUtil.executeSQLCount(connection, this.sqlCountStm, datasourceId);
			} catch (IOException e) {
				// On a format failure sqlCountStm keeps the unformatted statement and
				// filteredRowCount is left as it was. Because the statement is then non-null,
				// later calls do not retry.
				DiagramPlugin.logException(e, 4);
			}
		}
	}

	@Override
	public void setSqlCountStm(String newSqlCountStm) {
		String oldSqlCountStm = sqlCountStm;
		sqlCountStm = newSqlCountStm;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 2, oldSqlCountStm, sqlCountStm));
	}

	/**
	 * This method is used to create SQL Count statement for the selected filtered table
	 */
	private void createSQLCountStatement() {

		StringBuilder sqlCount = null;
		List<Column> filteredColumns = new ArrayList<Column>();
		Column col;

		for (Iterator<Column> iter = this.getColumns().iterator(); iter.hasNext();) {
			col = iter.next();
			if (col.isFiltered() && !col.isSecondary()) {
				filteredColumns.add(col);
			}
		}
		// Produces "SELECT COUNT(*) FROM <full reference>", plus " WHERE <clause>" when the clause
		// is non-empty, for example "SELECT COUNT(*) FROM t WHERE x = 1".
		sqlCount = new StringBuilder(SELECT_COUNT_FRAGMENT);
		sqlCount.append(WS);
		// getFullObjectReference throws in this class, so building a count statement works only
		// where a subclass overrides it.
		sqlCount.append(this.getFullObjectReference());

		String whereClause = getWhereClause(filteredColumns);
		if (whereClause.length() > 0) {
			sqlCount.append(WS);
			sqlCount.append(WHERE);
			sqlCount.append(WS);
			sqlCount.append(whereClause);
		}
		sqlCountStm = sqlCount.toString();
	}

	/**
	 * Builds the filter text from every condition body of the given columns; fragments that are
	 * not IConditionBody are skipped. A condition with a preceding operator is appended as "op sql
	 * ", while one without is pushed to the front. Conditions "AND y = 2" and "x = 1" yield "x = 1
	 * AND y = 2 ". No columns or conditions give an empty string.
	 */
	private String getWhereClause(List<Column> filteredColumns) {
		StringBuilder whereClause = new StringBuilder();
		for (Column column : filteredColumns) {
			for (ISQLFragment filter : column.getFilteringConditions()) {
				if (filter instanceof IConditionBody) {
					IConditionBody condBody = (IConditionBody)filter;
					if (condBody.getPrecedingOperator() != null) {
						whereClause.append(condBody.getPrecedingOperator().getValue());
						whereClause.append(WS);
						whereClause.append(condBody.getSQL().trim());
						whereClause.append(WS);
					}
					else {
						// Each operator-less condition is inserted at position 0, so several of
						// them come out in reverse order: "a = 1" then "b = 2" gives "b = 2 a = 1
						// ".
						whereClause.insert(0, condBody.getSQL().trim().concat(WS));
					}
				}
			}
		}
		Util.trimPrecedingOperator(whereClause);
		return whereClause.toString();
	}

	@Override
	public NotificationChain eInverseRemove(InternalEObject otherEnd, int featureID, NotificationChain msgs) {
		// Only the containment lists 0, 7, 9 and 11 take part in inverse removal; every other ID
		// falls through to the superclass.
		switch (featureID) {
		case 0:
			return ((InternalEList<?>)getReferenceInfos()).basicRemove(otherEnd, msgs);
		case 7:
			return ((InternalEList<?>)getColumns()).basicRemove(otherEnd, msgs);
		case 9:
			return ((InternalEList<?>)getTargetRelationships()).basicRemove(otherEnd, msgs);
		case 11:
			return ((InternalEList<?>)getTargetIndirectRels()).basicRemove(otherEnd, msgs);
		}
		return super.eInverseRemove(otherEnd, featureID, msgs);
	}

	@Override
	public Object eGet(int featureID, boolean resolve, boolean coreType) {
		switch (featureID) {
		case 0:
			return getReferenceInfos();
		case 1:
			return getRowCount();
		case 2:
			return getSqlCountStm();
		case 3:
			if (resolve)
				return getContainer();
			return basicGetContainer();
		case 4:
			return getName();
		case 5:
			return getAlias();
		case 6:
			return getObjectInstance();
		case 7:
			return getColumns();
		case 8:
			return getFilteredRowCount();
		case 9:
			return getTargetRelationships();
		case 10:
			return getSourceRelationships();
		case 11:
			return getTargetIndirectRels();
		case 12:
			return getSourceIndirectRels();
		}
		return super.eGet(featureID, resolve, coreType);
	}

	@SuppressWarnings("unchecked")
	@Override
	public void eSet(int featureID, Object newValue) {
		// List features are replaced by clear followed by addAll, so newValue must be a Collection
		// of the element type; scalar features are cast to their type.
		switch (featureID) {
		case 0:
			getReferenceInfos().clear();
			getReferenceInfos().addAll((Collection<? extends FragmentReferenceInfo>)newValue);
			return;
		case 1:
			setRowCount((BigInteger)newValue);
			return;
		case 2:
			setSqlCountStm((String)newValue);
			return;
		case 3:
			setContainer((QueryContainer)newValue);
			return;
		case 4:
			setName((String)newValue);
			return;
		case 5:
			setAlias((String)newValue);
			return;
		case 6:
			setObjectInstance((Integer)newValue);
			return;
		case 7:
			getColumns().clear();
			getColumns().addAll((Collection<? extends Column>)newValue);
			return;
		case 8:
			setFilteredRowCount((BigInteger)newValue);
			return;
		case 9:
			getTargetRelationships().clear();
			getTargetRelationships().addAll((Collection<? extends Relationship>)newValue);
			return;
		case 10:
			getSourceRelationships().clear();
			getSourceRelationships().addAll((Collection<? extends Relationship>)newValue);
			return;
		case 11:
			getTargetIndirectRels().clear();
			getTargetIndirectRels().addAll((Collection<? extends Relationship>)newValue);
			return;
		case 12:
			getSourceIndirectRels().clear();
			getSourceIndirectRels().addAll((Collection<? extends Relationship>)newValue);
			return;
		}
		super.eSet(featureID, newValue);
	}

	@Override
	public void eUnset(int featureID) {
		// Each feature goes back to its EDEFAULT. The container goes to null and lists are emptied
		// rather than discarded.
		switch (featureID) {
		case 0:
			getReferenceInfos().clear();
			return;
		case 1:
			setRowCount(ROW_COUNT_EDEFAULT);
			return;
		case 2:
			setSqlCountStm(SQL_COUNT_STM_EDEFAULT);
			return;
		case 3:
			setContainer((QueryContainer)null);
			return;
		case 4:
			setName(NAME_EDEFAULT);
			return;
		case 5:
			setAlias(ALIAS_EDEFAULT);
			return;
		case 6:
			setObjectInstance(OBJECT_INSTANCE_EDEFAULT);
			return;
		case 7:
			getColumns().clear();
			return;
		case 8:
			setFilteredRowCount(FILTERED_ROW_COUNT_EDEFAULT);
			return;
		case 9:
			getTargetRelationships().clear();
			return;
		case 10:
			getSourceRelationships().clear();
			return;
		case 11:
			getTargetIndirectRels().clear();
			return;
		case 12:
			getSourceIndirectRels().clear();
			return;
		}
		super.eUnset(featureID);
	}

	@Override
	public boolean eIsSet(int featureID) {
		// A list counts as set only when it exists and is non-empty. Alias defaults to "", so a
		// null alias counts as set and "" does not.
		switch (featureID) {
		case 0:
			return referenceInfos != null && !referenceInfos.isEmpty();
		case 1:
			return ROW_COUNT_EDEFAULT == null ? rowCount != null : !ROW_COUNT_EDEFAULT.equals(rowCount);
		case 2:
			return SQL_COUNT_STM_EDEFAULT == null ? sqlCountStm != null : !SQL_COUNT_STM_EDEFAULT.equals(sqlCountStm);
		case 3:
			return container != null;
		case 4:
			return NAME_EDEFAULT == null ? name != null : !NAME_EDEFAULT.equals(name);
		case 5:
			return ALIAS_EDEFAULT == null ? alias != null : !ALIAS_EDEFAULT.equals(alias);
		case 6:
			return OBJECT_INSTANCE_EDEFAULT == null ? objectInstance != null : !OBJECT_INSTANCE_EDEFAULT.equals(objectInstance);
		case 7:
			return columns != null && !columns.isEmpty();
		case 8:
			return FILTERED_ROW_COUNT_EDEFAULT == null ? filteredRowCount != null : !FILTERED_ROW_COUNT_EDEFAULT.equals(filteredRowCount);
		case 9:
			return targetRelationships != null && !targetRelationships.isEmpty();
		case 10:
			return sourceRelationships != null && !sourceRelationships.isEmpty();
		case 11:
			return targetIndirectRels != null && !targetIndirectRels.isEmpty();
		case 12:
			return sourceIndirectRels != null && !sourceIndirectRels.isEmpty();
		}
		return super.eIsSet(featureID);
	}

	@Override
	public int eBaseStructuralFeatureID(int derivedFeatureID, Class<?> baseClass) {
		// maps the row count features of this class to those of RowCountObject
		if (baseClass == RowCountObject.class) {
			// rowCount (1) maps to RowCountObject feature 0 and sqlCountStm (2) to 1; any other ID
			// has no counterpart and gives -1.
			switch (derivedFeatureID) {
			case 1:
				return 0;
			case 2:
				return 1;
			default:
				return -1;
			}
		}
		return super.eBaseStructuralFeatureID(derivedFeatureID, baseClass);
	}

	@Override
	public int eDerivedStructuralFeatureID(int baseFeatureID, Class<?> baseClass) {
		// maps the row count features of RowCountObject to those of this class
		if (baseClass == RowCountObject.class) {
			// The inverse of the mapping above: base 0 gives 1, base 1 gives 2, anything else
			// gives -1.
			switch (baseFeatureID) {
			case 0:
				return 1;
			case 1:
				return 2;
			default:
				return -1;
			}
		}
		return super.eDerivedStructuralFeatureID(baseFeatureID, baseClass);
	}

	@Override
	public String toString() {
		// A proxy prints only the base form, since its attribute values are not loaded.
		if (eIsProxy())
			return super.toString();

		// Lists and the container are left out; only the scalar attributes are printed.
		StringBuffer result = new StringBuffer(super.toString());
		result.append(" (rowCount: ");
		result.append(rowCount);
		result.append(", sqlCountStm: ");
		result.append(sqlCountStm);
		result.append(", name: ");
		result.append(name);
		result.append(", alias: ");
		result.append(alias);
		result.append(", objectInstance: ");
		result.append(objectInstance);
		result.append(", filteredRowCount: ");
		result.append(filteredRowCount);
		result.append(')');
		return result.toString();
	}

} // ContainerNodeImpl
