package com.lanronia.diagram.emf.util;

import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.emf.ecore.resource.impl.ResourceFactoryImpl;

/**
 * <!-- begin-user-doc -->
 * The <b>Resource Factory</b> associated with the package.
 * <!-- end-user-doc -->
 * @see com.lanronia.diagram.emf.util.DiagramResourceImpl
 * @generated
 */
public class DiagramResourceFactoryImpl extends ResourceFactoryImpl {
	/**
     * Creates an instance of the resource factory.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @generated
	 */
	public DiagramResourceFactoryImpl() {
		super();
	}

	/**
     * Creates an instance of the resource.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @generated
	 */
	@Override
	public Resource createResource(URI uri) {
	    DiagramResourceImpl result = new DiagramResourceImpl(uri);
	    return result;
	}

} //DiagramResourceFactoryImpl
