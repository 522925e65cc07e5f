/*
 * Gives a model object DDL text, an object identifier and a synonym identifier, and shares the
 * constants PUBLIC, a single space and a dot with every implementer.
 */
package com.lanronia.diagram.emf;

import com.lanronia.dbobject.generic.ObjectIdentifier;

import org.eclipse.emf.ecore.EObject;

public interface IdentifiedObject extends EObject {
	public final String PUBLIC = "PUBLIC";
	public final String WS = " ";
	public final String DOT = ".";

	public String getDdl();

	public void setDdl(String value);

	public ObjectIdentifier getSynonymIdentifier();

	public void setSynonymIdentifier(ObjectIdentifier value);

	public ObjectIdentifier getObjectIdentifier();

	public void setObjectIdentifier(ObjectIdentifier value);
}
