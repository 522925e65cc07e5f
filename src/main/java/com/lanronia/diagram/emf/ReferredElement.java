/*
 * Any model object whose references in SQL text are listed as fragment reference infos.
 */
package com.lanronia.diagram.emf;

import java.util.List;

import org.eclipse.emf.ecore.EObject;

public interface ReferredElement extends EObject {
	public List<FragmentReferenceInfo> getReferenceInfos();
}
