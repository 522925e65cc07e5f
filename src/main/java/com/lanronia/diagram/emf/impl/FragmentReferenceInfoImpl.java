package com.lanronia.diagram.emf.impl;

import com.lanronia.diagram.emf.DiagramPackage;
import com.lanronia.diagram.emf.FragmentReferenceInfo;
import com.idera.sql.model.ifaces.ISQLFragment;

import org.apache.commons.lang.StringUtils;
import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.impl.ENotificationImpl;
import org.eclipse.emf.ecore.impl.EObjectImpl;

/**
 * <!-- begin-user-doc --> An implementation of the model object '<em><b>Fragment Reference Info</b></em>'. <!--
 * end-user-doc -->
 * <p>
 * The following features are implemented:
 * <ul>
 * <li>{@link com.lanronia.diagram.emf.impl.FragmentReferenceInfoImpl#getFragment <em>Fragment</em>}</li>
 * <li>{@link com.lanronia.diagram.emf.impl.FragmentReferenceInfoImpl#getText <em>Text</em>}</li>
 * <li>{@link com.lanronia.diagram.emf.impl.FragmentReferenceInfoImpl#getStart <em>Start</em>}</li>
 * <li>{@link com.lanronia.diagram.emf.impl.FragmentReferenceInfoImpl#getEnd <em>End</em>}</li>
 * </ul>
 * </p>
 * 
 * @generated
 */
public class FragmentReferenceInfoImpl
    extends EObjectImpl
    implements FragmentReferenceInfo {
    
    /**
     * The default value of the '{@link #getFragment() <em>Fragment</em>}' attribute. <!-- begin-user-doc --> <!--
     * end-user-doc -->
     * 
     * @see #getFragment()
     * @generated
     * @ordered
     */
    protected static final ISQLFragment FRAGMENT_EDEFAULT = null;

    /**
     * The cached value of the '{@link #getFragment() <em>Fragment</em>}' attribute. <!-- begin-user-doc --> <!--
     * end-user-doc -->
     * 
     * @see #getFragment()
     * @generated
     * @ordered
     */
    protected ISQLFragment fragment = FRAGMENT_EDEFAULT;

    /**
     * The default value of the '{@link #getText() <em>Text</em>}' attribute. <!-- begin-user-doc --> <!--
     * end-user-doc -->
     * 
     * @see #getText()
     * @generated
     * @ordered
     */
    protected static final String TEXT_EDEFAULT = null;

    /**
     * The cached value of the '{@link #getText() <em>Text</em>}' attribute. <!-- begin-user-doc --> <!--
     * end-user-doc -->
     * 
     * @see #getText()
     * @generated
     * @ordered
     */
    protected String text = TEXT_EDEFAULT;

    /**
     * The default value of the '{@link #getStart() <em>Start</em>}' attribute. <!-- begin-user-doc --> <!--
     * end-user-doc -->
     * 
     * @see #getStart()
     * @generated
     * @ordered
     */
    protected static final int START_EDEFAULT = 0;

    /**
     * The cached value of the '{@link #getStart() <em>Start</em>}' attribute. <!-- begin-user-doc --> <!--
     * end-user-doc -->
     * 
     * @see #getStart()
     * @generated
     * @ordered
     */
    protected int start = START_EDEFAULT;

    /**
     * The default value of the '{@link #getEnd() <em>End</em>}' attribute. <!-- begin-user-doc --> <!-- end-user-doc -->
     * 
     * @see #getEnd()
     * @generated
     * @ordered
     */
    protected static final int END_EDEFAULT = 0;

    /**
     * The cached value of the '{@link #getEnd() <em>End</em>}' attribute. <!-- begin-user-doc --> <!-- end-user-doc -->
     * 
     * @see #getEnd()
     * @generated
     * @ordered
     */
    protected int end = END_EDEFAULT;

    protected FragmentReferenceInfoImpl() {
        super();
    }

    @Override
    protected EClass eStaticClass() {
        return DiagramPackage.Literals.FRAGMENT_REFERENCE_INFO;
    }

    public ISQLFragment getFragment() {
        return fragment;
    }

    public void setFragment(ISQLFragment newFragment) {
        ISQLFragment oldFragment = fragment;
        fragment = newFragment;
        if (eNotificationRequired()) {
            eNotify(new ENotificationImpl(this, Notification.SET, 0, oldFragment, fragment));
        }
    }

    public String getText() {
        return text;
    }

    public void setText(String newText) {
        String oldText = text;
        text = newText;
        if (eNotificationRequired()) {
            eNotify(new ENotificationImpl(this, Notification.SET, 1,
                oldText, text));
        }
    }

    public int getStart() {
        return start;
    }

    public void setStart(int newStart) {
        int oldStart = start;
        start = newStart;
        if (eNotificationRequired()) {
            eNotify(new ENotificationImpl(this, Notification.SET, 2,
                oldStart, start));
        }
    }

    public int getEnd() {
        return end;
    }

    public void setEnd(int newEnd) {
        int oldEnd = end;
        end = newEnd;
        if (eNotificationRequired()) {
            eNotify(new ENotificationImpl(this, Notification.SET, 3, oldEnd,
                end));
        }
    }

    @Override
    public Object eGet(int featureID, boolean resolve, boolean coreType) {
        switch (featureID) {
            case 0:
                return getFragment();
            case 1:
                return getText();
            case 2:
                return getStart();
            case 3:
                return getEnd();
        }
        return super.eGet(featureID, resolve, coreType);
    }

    @Override
    public void eSet(int featureID, Object newValue) {
        switch (featureID) {
            case 0:
                setFragment((ISQLFragment)newValue);
                return;
            case 1:
                setText((String)newValue);
                return;
            case 2:
                setStart((Integer)newValue);
                return;
            case 3:
                setEnd((Integer)newValue);
                return;
        }
        super.eSet(featureID, newValue);
    }

    @Override
    public void eUnset(int featureID) {
        switch (featureID) {
            case 0:
                setFragment(FRAGMENT_EDEFAULT);
                return;
            case 1:
                setText(TEXT_EDEFAULT);
                return;
            case 2:
                setStart(START_EDEFAULT);
                return;
            case 3:
                setEnd(END_EDEFAULT);
                return;
        }
        super.eUnset(featureID);
    }

    @Override
    public boolean eIsSet(int featureID) {
        switch (featureID) {
            case 0:
                return FRAGMENT_EDEFAULT == null ? fragment != null : !FRAGMENT_EDEFAULT.equals(fragment);
            case 1:
                return TEXT_EDEFAULT == null ? text != null : !TEXT_EDEFAULT.equals(text);
            case 2:
                return start != START_EDEFAULT;
            case 3:
                return end != END_EDEFAULT;
        }
        return super.eIsSet(featureID);
    }

    @Override
    public String toString() {
        return super.toString();
    }

    @Override
    public boolean equals(Object obj) {
        if ((obj == null) || !(obj instanceof FragmentReferenceInfo)) {
            return false;
        }
        final FragmentReferenceInfo other = (FragmentReferenceInfo)obj;
        return StringUtils.equals(this.text, other.getText()) && (this.start == other.getStart())
            && (this.end == other.getEnd());
    }

    @Override
    public int hashCode() {
        int result = 7;
        result = 17 * result + ((this.text == null) ? 0 : text.hashCode());
        result = 17 * result + this.start;
        result = 17 * result + this.end;
        return result;
    }

    public int compareTo(FragmentReferenceInfo other) {
        return this.start - other.getStart();
    }

} // FragmentReferenceInfoImpl
