package com.lanronia.diagram.emf.impl;

import com.lanronia.diagram.emf.DiagramPackage;
import com.lanronia.diagram.emf.ExplainPlanNode;
import com.lanronia.diagram.emf.ExplainPlanRelationship;

import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.InternalEObject;
import org.eclipse.emf.ecore.impl.ENotificationImpl;
import org.eclipse.emf.ecore.impl.EObjectImpl;

/**
 * <!-- begin-user-doc --> An implementation of the model object '<em><b>Explain Plan Relationship</b></em>'. <!-- end-user-doc -->
 * <p>
 * The following features are implemented:
 * <ul>
 * <li>{@link com.lanronia.diagram.emf.impl.ExplainPlanRelationshipImpl#getSource <em>Source</em>}</li>
 * <li>{@link com.lanronia.diagram.emf.impl.ExplainPlanRelationshipImpl#getTarget <em>Target</em>}</li>
 * </ul>
 * </p>
 *
 * @generated
 */
public class ExplainPlanRelationshipImpl extends EObjectImpl implements ExplainPlanRelationship {

    /**
     * The cached value of the '{@link #getSource() <em>Source</em>}' reference. <!-- begin-user-doc --> 
     * <!-- end-user-doc --> 
     * @see #getSource() 
     * @generated 
     * @ordered
     */
    protected ExplainPlanNode source;

    /**
     * The cached value of the '{@link #getTarget() <em>Target</em>}' reference. <!-- begin-user-doc --> 
     * <!-- end-user-doc --> 
     * @see #getTarget() 
     * @generated 
     * @ordered
     */
    protected ExplainPlanNode target;

    protected ExplainPlanRelationshipImpl() {
        super();
    }

    @Override
    protected EClass eStaticClass() {
        return DiagramPackage.Literals.EXPLAIN_PLAN_RELATIONSHIP;
    }

    public ExplainPlanNode getSource() {
        if (source != null && source.eIsProxy()) {
            InternalEObject oldSource = (InternalEObject)source;
            source = (ExplainPlanNode)eResolveProxy(oldSource);
            if (source != oldSource) {
                if (eNotificationRequired())
                    eNotify(new ENotificationImpl(this, Notification.RESOLVE, 0, oldSource, source));
            }
        }
        return source;
    }

    public ExplainPlanNode basicGetSource() {
        return source;
    }

    public void setSource(ExplainPlanNode newSource) {
        ExplainPlanNode oldSource = source;
        source = newSource;
        if (eNotificationRequired())
            eNotify(new ENotificationImpl(this, Notification.SET, 0, oldSource, source));
    }

    public ExplainPlanNode getTarget() {
        if (target != null && target.eIsProxy()) {
            InternalEObject oldTarget = (InternalEObject)target;
            target = (ExplainPlanNode)eResolveProxy(oldTarget);
            if (target != oldTarget) {
                if (eNotificationRequired())
                    eNotify(new ENotificationImpl(this, Notification.RESOLVE, 1, oldTarget, target));
            }
        }
        return target;
    }

    public ExplainPlanNode basicGetTarget() {
        return target;
    }

    public void setTarget(ExplainPlanNode newTarget) {
        ExplainPlanNode oldTarget = target;
        target = newTarget;
        if (eNotificationRequired())
            eNotify(new ENotificationImpl(this, Notification.SET, 1, oldTarget, target));
    }

    @Override
    public Object eGet(int featureID, boolean resolve, boolean coreType) {
        switch (featureID) {
            case 0:
                if (resolve) return getSource();
                return basicGetSource();
            case 1:
                if (resolve) return getTarget();
                return basicGetTarget();
        }
        return super.eGet(featureID, resolve, coreType);
    }

    @Override
    public void eSet(int featureID, Object newValue) {
        switch (featureID) {
            case 0:
                setSource((ExplainPlanNode)newValue);
                return;
            case 1:
                setTarget((ExplainPlanNode)newValue);
                return;
        }
        super.eSet(featureID, newValue);
    }

    @Override
    public void eUnset(int featureID) {
        switch (featureID) {
            case 0:
                setSource((ExplainPlanNode)null);
                return;
            case 1:
                setTarget((ExplainPlanNode)null);
                return;
        }
        super.eUnset(featureID);
    }

    @Override
    public boolean eIsSet(int featureID) {
        switch (featureID) {
            case 0:
                return source != null;
            case 1:
                return target != null;
        }
        return super.eIsSet(featureID);
    }

} // ExplainPlanRelationshipImpl
