/*
 * Combines view-container, numbered query-container and table-container behaviour; declares
 * nothing itself.
 */
package com.lanronia.diagram.emf;

public interface View extends ViewContainer, NumberedQueryContainer, TableContainer
{
}
