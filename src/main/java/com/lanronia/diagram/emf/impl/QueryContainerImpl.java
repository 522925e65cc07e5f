/*
 * Abstract base for query-like nodes. It holds six lazily created containment lists for tables,
 * views, materialized views, remote objects, subqueries and CTEs under feature IDs 13 to 18, plus
 * the SQL text (19) and a show-count flag (20). The reflective eGet, eSet, eUnset and eIsSet
 * methods route these IDs to the same fields the typed accessors use, and pass any other ID to
 * ContainerNodeImpl. Two recursive walkers build fresh lists on each call: one collects child
 * container nodes, the other collects only tables. hashCode combines the SQL text with the parent
 * container, and toString prefers the name over the alias.
 */
package com.lanronia.diagram.emf.impl;

import com.lanronia.diagram.emf.CTE;
import com.lanronia.diagram.emf.ContainerNode;
import com.lanronia.diagram.emf.DiagramPackage;
import com.lanronia.diagram.emf.MaterializedView;
import com.lanronia.diagram.emf.Query;
import com.lanronia.diagram.emf.QueryContainer;
import com.lanronia.diagram.emf.RemoteObject;
import com.lanronia.diagram.emf.SubQuery;
import com.lanronia.diagram.emf.Table;
import com.lanronia.diagram.emf.View;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.common.notify.NotificationChain;
import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.InternalEObject;
import org.eclipse.emf.ecore.impl.ENotificationImpl;
import org.eclipse.emf.ecore.util.EObjectContainmentEList;
import org.eclipse.emf.ecore.util.InternalEList;

/**
 * An implementation of the model object '<em><b>Query Container</b></em>'.
 * <p>
 * The following features are implemented:
 * <ul>
 *   <li>{@link com.lanronia.diagram.emf.impl.QueryContainerImpl#getTables <em>Tables</em>}</li>
 *   <li>{@link com.lanronia.diagram.emf.impl.QueryContainerImpl#getViews <em>Views</em>}</li>
 *   <li>{@link com.lanronia.diagram.emf.impl.QueryContainerImpl#getMaterializedViews <em>Materialized Views</em>}</li>
 *   <li>{@link com.lanronia.diagram.emf.impl.QueryContainerImpl#getRemoteObjects <em>Remote Objects</em>}</li>
 *   <li>{@link com.lanronia.diagram.emf.impl.QueryContainerImpl#getSubqueries <em>Subqueries</em>}</li>
 *   <li>{@link com.lanronia.diagram.emf.impl.QueryContainerImpl#getCtes <em>Ctes</em>}</li>
 *   <li>{@link com.lanronia.diagram.emf.impl.QueryContainerImpl#getSql <em>Sql</em>}</li>
 *   <li>{@link com.lanronia.diagram.emf.impl.QueryContainerImpl#isShowCount <em>Show Count</em>}</li>
 * </ul>
 * </p>
 */
public abstract class QueryContainerImpl extends ContainerNodeImpl implements QueryContainer {
	/**
	 * The cached value of the '{@link #getTables() <em>Tables</em>}' containment reference list.
	 * @see #getTables()
	 */
	protected EList<Table> tables;

	/**
	 * The cached value of the '{@link #getViews() <em>Views</em>}' containment reference list.
	 * @see #getViews()
	 */
	protected EList<View> views;

	/**
	 * The cached value of the '{@link #getMaterializedViews() <em>Materialized Views</em>}' containment reference list.
	 * @see #getMaterializedViews()
	 */
	protected EList<MaterializedView> materializedViews;

	/**
	 * The cached value of the '{@link #getRemoteObjects() <em>Remote Objects</em>}' containment reference list.
	 * @see #getRemoteObjects()
	 */
	protected EList<RemoteObject> remoteObjects;

	/**
	 * The cached value of the '{@link #getSubqueries() <em>Subqueries</em>}' containment reference list.
	 * @see #getSubqueries()
	 */
	protected EList<SubQuery> subqueries;

	/**
	 * The cached value of the '{@link #getCtes() <em>Ctes</em>}' containment reference list.
	 * @see #getCtes()
	 */
	protected EList<CTE> ctes;

	/**
	 * The default value of the '{@link #getSql() <em>Sql</em>}' attribute.
	 * @see #getSql()
	 */
	protected static final String SQL_EDEFAULT = null;

	/**
	 * The cached value of the '{@link #getSql() <em>Sql</em>}' attribute.
	 * @see #getSql()
	 */
	protected String sql = SQL_EDEFAULT;

	/**
	 * The default value of the '{@link #isShowCount() <em>Show Count</em>}' attribute.
	 * @see #isShowCount()
	 */
	protected static final boolean SHOW_COUNT_EDEFAULT = false;

	/**
	 * The cached value of the '{@link #isShowCount() <em>Show Count</em>}' attribute.
	 * @see #isShowCount()
	 */
	protected boolean showCount = SHOW_COUNT_EDEFAULT;

	protected QueryContainerImpl() {
		super();
	}

	@Override
	protected EClass eStaticClass() {
		return DiagramPackage.Literals.QUERY_CONTAINER;
	}

