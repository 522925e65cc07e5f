package com.lanronia.diagram.emf.impl;

import com.lanronia.common.datasource.core.support.IETDatasource;
import com.lanronia.diagram.DiagramPlugin;
import com.lanronia.diagram.emf.Cardinality;
import com.lanronia.diagram.emf.Column;
import com.lanronia.diagram.emf.ContainerNode;
import com.lanronia.diagram.emf.DiagramPackage;
import com.lanronia.diagram.emf.EnumNestedQueryType;
import com.lanronia.diagram.emf.EnumRelationshipType;
import com.lanronia.diagram.emf.FragmentReferenceInfo;
import com.lanronia.diagram.emf.IdentifiedObject;
import com.lanronia.diagram.emf.Relationship;
import com.lanronia.diagram.emf.RowCountObject;
import com.lanronia.diagram.emf.SubQuery;
import com.lanronia.diagram.util.SQLCountUtil;
import com.lanronia.diagram.util.Util;
import com.lanronia.talon.core.support.ETConfigurationManager;
import com.lanronia.talon.core.utils.ETParserVersionSupport;
import com.idera.sql.facilities.format.FormatterResult;
import com.idera.sql.facilities.format.SQLFormatOptions;
import com.idera.sql.facilities.format.SQLFormatter;
import com.idera.sql.facilities.format.SQLFormatterFactory;
import com.idera.sql.model.commands.ifaces.IConditionBody;
import com.idera.sql.model.commands.ifaces.IJoinClause;
import com.idera.sql.model.commands.ifaces.IUsingClause;
import com.idera.sql.model.commands.ifaces.dml.IColumnName;
import com.idera.sql.model.ifaces.ISQLFragment;
import com.idera.sql.model.infrastructure.EnumFragmentType;
import com.idera.sql.model.infrastructure.EnumParserVersion;

import java.io.IOException;
import java.math.BigInteger;
import java.sql.Connection;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedList;
import java.util.List;

import org.eclipse.core.runtime.Assert;
import org.eclipse.core.runtime.IStatus;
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

public class RelationshipImpl extends EObjectImpl implements Relationship {

	protected EList<FragmentReferenceInfo> referenceInfos;

	protected static final BigInteger ROW_COUNT_EDEFAULT = new BigInteger("-1");

	protected BigInteger rowCount = RelationshipImpl.ROW_COUNT_EDEFAULT;

	protected static final String SQL_COUNT_STM_EDEFAULT = null;

	protected String sqlCountStm = RelationshipImpl.SQL_COUNT_STM_EDEFAULT;

	protected ContainerNode sourceObject;
	protected ContainerNode targetObject;
	protected EList<Column> source;

	protected EList<Column> target;

	protected static final EnumRelationshipType TYPE_EDEFAULT = EnumRelationshipType.NONE;

	protected EnumRelationshipType type = RelationshipImpl.TYPE_EDEFAULT;

	protected static final boolean INDIRECT_EDEFAULT = false;

	protected boolean indirect = RelationshipImpl.INDIRECT_EDEFAULT;
	protected EList<Relationship> children;

	protected Relationship parent;

	protected static final boolean SECONDARY_EDEFAULT = false;

	protected boolean secondary = RelationshipImpl.SECONDARY_EDEFAULT;

	protected static final Cardinality CARDINALITY_EDEFAULT = Cardinality.ONETOONE;

	protected Cardinality cardinality = RelationshipImpl.CARDINALITY_EDEFAULT;

	private static final String SELECT_COUNT_FRAGMENT = "SELECT COUNT(*) FROM", WS = " ", COMMA = ",", WHERE = "WHERE", DOT = ".", EQUALS = "=", AND = "AND",
			NATURAL_JOIN_KEYWORD = "NATURAL", LEFT_OUTER_JOIN = "LEFT OUTER JOIN", FULL_OUTER_JOIN = "FULL OUTER JOIN", ON = "ON", USING = "USING", LB = "(", RB = ")";

	protected RelationshipImpl() {
		super();
	}

	@Override
	protected EClass eStaticClass() {
		return DiagramPackage.Literals.RELATIONSHIP;
	}

