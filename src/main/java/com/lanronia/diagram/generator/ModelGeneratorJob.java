package com.lanronia.diagram.generator;

import com.lanronia.dboptimizer.core.connection.IConnectionPoolProvider;
import com.lanronia.diagram.emf.Index;
import com.lanronia.diagram.emf.RootQuery;

import java.util.Collection;
import java.util.Map;
import java.util.Set;

import org.eclipse.core.runtime.jobs.Job;

/**
 * This is the extension of the job that manages the execution of a model generator,
 * allowing it to be run as a background process.
 *
 */
public abstract class ModelGeneratorJob extends Job {

	/**
	 * Shared with subclasses, which get their connections through it.
	 */
	protected IConnectionPoolProvider poolProvider;
	
	public ModelGeneratorJob(String jobName, IConnectionPoolProvider poolProvider) {
		// The job name is passed to the Eclipse Job, which shows it while the job runs in the
		// background.
		super(jobName);
		this.poolProvider = poolProvider;
	}
	
	/**
	 * Returns the generated Model
	 */
	public abstract RootQuery getModel(); 

	/**
	 * Returns the errors that happened during model generation
	 */
	public abstract Map<Integer, Set<String>> getErrors();
	
	/**
	 * Returns a list of suggested indexes
	 */
	public abstract Collection<Index> getSuggestedIndexes();
	
	/**
	 * Returns true if this process was cancelled
	 */
	public abstract boolean isCancelled();
	
}