	/**
	 * The list is created on first use and then reused. Its feature ID, 13, ties it to the
	 * reflective switch cases below. Each list getter in this class follows this pattern with its
	 * own ID from 14 to 18.
	 */
	public List<Table> getTables() {
		if (tables == null) {
			tables = new EObjectContainmentEList<Table>(Table.class, this, 13);
		}
		return tables;
	}

	public List<View> getViews() {
		if (views == null) {
			views = new EObjectContainmentEList<View>(View.class, this, 14);
		}
		return views;
	}

	public List<MaterializedView> getMaterializedViews() {
		if (materializedViews == null) {
			materializedViews = new EObjectContainmentEList<MaterializedView>(MaterializedView.class, this, 15);
		}
		return materializedViews;
	}

	public List<RemoteObject> getRemoteObjects() {
		if (remoteObjects == null) {
			remoteObjects = new EObjectContainmentEList<RemoteObject>(RemoteObject.class, this, 16);
		}
		return remoteObjects;
	}

	public List<SubQuery> getSubqueries() {
		if (subqueries == null) {
			subqueries = new EObjectContainmentEList<SubQuery>(SubQuery.class, this, 17);
		}
		return subqueries;
	}

	public String getSql() {
		return sql;
	}

	/**
	 * The new value is stored first, and a SET notification for feature 19 with the old and new
	 * text is sent only when listeners are present.
	 */
	public void setSql(String newSql) {
		String oldSql = sql;
		sql = newSql;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 19, oldSql, sql));
	}

	public boolean isShowCount() {
		return showCount;
	}

	/**
	 * Same pattern as setSql, for feature 20. The boolean old and new values are boxed into the
	 * notification.
	 */
	public void setShowCount(boolean newShowCount) {
		boolean oldShowCount = showCount;
		showCount = newShowCount;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 20, oldShowCount, showCount));
	}

	/**
	 * CTEs use ID 18, after subqueries and before sql, even though this getter appears later in
	 * the class.
	 */
	public List<CTE> getCtes() {
		if (ctes == null) {
			ctes = new EObjectContainmentEList<CTE>(CTE.class, this, 18);
		}
		return ctes;
	}

	@Override
	public NotificationChain eInverseRemove(InternalEObject otherEnd, int featureID, NotificationChain msgs) {
		// Removes a departing child from the list that matches its feature ID without making an
		// inverse call back. IDs 19 and 20 are attributes with no children, so they fall through
		// to the superclass.
		switch (featureID) {
			case 13:
				return ((InternalEList<?>)getTables()).basicRemove(otherEnd, msgs);
			case 14:
				return ((InternalEList<?>)getViews()).basicRemove(otherEnd, msgs);
			case 15:
				return ((InternalEList<?>)getMaterializedViews()).basicRemove(otherEnd, msgs);
			case 16:
				return ((InternalEList<?>)getRemoteObjects()).basicRemove(otherEnd, msgs);
			case 17:
				return ((InternalEList<?>)getSubqueries()).basicRemove(otherEnd, msgs);
			case 18:
				return ((InternalEList<?>)getCtes()).basicRemove(otherEnd, msgs);
		}
		return super.eInverseRemove(otherEnd, featureID, msgs);
	}

	@Override
	public Object eGet(int featureID, boolean resolve, boolean coreType) {
		// List cases return the live list, so changes the caller makes show up in this container.
		// The show-count case returns the boolean autoboxed.
		switch (featureID) {
			case 13:
				return getTables();
			case 14:
				return getViews();
			case 15:
				return getMaterializedViews();
			case 16:
				return getRemoteObjects();
			case 17:
				return getSubqueries();
			case 18:
				return getCtes();
			case 19:
				return getSql();
			case 20:
				return isShowCount();
		}
		return super.eGet(featureID, resolve, coreType);
	}

	@SuppressWarnings("unchecked")
	@Override
	public void eSet(int featureID, Object newValue) {
		// List features are replaced by a clear followed by addAll, which requires a Collection.
		// Feature 20 unboxes newValue, so it must be a non-null Boolean.
		switch (featureID) {
			case 13:
				getTables().clear();
				getTables().addAll((Collection<? extends Table>)newValue);
				return;
			case 14:
				getViews().clear();
				getViews().addAll((Collection<? extends View>)newValue);
				return;
			case 15:
				getMaterializedViews().clear();
				getMaterializedViews().addAll((Collection<? extends MaterializedView>)newValue);
				return;
			case 16:
				getRemoteObjects().clear();
				getRemoteObjects().addAll((Collection<? extends RemoteObject>)newValue);
				return;
			case 17:
				getSubqueries().clear();
				getSubqueries().addAll((Collection<? extends SubQuery>)newValue);
				return;
			case 18:
				getCtes().clear();
				getCtes().addAll((Collection<? extends CTE>)newValue);
				return;
			case 19:
				setSql((String)newValue);
				return;
			case 20:
				setShowCount((Boolean)newValue);
				return;
		}
		super.eSet(featureID, newValue);
	}

	@Override
	public void eUnset(int featureID) {
		// Unsetting empties a list feature, or restores the default of null SQL text or a false
		// flag.
		switch (featureID) {
			case 13:
				getTables().clear();
				return;
			case 14:
				getViews().clear();
				return;
			case 15:
				getMaterializedViews().clear();
				return;
			case 16:
				getRemoteObjects().clear();
				return;
			case 17:
				getSubqueries().clear();
				return;
			case 18:
				getCtes().clear();
				return;
			case 19:
				setSql(SQL_EDEFAULT);
				return;
			case 20:
				setShowCount(SHOW_COUNT_EDEFAULT);
				return;
		}
		super.eUnset(featureID);
	}

	@Override
	public boolean eIsSet(int featureID) {
		// List features count as set only when non-empty, the SQL only when it is non-null, and
		// the flag only when it is true.
		switch (featureID) {
			case 13:
				return tables != null && !tables.isEmpty();
			case 14:
				return views != null && !views.isEmpty();
			case 15:
				return materializedViews != null && !materializedViews.isEmpty();
			case 16:
				return remoteObjects != null && !remoteObjects.isEmpty();
			case 17:
				return subqueries != null && !subqueries.isEmpty();
			case 18:
				return ctes != null && !ctes.isEmpty();
			case 19:
				return SQL_EDEFAULT == null ? sql != null : !SQL_EDEFAULT.equals(sql);
			case 20:
				return showCount != SHOW_COUNT_EDEFAULT;
		}
		return super.eIsSet(featureID);
	}

	/**
	 * Adds the direct child nodes of the container, then descends into the kinds of nested containers selected by the flags.
	 */
	private void recursivelyAddQueryObjects(List<ContainerNode> list, boolean views, boolean materializedViews, boolean queries, boolean ctes, QueryContainer container) {
		// Every direct child is added whatever the flags say, in this fixed order: tables, remote
		// objects, views, materialized views, subqueries, CTEs. The flags only decide which kinds
		// of children are searched further.
		list.addAll(container.getTables());
		list.addAll(container.getRemoteObjects());
		list.addAll(container.getViews());
		list.addAll(container.getMaterializedViews());
		list.addAll(container.getSubqueries());
		list.addAll(container.getCtes());

		// The flags are passed down unchanged to each nested call, so a kind that is excluded here
		// is also skipped at deeper levels. For example, if a container holds a view V that holds
		// a table T, views=true gives [V, T] and views=false gives [V].
		if (queries) {
			for (Query subquery : container.getSubqueries()) {
				recursivelyAddQueryObjects(list, views, materializedViews, queries, ctes, subquery);
			}
		}
		if (ctes) {
			for (CTE cte : container.getCtes()) {
				recursivelyAddQueryObjects(list, views, materializedViews, queries, ctes, cte);
			}
		}
		if (views) {
			for (View view : container.getViews()) {
				recursivelyAddQueryObjects(list, views, materializedViews, queries, ctes, view);
			}
		}
		if (materializedViews) {
			for (MaterializedView mView : container.getMaterializedViews()) {
				recursivelyAddQueryObjects(list, views, materializedViews, queries, ctes, mView);
			}
		}
	}

	/**
	 * Returns a new list on each call. The direct tables come first, followed by the tables found
	 * depth-first in views, then CTEs, then subqueries.
	 */
	public List<Table> getAllTables() {
		List<Table> result = new ArrayList<Table>();
		recursivelyAddTables(result, this);
		return result;
	}

	private void recursivelyAddTables(List<Table> list, QueryContainer container) {
		list.addAll(container.getTables());
		// Only views, CTEs and subqueries are searched, so tables held deeper inside materialized
		// views or remote objects are not collected here.
		for (View view : container.getViews()) { recursivelyAddTables(list, view); }
		for (CTE cte : container.getCtes()) { recursivelyAddTables(list, cte); }
		for (Query subquery : container.getSubqueries()) { recursivelyAddTables(list, subquery); }

	}

	/**
	 * Returns a new list on each call. The four flags choose which nested containers
	 * recursivelyAddQueryObjects searches.
	 */
	public List<ContainerNode> getContainerNodes(boolean views, boolean materializedViews, boolean queries, boolean ctes) {
		List<ContainerNode> result = new ArrayList<ContainerNode>();
		recursivelyAddQueryObjects(result, views, materializedViews, queries, ctes, this);
		return result;
	}

	@Override
	public int hashCode(){
		// Computes 7 × hash(sql) + hash(container), where a null part counts as 0 and int overflow
		// wraps. For example, SQL with hash 2 and a container with hash 5 give 19, and when both
		// are null the result is 0.
		return  (getSql() == null ? 0 : getSql().hashCode()) * 7 + (getContainer() == null ? 0: getContainer().hashCode());
	}

	@Override
	public String toString(){
		// StringUtils.isEmpty treats both null and "" as empty, so in those cases the alias is
		// returned, and it may itself be null.
		return StringUtils.isEmpty(getName()) ? getAlias() : getName();
	}

} //QueryContainerImpl