	/**
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 * 
	 * @generated
	 */
	public List<FragmentReferenceInfo> getReferenceInfos() {
		if (referenceInfos == null) {
			referenceInfos = new EObjectContainmentEList<FragmentReferenceInfo>(FragmentReferenceInfo.class, this, 0);
		}
		return referenceInfos;
	}

	/**
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 * 
	 * @generated
	 */
	public List<Column> getSource() {
		if (source == null) {
			source = new EObjectResolvingEList<Column>(Column.class, this, 5);
		}
		return source;
	}

	/**
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 * 
	 * @generated
	 */
	public List<Column> getTarget() {
		if (target == null) {
			target = new EObjectResolvingEList<Column>(Column.class, this, 6);
		}
		return target;
	}

	/**
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 * 
	 * @generated
	 */
	public EnumRelationshipType getType() {
		return type;
	}

	/**
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 * 
	 * @generated
	 */
	public void setType(EnumRelationshipType newType) {
		EnumRelationshipType oldType = type;
		type = newType == null ? TYPE_EDEFAULT : newType;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 7, oldType, type));
	}

	/**
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 * 
	 * @generated
	 */
	public boolean isIndirect() {
		return indirect;
	}

	/**
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 * 
	 * @generated
	 */
	public void setIndirect(boolean newIndirect) {
		boolean oldIndirect = indirect;
		indirect = newIndirect;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 8, oldIndirect, indirect));
	}

	/**
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 * 
	 * @generated
	 */
	public List<Relationship> getChildren() {
		if (children == null) {
			children = new EObjectResolvingEList<Relationship>(Relationship.class, this, 9);
		}
		return children;
	}

	/**
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 * 
	 * @generated
	 */
	public Relationship getParent() {
		if (parent != null && parent.eIsProxy()) {
			InternalEObject oldParent = (InternalEObject) parent;
			parent = (Relationship) eResolveProxy(oldParent);
			if (parent != oldParent) {
				if (eNotificationRequired())
					eNotify(new ENotificationImpl(this, Notification.RESOLVE, 10, oldParent, parent));
			}
		}
		return parent;
	}

	/**
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 * 
	 * @generated
	 */
	public Relationship basicGetParent() {
		return parent;
	}

	/**
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 * 
	 * @generated
	 */
	public void setParent(Relationship newParent) {
		Relationship oldParent = parent;
		parent = newParent;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 10, oldParent, parent));
	}

	/**
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 * 
	 * @generated
	 */
	public boolean isSecondary() {
		return secondary;
	}

	/**
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 * 
	 * @generated
	 */
	public void setSecondary(boolean newSecondary) {
		boolean oldSecondary = secondary;
		secondary = newSecondary;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 11, oldSecondary, secondary));
	}

	/**
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 * 
	 * @generated
	 */
	public Cardinality getCardinality() {
		return cardinality;
	}

	/**
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 * 
	 * @generated
	 */
	public void setCardinality(Cardinality newCardinality) {
		Cardinality oldCardinality = cardinality;
		cardinality = newCardinality == null ? CARDINALITY_EDEFAULT : newCardinality;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 12, oldCardinality, cardinality));
	}

	/**
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 * 
	 * @generated
	 */
	public BigInteger getRowCount() {
		return rowCount;
	}

	/**
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 * 
	 * @generated
	 */
	public void setRowCount(BigInteger newRowCount) {
		BigInteger oldRowCount = rowCount;
		rowCount = newRowCount;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 1, oldRowCount, rowCount));
	}

	/**
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 * 
	 * @generated
	 */
	public String getSqlCountStm() {
		return sqlCountStm;
	}

	/**
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 * 
	 * @generated
	 */
	public void setSqlCountStm(String newSqlCountStm) {
		String oldSqlCountStm = sqlCountStm;
		sqlCountStm = newSqlCountStm;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 2, oldSqlCountStm, sqlCountStm));
	}

	/**
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 * 
	 * @generated
	 */
	public ContainerNode getSourceObject() {
		if (sourceObject != null && sourceObject.eIsProxy()) {
			InternalEObject oldSourceObject = (InternalEObject) sourceObject;
			sourceObject = (ContainerNode) eResolveProxy(oldSourceObject);
			if (sourceObject != oldSourceObject) {
				if (eNotificationRequired())
					eNotify(new ENotificationImpl(this, Notification.RESOLVE, 3, oldSourceObject, sourceObject));
			}
		}
		return sourceObject;
	}

	/**
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 * 
	 * @generated
	 */
	public ContainerNode basicGetSourceObject() {
		return sourceObject;
	}

	/**
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 * 
	 * @generated
	 */
	public void setSourceObject(ContainerNode newSourceObject) {
		ContainerNode oldSourceObject = sourceObject;
		sourceObject = newSourceObject;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 3, oldSourceObject, sourceObject));
	}

	/**
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 * 
	 * @generated
	 */
	public ContainerNode getTargetObject() {
		if (targetObject != null && targetObject.eIsProxy()) {
			InternalEObject oldTargetObject = (InternalEObject) targetObject;
			targetObject = (ContainerNode) eResolveProxy(oldTargetObject);
			if (targetObject != oldTargetObject) {
				if (eNotificationRequired())
					eNotify(new ENotificationImpl(this, Notification.RESOLVE, 4, oldTargetObject, targetObject));
			}
		}
		return targetObject;
	}

	/**
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 * 
	 * @generated
	 */
	public ContainerNode basicGetTargetObject() {
		return targetObject;
	}

	public void setTargetObject(ContainerNode newTargetObject) {
		ContainerNode oldTargetObject = targetObject;
		targetObject = newTargetObject;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 4, oldTargetObject, targetObject));
	}

	/**
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 * 
	 * @generated
	 */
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
				return getSourceObject();
			return basicGetSourceObject();
		case 4:
			if (resolve)
				return getTargetObject();
			return basicGetTargetObject();
		case 5:
			return getSource();
		case 6:
			return getTarget();
		case 7:
			return getType();
		case 8:
			return isIndirect();
		case 9:
			return getChildren();
		case 10:
			if (resolve)
				return getParent();
			return basicGetParent();
		case 11:
			return isSecondary();
		case 12:
			return getCardinality();
		}
		return super.eGet(featureID, resolve, coreType);
	}

	/**
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 * 
	 * @generated
	 */
	@SuppressWarnings("unchecked")
	@Override
	public void eSet(int featureID, Object newValue) {
		switch (featureID) {
		case 0:
			getReferenceInfos().clear();
			getReferenceInfos().addAll((Collection<? extends FragmentReferenceInfo>) newValue);
			return;
		case 1:
			setRowCount((BigInteger) newValue);
			return;
		case 2:
			setSqlCountStm((String) newValue);
			return;
		case 3:
			setSourceObject((ContainerNode) newValue);
			return;
		case 4:
			setTargetObject((ContainerNode) newValue);
			return;
		case 5:
			getSource().clear();
			getSource().addAll((Collection<? extends Column>) newValue);
			return;
		case 6:
			getTarget().clear();
			getTarget().addAll((Collection<? extends Column>) newValue);
			return;
		case 7:
			setType((EnumRelationshipType) newValue);
			return;
		case 8:
			setIndirect((Boolean) newValue);
			return;
		case 9:
			getChildren().clear();
			getChildren().addAll((Collection<? extends Relationship>) newValue);
			return;
		case 10:
			setParent((Relationship) newValue);
			return;
		case 11:
			setSecondary((Boolean) newValue);
			return;
		case 12:
			setCardinality((Cardinality) newValue);
			return;
		}
		super.eSet(featureID, newValue);
	}

	/**
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 * 
	 * @generated
	 */
	public void eUnset(int featureID) {
		switch (featureID) {
		case 0:
			getReferenceInfos().clear();
			return;
		case 1:
			setRowCount(RelationshipImpl.ROW_COUNT_EDEFAULT);
			return;
		case 2:
			setSqlCountStm(RelationshipImpl.SQL_COUNT_STM_EDEFAULT);
			return;
		case 3:
			setSourceObject((ContainerNode) null);
			return;
		case 4:
			setTargetObject((ContainerNode) null);
			return;
		case 5:
			getSource().clear();
			return;
		case 6:
			getTarget().clear();
			return;
		case 7:
			setType(RelationshipImpl.TYPE_EDEFAULT);
			return;
		case 8:
			setIndirect(RelationshipImpl.INDIRECT_EDEFAULT);
			return;
		case 9:
			getChildren().clear();
			return;
		case 10:
			setParent((Relationship) null);
			return;
		case 11:
			setSecondary(RelationshipImpl.SECONDARY_EDEFAULT);
			return;
		case 12:
			setCardinality(RelationshipImpl.CARDINALITY_EDEFAULT);
			return;
		}
		super.eUnset(featureID);
	}

	/**
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 * 
	 * @generated
	 */
	@Override
	public boolean eIsSet(int featureID) {
		switch (featureID) {
		case 0:
			return referenceInfos != null && !referenceInfos.isEmpty();
		case 1:
			return RelationshipImpl.ROW_COUNT_EDEFAULT == null ? rowCount != null : !RelationshipImpl.ROW_COUNT_EDEFAULT.equals(rowCount);
		case 2:
			return RelationshipImpl.SQL_COUNT_STM_EDEFAULT == null ? sqlCountStm != null : !RelationshipImpl.SQL_COUNT_STM_EDEFAULT.equals(sqlCountStm);
		case 3:
			return sourceObject != null;
		case 4:
			return targetObject != null;
		case 5:
			return source != null && !source.isEmpty();
		case 6:
			return target != null && !target.isEmpty();
		case 7:
			return type != RelationshipImpl.TYPE_EDEFAULT;
		case 8:
			return indirect != RelationshipImpl.INDIRECT_EDEFAULT;
		case 9:
			return children != null && !children.isEmpty();
		case 10:
			return parent != null;
		case 11:
			return secondary != RelationshipImpl.SECONDARY_EDEFAULT;
		case 12:
			return cardinality != RelationshipImpl.CARDINALITY_EDEFAULT;
		}
		return super.eIsSet(featureID);
	}

	@Override
	public int eBaseStructuralFeatureID(int derivedFeatureID, Class<?> baseClass) {
		if (baseClass == RowCountObject.class) {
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
		if (baseClass == RowCountObject.class) {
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

	// *******************************************************************************************
	// Custom Method Implementations
	// *******************************************************************************************

	/**
	 * @generated NOT
	 */
	public boolean isSelfJoin() {
		if (sourceObject == targetObject) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * @generated NOT
	 */
	public void generateRowCount(Connection checkoutConnection, String datasourceId) {
		if (sqlCountStm == null && checkoutConnection != null && (!isSecondary())) {
			sqlCountStm = createSQLCountStatement();
			IETDatasource datasource = ETConfigurationManager.getDatasourcebyID(datasourceId);
			EnumParserVersion parserVersion = ETParserVersionSupport.getParserVersionByDatasource(datasource);
			SQLFormatter formatter = SQLFormatterFactory.create(parserVersion, SQLFormatOptions.getDefaultSettings());
			try {
				FormatterResult<String> formatteSQLCountStatement = formatter.format(sqlCountStm);
				sqlCountStm = formatteSQLCountStatement.getFormattedObject();
				rowCount = SQLCountUtil.executeSQLCount(checkoutConnection, sqlCountStm, datasourceId);

				for (Relationship child : getChildren()) {
					child.setRowCount(rowCount);
				}

			} catch (IOException e) {
				DiagramPlugin.logException(e, IStatus.ERROR);
			}

		}
	}

	/**
	 * @generated NOT
	 */
	@Override
	public NotificationChain eInverseRemove(InternalEObject otherEnd, int featureID, NotificationChain msgs) {
		switch (featureID) {
		case 0:
			return ((InternalEList<?>) getReferenceInfos()).basicRemove(otherEnd, msgs);
		}
		return super.eInverseRemove(otherEnd, featureID, msgs);
	}

	private String createSQLCountStatement() {

		Assert.isTrue(getReferenceInfos().size() >= 1);
		StringBuilder sqlCountStatement = new StringBuilder(SELECT_COUNT_FRAGMENT).append(WS);
		List<List<FragmentReferenceInfo>> infos = checkForJoinClause();
		/*
		 * outer joins coming from a join clause
		 */
		if (!(infos.get(0).isEmpty()) && (getType().equals(EnumRelationshipType.OUTER) || (getType().equals(EnumRelationshipType.FULLOUTER)))) {

			/*
			 * generate from clause
			 */
			sqlCountStatement.append(getSourceObject().getFullObjectReference()).append(WS).append(getType().equals(EnumRelationshipType.FULLOUTER) ? FULL_OUTER_JOIN : LEFT_OUTER_JOIN).append(WS)
					.append(getTargetObject().getFullObjectReference()).append(WS);
			/*
			 * generate on/using clause
			 */
			if (infos.get(0).get(0).getFragment().getType() != EnumFragmentType.USINGCLAUSE) {
				sqlCountStatement.append(ON).append(WS);
			} else {
				sqlCountStatement.append(USING).append(WS);
			}
			sqlCountStatement.append(createWhereClause(infos.get(0), false));
			/*
			 * generate where clause if applicable
			 */
			if (!infos.get(1).isEmpty() || getSourceObject().isFiltered() || getTargetObject().isFiltered()) {
				sqlCountStatement.append(WS).append(WHERE).append(WS).append(createWhereClause(infos.get(1), true));
			}
		} else {
			ISQLFragment naturalJoin = checkForNaturalJoin();
			if (naturalJoin != null) {
				sqlCountStatement.append(naturalJoin.getSQL());
				if (getReferenceInfos().size() > 1) {
					sqlCountStatement.append(WS).append(WHERE).append(WS).append(createWhereClause(getReferenceInfos(), true));
				}
			} else {
				if (sourceObject instanceof IdentifiedObject || ((SubQuery) sourceObject).getNestedType() == EnumNestedQueryType.NONE) {
					sqlCountStatement.append(sourceObject.getFullObjectReference()).append(COMMA).append(WS);
				}

				if (targetObject instanceof IdentifiedObject || ((SubQuery) targetObject).getNestedType() == EnumNestedQueryType.NONE) {
					sqlCountStatement.append(targetObject.getFullObjectReference());
				} else {
					if (sqlCountStatement.substring(sqlCountStatement.length() - 2).equals(COMMA + WS)) {
						sqlCountStatement.delete(sqlCountStatement.length() - 2, sqlCountStatement.length());
					}
				}
				sqlCountStatement.append(WS).append(WHERE).append(WS).append(createWhereClause(getReferenceInfos(), true));
			}

		}
		return sqlCountStatement.toString();
	}

	/*
	 * create Where clause for binary join or join clause
	 */
	private String createWhereClause(List<FragmentReferenceInfo> refInfos, boolean addFilters) {
		StringBuilder whereClause = new StringBuilder();
		boolean firstCond = true;
		for (FragmentReferenceInfo info : refInfos) {
			ISQLFragment fragment = info.getFragment();
			if (fragment instanceof IConditionBody) {
				IConditionBody condBody = (IConditionBody) fragment;
				if (condBody.getPrecedingOperator() != null) {
					whereClause.append(condBody.getPrecedingOperator().getValue()).append(WS).append(condBody.getSQL().trim()).append(WS);
				} else {
					if (!firstCond) {
						whereClause.insert(0, WS).insert(0, AND).insert(0, WS).insert(0, condBody.getSQL().trim());
					} else {
						whereClause.insert(0, condBody.getSQL().concat(WS));
					}
					firstCond = false;
				}
			} else if (fragment instanceof IUsingClause) {
				IColumnName[] columns = ((IUsingClause) fragment).getColumns();
				int i = 0;
				if (addFilters) {
					for (IColumnName col : columns) {
						whereClause.append(sourceObject.getObjectReference()).append(DOT).append(col.getName().getValue()).append(WS).append(EQUALS).append(WS)
								.append(targetObject.getObjectReference()).append(DOT).append(col.getName().getValue());
						i++;
						if (i < columns.length) {
							whereClause.append(WS).append(AND);
						}
						whereClause.append(WS);
					}
				} else {
					whereClause.append(LB);
					for (IColumnName col : columns) {
						i++;
						whereClause.append(col.getName().getValue());
						if (i < columns.length) {
							whereClause.append(WS).append(COMMA);
						}
					}
					whereClause.append(RB);
				}

			}
		}
		Util.trimPrecedingOperator(whereClause);
		if (addFilters) {
			// attach filters from source and target objects
			String sourceObjectWhereFilters = getWhereFiltersFor(sourceObject);
			if (sourceObjectWhereFilters.length() > 0) {
				if (whereClause.length() > 0) {
					whereClause.append(WS).append(AND);
				}
				whereClause.append(WS).append(sourceObjectWhereFilters);
			}
			String targetObjectWhereFilters = getWhereFiltersFor(targetObject);
			if (targetObjectWhereFilters.length() > 0) {
				if (whereClause.length() > 0) {
					whereClause.append(WS).append(AND);
				}
				whereClause.append(WS).append(targetObjectWhereFilters);
			}
		}
		return whereClause.toString();
	}

	private String getWhereFiltersFor(ContainerNode dbObject) {
		List<Column> filteredColumns = new ArrayList<>();
		for (Column col : dbObject.getColumns()) {
			if (col.isFiltered()) {
				if (!col.isSecondary()) {
					filteredColumns.add(col);
				}
			}
		}

		StringBuilder whereClause = new StringBuilder();
		boolean firstCond = true;
		for (Column column : filteredColumns) {
			for (ISQLFragment filter : column.getFilteringConditions()) {
				if (filter instanceof IConditionBody) {
					IConditionBody condBody = (IConditionBody) filter;
					if (condBody.getPrecedingOperator() != null) {
						whereClause.append(condBody.getPrecedingOperator().getValue()).append(WS).append(condBody.getSQL().trim()).append(WS);
					} else {
						whereClause.insert(0, condBody.getSQL().trim().concat(WS).concat(firstCond ? "" : AND + WS));
						firstCond = false;
					}
				}
			}
		}
		Util.trimPrecedingOperator(whereClause);
		return whereClause.toString();
	}

	private ISQLFragment checkForNaturalJoin() {
		for (FragmentReferenceInfo info : getReferenceInfos()) {
			if (info.getFragment() instanceof IJoinClause) {
				IJoinClause joinClause = (IJoinClause) info.getFragment();
				ISQLFragment joinType = joinClause.getFragment(EnumFragmentType.JOINTYPE);
				if (joinType != null && joinType.getSQL().toUpperCase().contains(NATURAL_JOIN_KEYWORD) && joinClause.getLeftTableReference() != null
						&& joinClause.getRightTableReferences().length == 1) {
					return info.getFragment();
				}
			}
		}
		return null;
	}

	private List<List<FragmentReferenceInfo>> checkForJoinClause() {
		List<List<FragmentReferenceInfo>> result = new ArrayList<>(2);
		result.add(new LinkedList<FragmentReferenceInfo>());
		result.add(new LinkedList<FragmentReferenceInfo>());
		for (FragmentReferenceInfo info : getReferenceInfos()) {
			result.get(isFromJoinClause(info.getFragment()) ? 0 : 1).add(info);
		}
		return result;
	}

	private boolean isFromJoinClause(ISQLFragment fragment) {
		if (fragment.getParent() != null) {
			if ((fragment.getParent().getType() == EnumFragmentType.ONCLAUSE) || (fragment.getType() == EnumFragmentType.USINGCLAUSE)) {
				return true;
			}
			return isFromJoinClause(fragment.getParent());
		} else {
			return false;
		}
	}

	public String toString() {
		StringBuilder s = new StringBuilder();
		if (sourceObject != null) {
			s.append(sourceObject.getName());
			s.append("[");
			for (Column sourceColumn : getSource()) {
				s.append(sourceColumn.getName());
				s.append(", ");
			}
			s.replace(Math.max(0, s.length() - 2), s.length(), "]-");
		}
		s.append(type.name());
		if (targetObject != null && sourceObject != targetObject) {
			s.append("-");
			s.append(targetObject.getName());
			s.append("[");
			for (Column targetColumn : getTarget()) {
				s.append(targetColumn.getName());
				s.append(", ");
			}
			s.replace(s.length() - 2, s.length(), "] ");
		}
		return s.toString();
	}

}
