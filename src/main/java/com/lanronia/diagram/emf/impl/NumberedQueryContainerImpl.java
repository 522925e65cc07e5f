/*
 * Abstract query container that adds one nullable Integer attribute, the number, under feature ID
 * 21, the next ID after the 13 to 20 used by QueryContainerImpl. Reflective access for ID 21 is
 * handled here, and every other ID passes to QueryContainerImpl.
 */
package com.lanronia.diagram.emf.impl;

import com.lanronia.diagram.emf.DiagramPackage;
import com.lanronia.diagram.emf.NumberedQueryContainer;

import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.impl.ENotificationImpl;

/**
 * An implementation of the model object '<em><b>Numbered Query Container</b></em>'.
 * <p>
 * The following features are implemented:
 * <ul>
 *   <li>{@link com.lanronia.diagram.emf.impl.NumberedQueryContainerImpl#getNumber <em>Number</em>}</li>
 * </ul>
 * </p>
 */
public abstract class NumberedQueryContainerImpl extends QueryContainerImpl implements NumberedQueryContainer {
	/**
	 * The default value of the '{@link #getNumber() <em>Number</em>}' attribute.
	 * @see #getNumber()
	 */
	protected static final Integer NUMBER_EDEFAULT = null;

	/**
	 * The cached value of the '{@link #getNumber() <em>Number</em>}' attribute.
	 * @see #getNumber()
	 */
	protected Integer number = NUMBER_EDEFAULT;

	protected NumberedQueryContainerImpl() {
		super();
	}

	@Override
	protected EClass eStaticClass() {
		return DiagramPackage.Literals.NUMBERED_QUERY_CONTAINER;
	}

	public Integer getNumber() {
		return number;
	}

	/**
	 * The new value is stored before anything else. A SET notification carrying feature 21 and the
	 * old and new values is built only when eNotificationRequired reports that listeners are
	 * present.
	 */
	public void setNumber(Integer newNumber) {
		Integer oldNumber = number;
		number = newNumber;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 21, oldNumber, number));
	}

	@Override
	public Object eGet(int featureID, boolean resolve, boolean coreType) {
		switch (featureID) {
			case 21:
				return getNumber();
		}
		return super.eGet(featureID, resolve, coreType);
	}

	@Override
	public void eSet(int featureID, Object newValue) {
		switch (featureID) {
			case 21:
				setNumber((Integer)newValue);
				return;
		}
		super.eSet(featureID, newValue);
	}

	@Override
	public void eUnset(int featureID) {
		switch (featureID) {
			case 21:
				setNumber(NUMBER_EDEFAULT);
				return;
		}
		super.eUnset(featureID);
	}

	@Override
	public boolean eIsSet(int featureID) {
		switch (featureID) {
			case 21:
				// Because the default is null, the number counts as set exactly when it is
				// non-null. Setting it to null therefore has the same effect as unsetting it.
				return NUMBER_EDEFAULT == null ? number != null : !NUMBER_EDEFAULT.equals(number);
		}
		return super.eIsSet(featureID);
	}

	@Override
	public String toString() {
		// A proxy keeps the plain superclass text.
		if (eIsProxy()) return super.toString();

		StringBuffer result = new StringBuffer(super.toString());
		// For a number of 3 this appends " (number: 3)", and for an unset number it appends "
		// (number: null)".
		result.append(" (number: ");
		result.append(number);
		result.append(')');
		return result.toString();
	}

} //NumberedQueryContainerImpl
