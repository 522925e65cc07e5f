/*
 * A materialized view is treated both as a view container and as a table container.
 */
package com.lanronia.diagram.emf;

public interface MaterializedView extends ViewContainer, TableContainer {
}
