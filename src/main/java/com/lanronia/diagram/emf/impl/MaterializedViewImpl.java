/*
 * Models a materialized view node that holds two lazily created containment lists, one of indexes
 * and one of source explain plan nodes, under feature IDs 24 and 25. The typed getters and the
 * reflective eGet, eSet, eUnset and eIsSet methods share these lists, and each passes any other ID
 * up to ViewContainerImpl. eBaseStructuralFeatureID and eDerivedStructuralFeatureID translate 24
 * and 25 to and from the IDs 16 and 17 used by TableContainer. Through this mapping, code that
 * works through the TableContainer features reaches the same two lists.
 */
package com.lanronia.diagram.emf.impl;

import com.lanronia.diagram.emf.DiagramPackage;
import com.lanronia.diagram.emf.Index;
import com.lanronia.diagram.emf.MaterializedView;
import com.lanronia.diagram.emf.SourceExplainPlanNode;
import com.lanronia.diagram.emf.TableContainer;

import java.util.Collection;
import java.util.List;

import org.eclipse.emf.common.notify.NotificationChain;
import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.InternalEObject;
import org.eclipse.emf.ecore.util.EObjectContainmentEList;
import org.eclipse.emf.ecore.util.InternalEList;

/**
 * An implementation of the model object '<em><b>Materialized View</b></em>'.
 * <p>
 * The following features are implemented:
 * <ul>
 *   <li>{@link com.lanronia.diagram.emf.impl.MaterializedViewImpl#getIndexes <em>Indexes</em>}</li>
 *   <li>{@link com.lanronia.diagram.emf.impl.MaterializedViewImpl#getExplainPlanNodes <em>Explain Plan Nodes</em>}</li>
 * </ul>
 * </p>
 */
public class MaterializedViewImpl extends ViewContainerImpl implements MaterializedView {
	/**
	 * The cached value of the '{@link #getIndexes() <em>Indexes</em>}' containment reference list.
	 * @see #getIndexes()
	 */
	protected EList<Index> indexes;

	/**
	 * The cached value of the '{@link #getExplainPlanNodes() <em>Explain Plan Nodes</em>}' containment reference list.
	 * @see #getExplainPlanNodes()
	 */
	protected EList<SourceExplainPlanNode> explainPlanNodes;

	protected MaterializedViewImpl() {
		super();
	}

	@Override
	protected EClass eStaticClass() {
		return DiagramPackage.Literals.MATERIALIZED_VIEW;
	}

	/**
	 * The list is created on the first call and kept, so every later call returns the same
	 * instance. Because it is a containment list tagged with feature 24, adding an index makes
	 * this view its container and takes the index out of any container it had before.
	 */
	public List<Index> getIndexes() {
		if (indexes == null) {
			indexes = new EObjectContainmentEList<Index>(Index.class, this, 24);
		}
		return indexes;
	}

	/**
	 * Uses the same lazy creation as getIndexes, but for explain plan nodes under feature 25.
	 */
	public List<SourceExplainPlanNode> getExplainPlanNodes() {
		if (explainPlanNodes == null) {
			explainPlanNodes = new EObjectContainmentEList<SourceExplainPlanNode>(SourceExplainPlanNode.class, this, 25);
		}
		return explainPlanNodes;
	}

	/**
	 * EMF calls this when a contained child leaves this view, for example when it is added to
	 * another container. basicRemove takes the child out of the matching list without going back
	 * through the inverse side, and any other ID goes to the superclass.
	 */
	@Override
	public NotificationChain eInverseRemove(InternalEObject otherEnd, int featureID, NotificationChain msgs) {
		switch (featureID) {
			case 24:
				return ((InternalEList<?>)getIndexes()).basicRemove(otherEnd, msgs);
			case 25:
				return ((InternalEList<?>)getExplainPlanNodes()).basicRemove(otherEnd, msgs);
		}
		return super.eInverseRemove(otherEnd, featureID, msgs);
	}

	@Override
	public Object eGet(int featureID, boolean resolve, boolean coreType) {
		switch (featureID) {
			case 24:
				return getIndexes();
			case 25:
				return getExplainPlanNodes();
		}
		return super.eGet(featureID, resolve, coreType);
	}

	@SuppressWarnings("unchecked")
	@Override
	public void eSet(int featureID, Object newValue) {
		// Replaces the whole content of the list, so newValue must be a Collection of the list's
		// element type. Passing an empty collection leaves the list empty.
		switch (featureID) {
			case 24:
				getIndexes().clear();
				getIndexes().addAll((Collection<? extends Index>)newValue);
				return;
			case 25:
				getExplainPlanNodes().clear();
				getExplainPlanNodes().addAll((Collection<? extends SourceExplainPlanNode>)newValue);
				return;
		}
		super.eSet(featureID, newValue);
	}

	@Override
	public void eUnset(int featureID) {
		switch (featureID) {
			case 24:
				getIndexes().clear();
				return;
			case 25:
				getExplainPlanNodes().clear();
				return;
		}
		super.eUnset(featureID);
	}

	@Override
	public boolean eIsSet(int featureID) {
		// A list that was never created and a list that is empty both count as unset. Calling eGet
		// creates the list, but that alone does not change this answer.
		switch (featureID) {
			case 24:
				return indexes != null && !indexes.isEmpty();
			case 25:
				return explainPlanNodes != null && !explainPlanNodes.isEmpty();
		}
		return super.eIsSet(featureID);
	}

	/**
	 * When TableContainer is the base class, 24 maps to 16 and 25 maps to 17, and any other ID
	 * gives -1. Other base classes are resolved by the superclass.
	 */
	@Override
	public int eBaseStructuralFeatureID(int derivedFeatureID, Class<?> baseClass) {
		if (baseClass == TableContainer.class) {
			switch (derivedFeatureID) {
				case 24: return 16;
				case 25: return 17;
				default: return -1;
			}
		}
		return super.eBaseStructuralFeatureID(derivedFeatureID, baseClass);
	}

	/**
	 * Reverses eBaseStructuralFeatureID: TableContainer's 16 maps back to 24, 17 maps back to 25,
	 * and anything else gives -1.
	 */
	@Override
	public int eDerivedStructuralFeatureID(int baseFeatureID, Class<?> baseClass) {
		if (baseClass == TableContainer.class) {
			switch (baseFeatureID) {
				case 16: return 24;
				case 17: return 25;
				default: return -1;
			}
		}
		return super.eDerivedStructuralFeatureID(baseFeatureID, baseClass);
	}

} //MaterializedViewImpl
