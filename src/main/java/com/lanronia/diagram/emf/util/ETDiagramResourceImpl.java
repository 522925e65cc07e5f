package com.lanronia.diagram.emf.util;

import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.xmi.impl.XMIResourceImpl;

/**
 * Adds no behaviour of its own; loading and saving are inherited from XMIResourceImpl.
 */
public class ETDiagramResourceImpl extends XMIResourceImpl {
    public ETDiagramResourceImpl(URI uri) {
        super(uri);
    }
}
