package com.lanronia.diagram.emf;

import java.util.List;

/**
 * Used for identifying the tables that can behave as containers of indexes
 */
public interface TableContainer extends IdentifiedObject, ContainerNode
{

	/*
	 * Get all the indexes defined on this table
	 */
	List<Index> getIndexes();
	
	/**
	 * Explain plan nodes that refer to this table container.
	 */
	List<SourceExplainPlanNode> getExplainPlanNodes();
}
