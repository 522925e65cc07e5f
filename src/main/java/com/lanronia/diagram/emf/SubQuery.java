/*
 * Marker type for a nested query; it adds nothing to Query.
 */
package com.lanronia.diagram.emf;

public interface SubQuery extends Query
{
}
