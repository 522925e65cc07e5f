package com.lanronia.diagram.emf.impl;

import com.lanronia.diagram.emf.DiagramPackage;
import com.lanronia.diagram.emf.ExplainPlanNode;
import com.lanronia.diagram.emf.ExplainPlanNodeType;
import com.lanronia.diagram.emf.ExplainPlanRelationship;
import com.lanronia.diagram.generator.ExplainPlanModelUtil;

import java.util.Collection;
import java.util.List;

import org.apache.commons.lang.StringUtils;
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

public abstract class ExplainPlanNodeImpl extends EObjectImpl implements ExplainPlanNode {
    /**
	 * The default value of the '{@link #getName() <em>Name</em>}' attribute.
	 * <!-- begin-user-doc --><!-- end-user-doc -->
	 * @see #getName()
	 * @generated
	 * @ordered
	 */
	protected static final String NAME_EDEFAULT = null;

    /**
	 * The cached value of the '{@link #getName() <em>Name</em>}' attribute.
	 * <!-- begin-user-doc --><!-- end-user-doc -->
	 * @see #getName()
	 * @generated
	 * @ordered
	 */
	protected String name = NAME_EDEFAULT;

    /**
	 * The default value of the '{@link #getType() <em>Type</em>}' attribute.
	 * <!-- begin-user-doc --><!-- end-user-doc -->
	 * @see #getType()
	 * @generated
	 * @ordered
	 */
	protected static final ExplainPlanNodeType TYPE_EDEFAULT = ExplainPlanNodeType.SOURCE;

    /**
	 * The cached value of the '{@link #getType() <em>Type</em>}' attribute.
	 * <!-- begin-user-doc --><!-- end-user-doc -->
	 * @see #getType()
	 * @generated
	 * @ordered
	 */
	protected ExplainPlanNodeType type = TYPE_EDEFAULT;

    /**
	 * The default value of the '{@link #getOption() <em>Option</em>}' attribute.
	 * <!-- begin-user-doc --><!-- end-user-doc -->
	 * @see #getOption()
	 * @generated
	 * @ordered
	 */
	protected static final String OPTION_EDEFAULT = null;

    /**
	 * The cached value of the '{@link #getOption() <em>Option</em>}' attribute.
	 * <!-- begin-user-doc --><!-- end-user-doc -->
	 * @see #getOption()
	 * @generated
	 * @ordered
	 */
	protected String option = OPTION_EDEFAULT;

    /**
	 * The cached value of the '{@link #getParentNode() <em>Parent Node</em>}' reference.
	 * <!-- begin-user-doc --><!-- end-user-doc -->
	 * @see #getParentNode()
	 * @generated
	 * @ordered
	 */
	protected ExplainPlanNode parentNode;

    /**
	 * The cached value of the '{@link #getChildNodes() <em>Child Nodes</em>}' reference list.
	 * <!-- begin-user-doc --><!-- end-user-doc -->
	 * @see #getChildNodes()
	 * @generated
	 * @ordered
	 */
	protected EList<ExplainPlanNode> childNodes;

    /**
	 * The cached value of the '{@link #getSourceRels() <em>Source Rels</em>}' containment reference list.
	 * <!-- begin-user-doc --><!-- end-user-doc -->
	 * @see #getSourceRels()
	 * @generated
	 * @ordered
	 */
	protected EList<ExplainPlanRelationship> sourceRels;

    /**
	 * The cached value of the '{@link #getTargetRels() <em>Target Rels</em>}' reference list.
	 * <!-- begin-user-doc --><!-- end-user-doc -->
	 * @see #getTargetRels()
	 * @generated
	 * @ordered
	 */
	protected EList<ExplainPlanRelationship> targetRels;

    /**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
    protected ExplainPlanNodeImpl() {
		super();
	}

    /**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
    protected EClass eStaticClass() {
		return DiagramPackage.Literals.EXPLAIN_PLAN_NODE;
	}

    /**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
    public String getName() {
		return name;
	}

    /**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
    public void setName(String newName) {
		String oldName = name;
		name = newName;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 0, oldName, name));
	}

    /**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
    public ExplainPlanNodeType getType() {
		return type;
	}

    /**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
    public void setType(ExplainPlanNodeType newType) {
		ExplainPlanNodeType oldType = type;
		type = newType == null ? TYPE_EDEFAULT : newType;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 1, oldType, type));
	}

    /**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
    public String getOption() {
		return option;
	}

    /**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
    public void setOption(String newOption) {
		String oldOption = option;
		option = newOption;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 2, oldOption, option));
	}

    /**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
    public ExplainPlanNode getParentNode() {
		if (parentNode != null && parentNode.eIsProxy())
		{
			InternalEObject oldParentNode = (InternalEObject)parentNode;
			parentNode = (ExplainPlanNode)eResolveProxy(oldParentNode);
			if (parentNode != oldParentNode)
			{
				if (eNotificationRequired())
					eNotify(new ENotificationImpl(this, Notification.RESOLVE, 3, oldParentNode, parentNode));
			}
		}
		return parentNode;
	}

    /**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
    public ExplainPlanNode basicGetParentNode() {
		return parentNode;
	}

    /**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
    public void setParentNode(ExplainPlanNode newParentNode) {
		ExplainPlanNode oldParentNode = parentNode;
		parentNode = newParentNode;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 3, oldParentNode, parentNode));
	}

    /**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
    public List<ExplainPlanNode> getChildNodes() {
		if (childNodes == null)
		{
			childNodes = new EObjectResolvingEList<ExplainPlanNode>(ExplainPlanNode.class, this, 4);
		}
		return childNodes;
	}

    /**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
    public List<ExplainPlanRelationship> getSourceRels() {
		if (sourceRels == null)
		{
			sourceRels = new EObjectContainmentEList<ExplainPlanRelationship>(ExplainPlanRelationship.class, this, 5);
		}
		return sourceRels;
	}

    /**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
    public List<ExplainPlanRelationship> getTargetRels() {
		if (targetRels == null)
		{
			targetRels = new EObjectResolvingEList<ExplainPlanRelationship>(ExplainPlanRelationship.class, this, 6);
		}
		return targetRels;
	}

    /**
	 * <!-- begin-user-doc -->
	 * Returns true if the node has no target relationships.
	 * 
	 * <!-- end-user-doc -->
	 * @generated NOT
	 */
    public boolean isRoot() {
        return getTargetRels().isEmpty();
    }

