package com.lanronia.diagram.emf.util;

import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.resource.impl.ResourceImpl;

/**
 * Adds no behaviour of its own; loading and saving are inherited from ResourceImpl.
 */
public class ETDiagramResourceImpl extends ResourceImpl {
    public ETDiagramResourceImpl(URI uri) {
        super(uri);
    }
}
