/*
 * EMF implementation of an explain-plan node whose extra feature, ID 7, is a plain reference to a
 * CTE that may be a proxy. The getter resolves proxies lazily, setter and reflective eSet/eUnset
 * send SET notifications, and other feature IDs fall through to ExplainPlanNodeImpl.
 */
package com.lanronia.diagram.emf.impl;

import com.lanronia.diagram.emf.CTE;
import com.lanronia.diagram.emf.CTEExplainPlanNode;
import com.lanronia.diagram.emf.DiagramPackage;

import org.apache.commons.lang.StringUtils;
import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.InternalEObject;
import org.eclipse.emf.ecore.impl.ENotificationImpl;

public class CTEExplainPlanNodeImpl extends ExplainPlanNodeImpl implements CTEExplainPlanNode
{
	protected CTE cte;

	protected CTEExplainPlanNodeImpl()
	{
		super();
	}

	@Override
	protected EClass eStaticClass()
	{
		return DiagramPackage.Literals.CTE_EXPLAIN_PLAN_NODE;
	}

	@Override
	public CTE getCte()
	{
		// Only a proxy is resolved; the result replaces the field so later calls skip resolution,
		// and RESOLVE is sent only when a different object came back.
		if (cte != null && cte.eIsProxy())
		{
			InternalEObject oldCte = (InternalEObject)cte;
			cte = (CTE)eResolveProxy(oldCte);
			if (cte != oldCte)
			{
				if (eNotificationRequired())
					eNotify(new ENotificationImpl(this, Notification.RESOLVE, 7, oldCte, cte));
			}
		}
		return cte;
	}

	public CTE basicGetCte()
	{
		return cte;
	}

	@Override
	public void setCte(CTE newCte)
	{
		CTE oldCte = cte;
		cte = newCte;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 7, oldCte, cte));
	}

	@Override
	public Object eGet(int featureID, boolean resolve, boolean coreType)
	{
		switch (featureID)
		{
			case 7:
				// With resolve false the stored reference is returned as is, possibly still an
				// unresolved proxy.
				if (resolve)
					return getCte();
				return basicGetCte();
		}
		return super.eGet(featureID, resolve, coreType);
	}

	@Override
	public void eSet(int featureID, Object newValue)
	{
		switch (featureID)
		{
			case 7:
				setCte((CTE)newValue);
				return;
		}
		super.eSet(featureID, newValue);
	}

	@Override
	public void eUnset(int featureID)
	{
		switch (featureID)
		{
			case 7:
				setCte((CTE)null);
				return;
		}
		super.eUnset(featureID);
	}

	@Override
	public boolean eIsSet(int featureID)
	{
		switch (featureID)
		{
			case 7:
				return cte != null;
		}
		return super.eIsSet(featureID);
	}

	public String toString()
	{
		// StringUtils.isEmpty covers null and "", so then only the name shows; name "scan" with
		// option "full" gives "scan (full)".
		return StringUtils.isEmpty(option) ? name : name + " (" + option + ")";
	}
}
