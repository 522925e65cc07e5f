/*
 * Query container that also carries an identity; declares no own members.
 */
package com.lanronia.diagram.emf;

public interface ViewContainer extends QueryContainer, IdentifiedObject
{
}
