/*
 * Query model node that inherits all state and behaviour from QueryImpl and only reports the
 * SUB_QUERY metaclass, so EMF reflection and notifications identify instances as subqueries.
 */
package com.lanronia.diagram.emf.impl;

import com.lanronia.diagram.emf.DiagramPackage;
import com.lanronia.diagram.emf.SubQuery;

import org.eclipse.emf.ecore.EClass;

public class SubQueryImpl extends QueryImpl implements SubQuery {
	protected SubQueryImpl() {
		super();
	}

	@Override
	protected EClass eStaticClass() {
		return DiagramPackage.Literals.SUB_QUERY;
	}

} // SubQueryImpl
