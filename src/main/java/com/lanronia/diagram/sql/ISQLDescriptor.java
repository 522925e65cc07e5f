package com.lanronia.diagram.sql;

import com.lanronia.diagram.emf.ContainerNode;
import com.lanronia.diagram.emf.ReferredElement;

import java.util.Collection;

/**
 * Interface for classes that composes a SQL descriptor.
 */
public interface ISQLDescriptor {
	
	/**
	 * Analyze all the context relationships represented by this object and generate the sql text.
	 * Should be invoked before getSQL or getContext, or they will return null.
	 */
	void analyze();
	
	/**
	 * Get the final sql string resulting from merging all the components of this descriptor.
	 * @return the SQL generated, or null if not analyzed.
	 */
	String getSQL();
	
	/**
	 * @return SQL with literals removed and whitespace replaced with single space
	 */
	String getFilteredSQL();
	
	/**
	 * Get references to the relevant database objects, detected during analysis.
	 * @return a collection with the objects, or null if not analyzed.
	 */
	Collection<ReferredElement> getContext();
	
	/**
	 * Get references to relevant containers found during analysis.
	 * @return a collection with the container nodes, or null if not analyzed.
	 */
	Collection<ContainerNode> getContextNodes();

}
