/*
 * Creates an ETDiagramResourceImpl for each URI it is given, so resources made through this
 * factory load and save as XMI.
 */
package com.lanronia.diagram.emf.util;

import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.emf.ecore.resource.impl.ResourceFactoryImpl;

public class ETDiagramResourceFactoryImpl extends ResourceFactoryImpl {
    public Resource createResource(URI uri) {
        Resource result = new ETDiagramResourceImpl(uri);
        return result;
    }

}
