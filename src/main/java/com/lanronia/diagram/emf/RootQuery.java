package com.lanronia.diagram.emf;

import java.lang.reflect.InvocationTargetException;
import java.math.BigInteger;
import java.sql.Connection;
import java.util.Collections;
import java.util.List;

import org.eclipse.emf.common.notify.Adapter;
import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.common.util.TreeIterator;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EOperation;
import org.eclipse.emf.ecore.EReference;
import org.eclipse.emf.ecore.EStructuralFeature;
import org.eclipse.emf.ecore.resource.Resource;

public interface RootQuery extends com.lanronia.diagram.emf.Query
{
	public static RootQuery EMPTY_ROOT_QUERY = new RootQuery()
	{
		@Override
		public void setRowCount(BigInteger value)
		{

		}

		@Override
		public BigInteger getRowCount()
		{
			return null;
		}

		@Override
		public void generateRowCount(Connection con, String datasourceId)
		{
		}

		@Override
		public Query getContainer()
		{
			return null;
		}

		/**
		 * @generated NOT
		 */
		@Override
		public void eSetDeliver(boolean deliver)
		{
		}

		/**
		 * @generated NOT
		 */
		@Override
		public void eNotify(Notification notification)
		{
		}

		/**
		 * @generated NOT
		 */
		@Override
		public boolean eDeliver()
		{
			return false;
		}

		/**
		 * @generated NOT
		 */
		@Override
		public EList<Adapter> eAdapters()
		{
			return null;
		}

		/**
		 * @generated NOT
		 */
		@Override
		public void eUnset(EStructuralFeature feature)
		{
		}

		/**
		 * @generated NOT
		 */
		@Override
		public void eSet(EStructuralFeature feature, Object newValue)
		{

		}

		/**
		 * @generated NOT
		 */
		@Override
		public Resource eResource()
		{
			return null;
		}

		/**
		 * @generated NOT
		 */
		@Override
		public boolean eIsSet(EStructuralFeature feature)
		{
			return false;
		}

		@Override
		public boolean eIsProxy()
		{
			return false;
		}

		/**
		 * @generated NOT
		 */
		@Override
		public Object eGet(EStructuralFeature feature, boolean resolve)
		{
			return null;
		}

		/**
		 * @generated NOT
		 */
		@Override
		public Object eGet(EStructuralFeature feature)
		{
			return null;
		}

		/**
		 * @generated NOT
		 */
		@Override
		public EList<EObject> eCrossReferences()
		{
			return null;
		}

		/**
		 * @generated NOT
		 */
		@Override
		public EList<EObject> eContents()
		{
			return null;
		}

		/**
		 * @generated NOT
		 */
		@Override
		public EReference eContainmentFeature()
		{
			return null;
		}

		/**
		 * @generated NOT
		 */
		@Override
		public EStructuralFeature eContainingFeature()
		{
			return null;
		}

		/**
		 * @generated NOT
		 */
		@Override
		public EObject eContainer()
		{
			return null;
		}

		/**
		 * @generated NOT
		 */
		@Override
		public EClass eClass()
		{
			return null;
		}

		/**
		 * @generated NOT
		 */
		@Override
		public TreeIterator<EObject> eAllContents()
		{
			return null;
		}

		/**
		 * @generated NOT
		 */
		@Override
		public List<FragmentReferenceInfo> getReferenceInfos()
		{
			return null;
		}

		/**
		 * @generated NOT
		 */
		@Override
		public void setName(String value)
		{
		}

		/**
		 * @generated NOT
		 */
		@Override
		public void setFilteredRowCount(BigInteger value)
		{
		}

		/**
		 * @generated NOT
		 */
		@Override
		public boolean isFiltered()
		{
			return false;
		}

		/**
		 * @generated NOT
		 */
		@Override
		public List<Relationship> getTargetRelationships()
		{
			return Collections.<Relationship> emptyList();
		}

		/**
		 * @generated NOT
		 */
		@Override
		public List<Relationship> getTargetIndirectRels()
		{
			return Collections.<Relationship> emptyList();
		}

		/**
		 * @generated NOT
		 */
		@Override
		public List<Relationship> getSourceRelationships()
		{
			return Collections.<Relationship> emptyList();
		}

		/**
		 * @generated NOT
		 */
		@Override
		public List<Relationship> getSourceIndirectRels()
		{
			return Collections.<Relationship> emptyList();
		}

		/**
		 * @generated NOT
		 */
		@Override
		public String getName()
		{
			return "";
		}

		/**
		 * @generated NOT
		 */
		@Override
		public BigInteger getFilteredRowCount()
		{
			return null;
		}

		/**
		 * @generated NOT
		 */
		@Override
		public List<Column> getColumns()
		{
			return Collections.<Column> emptyList();
		}

		/**
		 * @generated NOT
		 */
		@Override
		public String getAlias()
		{
			return null;
		}

		/**
		 * @generated NOT
		 */
		@Override
		public void setAlias(String value)
		{
		}

		/**
		 * @generated NOT
		 */
		@Override
		public boolean equalsIgnoreAlias(Object obj)
		{
			return false;
		}

		/**
		 * @generated NOT
		 */
		@Override
		public void setSql(String value)
		{
		}

		/**
		 * @generated NOT
		 */
		@Override
		public void setPlanSQL(String value)
		{
		}

		/**
		 * @generated NOT
		 */
		@Override
		public List<View> getViews()
		{
			return Collections.<View> emptyList();
		}

		/**
		 * @generated NOT
		 */
		@Override
		public List<MaterializedView> getMaterializedViews()
		{
			return Collections.<MaterializedView> emptyList();
		}

		/**
		 * @generated NOT
		 */
		@Override
		public List<Table> getTables()
		{
			return Collections.<Table> emptyList();
		}

		/**
		 * @generated NOT
		 */
		@Override
		public List<SubQuery> getSubqueries()
		{
			return Collections.<SubQuery> emptyList();
		}

		/**
		 * @generated NOT
		 */
		@Override
		public List<CTE> getCtes()
		{
			return Collections.<CTE> emptyList();
		}

		/**
		 * @generated NOT
		 */
		@Override
		public String getSql()
		{
			return "";
		}

		/**
		 * @generated NOT
		 */
		@Override
		public String getPlanSQL()
		{
			return "";
		}

		/**
		 * @generated NOT
		 */
		@Override
		public List<ContainerNode> getContainerNodes(boolean includeViews, boolean includeMaterializedViews, boolean includeQueries, boolean includeCTEs)
		{
			return Collections.<ContainerNode> emptyList();
		}

		/**
		 * @generated NOT
		 */
		@Override
		public List<Table> getAllTables()
		{
			return Collections.<Table> emptyList();
		}

		/**
		 * @generated NOT
		 */
		@Override
		public void setSchema(String value)
		{
		}

		/**
		 * @generated NOT
		 */
		@Override
		public void setCatalog(String value)
		{
		}

		/**
		 * @generated NOT
		 */
		@Override
		public String getSchema()
		{
			return "";
		}

		/**
		 * @generated NOT
		 */
		@Override
		public String getCatalog()
		{
			return "";
		}

		/**
		 * @generated NOT
		 */
		@Override
		public boolean isShowCount()
		{
			return false;
		}

		/**
		 * @generated NOT
		 */
		@Override
		public void setShowCount(boolean value)
		{
		}

		/**
		 * @generated NOT
		 */
		@Override
		public EnumNestedQueryType getNestedType()
		{
			return null;
		}

		/**
		 * @generated NOT
		 */
		@Override
		public void setNestedType(EnumNestedQueryType value)
		{
		}

		/**
		 * @generated NOT
		 */
		@Override
		public boolean isInsulated()
		{
			return false;
		}

		/**
		 * @generated NOT
		 */
		@Override
		public String getSqlCountStm()
		{
			return null;
		}

		/**
		 * @generated NOT
		 */
		@Override
		public void setSqlCountStm(String value)
		{
		}

		/**
		 * @generated NOT
		 */
		@Override
		public String getFullObjectReference()
		{
			return "";
		}

		/**
		 * @generated NOT
		 */
		@Override
		public String getObjectReference()
		{
			return "";
		}

		/**
		 * @generated NOT
		 */
		@Override
		public void setContainer(QueryContainer value)
		{
		}

		/**
		 * @generated NOT
		 */
		@Override
		public Integer getNumber()
		{
			return null;
		}

		/**
		 * @generated NOT
		 */
		@Override
		public void setNumber(Integer value)
		{
		}

		/**
		 * @generated NOT
		 */
		@Override
		public Integer getObjectInstance()
		{
			return null;
		}

		/**
		 * @generated NOT
		 */
		@Override
		public void setObjectInstance(Integer value)
		{
		}

		/**
		 * @generated NOT
		 */
		@Override
		public boolean isShowPlan()
		{
			return false;
		}

		/**
		 * @generated NOT
		 */
		@Override
		public void setShowPlan(boolean value)
		{
		}

		/**
		 * @generated NOT
		 */
		@Override
		public boolean isPlanInvalid()
		{
			return false;
		}

		/**
		 * @generated NOT
		 */
		@Override
		public void setPlanInvalid(boolean value)
		{
		}

		/**
		 * @generated NOT
		 */
		@Override
		public List<ExplainPlanNode> getMainExplainPlanNodes()
		{
			return Collections.<ExplainPlanNode> emptyList();
		}

		/**
		 * @generated NOT
		 */
		@Override
		public List<ExplainPlanNode> getOtherExplainPlanNodes()
		{
			return Collections.<ExplainPlanNode> emptyList();
		}

		/**
		 * @generated NOT
		 */
		@Override
		public List<String> getCleanupStatements()
		{
			return Collections.<String> emptyList();
		}

		/**
		 * @generated NOT
		 */
		@Override
		public List<String> getSetupStatements()
		{
			return Collections.<String> emptyList();
		}

		/**
		 * @generated NOT
		 */
		@Override
		public Object eInvoke(EOperation operation, EList<?> arguments) throws InvocationTargetException
		{
			return null;
		}

		@Override
		public List<RemoteObject> getRemoteObjects()
		{
			return Collections.<RemoteObject> emptyList();
		}
	};

	String getSchema();

	void setSchema(String value);

	String getCatalog();

	void setCatalog(String value);

	String getPlanSQL();

	void setPlanSQL(String value);

	boolean isShowPlan();

	void setShowPlan(boolean value);

	boolean isPlanInvalid();

	void setPlanInvalid(boolean value);

	List<ExplainPlanNode> getMainExplainPlanNodes();

	List<ExplainPlanNode> getOtherExplainPlanNodes();

	List<String> getSetupStatements();

	List<String> getCleanupStatements();
}
