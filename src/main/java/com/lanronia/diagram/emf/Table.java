/*
 * A table is both a container node and an index-holding table container.
 */
package com.lanronia.diagram.emf;

public interface Table extends ContainerNode, TableContainer
{
}