    /**
     * <!-- begin-user-doc -->
     * Returns true if the source of every source relationship is of type SOURCE
     * (also when there are none).
     * <!-- end-user-doc -->
     * @generated NOT
     */
    public boolean isTablesLink() {
        for (ExplainPlanRelationship rel : getSourceRels()) {
            if (rel.getSource().getType() != ExplainPlanNodeType.SOURCE) {
                return false;
            }
        }
        return true;
    }

    /**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
    public NotificationChain eInverseRemove(InternalEObject otherEnd, int featureID, NotificationChain msgs) {
		switch (featureID)
		{
			case 5:
				return ((InternalEList<?>)getSourceRels()).basicRemove(otherEnd, msgs);
		}
		return super.eInverseRemove(otherEnd, featureID, msgs);
	}

    /**
	 * <!-- begin-user-doc -->
	 * Feature IDs: 0 name, 1 type, 2 option, 3 parent node, 4 child nodes,
	 * 5 source relationships, 6 target relationships.
	 * <!-- end-user-doc -->
	 * @generated
	 */
    public Object eGet(int featureID, boolean resolve, boolean coreType) {
		switch (featureID)
		{
			case 0:
				return getName();
			case 1:
				return getType();
			case 2:
				return getOption();
			case 3:
				if (resolve) return getParentNode();
				return basicGetParentNode();
			case 4:
				return getChildNodes();
			case 5:
				return getSourceRels();
			case 6:
				return getTargetRels();
		}
		return super.eGet(featureID, resolve, coreType);
	}

    /**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
    @SuppressWarnings("unchecked")
    public void eSet(int featureID, Object newValue) {
		switch (featureID)
		{
			case 0:
				setName((String)newValue);
				return;
			case 1:
				setType((ExplainPlanNodeType)newValue);
				return;
			case 2:
				setOption((String)newValue);
				return;
			case 3:
				setParentNode((ExplainPlanNode)newValue);
				return;
			case 4:
				getChildNodes().clear();
				getChildNodes().addAll((Collection<? extends ExplainPlanNode>)newValue);
				return;
			case 5:
				getSourceRels().clear();
				getSourceRels().addAll((Collection<? extends ExplainPlanRelationship>)newValue);
				return;
			case 6:
				getTargetRels().clear();
				getTargetRels().addAll((Collection<? extends ExplainPlanRelationship>)newValue);
				return;
		}
		super.eSet(featureID, newValue);
	}

    /**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
    public void eUnset(int featureID) {
		switch (featureID)
		{
			case 0:
				setName(NAME_EDEFAULT);
				return;
			case 1:
				setType(TYPE_EDEFAULT);
				return;
			case 2:
				setOption(OPTION_EDEFAULT);
				return;
			case 3:
				setParentNode((ExplainPlanNode)null);
				return;
			case 4:
				getChildNodes().clear();
				return;
			case 5:
				getSourceRels().clear();
				return;
			case 6:
				getTargetRels().clear();
				return;
		}
		super.eUnset(featureID);
	}

    /**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
    public boolean eIsSet(int featureID) {
		switch (featureID)
		{
			case 0:
				return NAME_EDEFAULT == null ? name != null : !NAME_EDEFAULT.equals(name);
			case 1:
				return type != TYPE_EDEFAULT;
			case 2:
				return OPTION_EDEFAULT == null ? option != null : !OPTION_EDEFAULT.equals(option);
			case 3:
				return parentNode != null;
			case 4:
				return childNodes != null && !childNodes.isEmpty();
			case 5:
				return sourceRels != null && !sourceRels.isEmpty();
			case 6:
				return targetRels != null && !targetRels.isEmpty();
		}
		return super.eIsSet(featureID);
	}

    /**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated NOT
	 */
    public String toString() {
        String nodeType = type == ExplainPlanNodeType.OTHER ? name : ExplainPlanModelUtil.getFullName(type);
        return StringUtils.isEmpty(option) ? nodeType : nodeType + " (" + option + ")";
    }

} //ExplainPlanNodeImpl
