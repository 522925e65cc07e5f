package com.lanronia.diagram;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.MultiStatus;
import org.eclipse.core.runtime.Plugin;
import org.eclipse.core.runtime.Status;
import org.osgi.framework.BundleContext;

/**
 * Plugin activator kept as a static singleton, so the static helpers below can reach the bundle
 * log and symbolic name.
 */
public class DiagramPlugin extends Plugin {
	public static final String PLUGIN_ID = "com.lanronia.diagram";
	private static DiagramPlugin plugin;
	
	/**
	 * Constructor
	 */
	public DiagramPlugin() {
		// The shared instance is set here and cleared in stop(), so getDefault() returns null once
		// the bundle has stopped.
		plugin = this;		
	}

	/**
	 * start method
	 */
	public void start(BundleContext context) throws Exception {
		super.start(context);
	}

	/**
	 * stop method
	 */
	public void stop(BundleContext context) throws Exception {
		plugin = null;
		super.stop(context);
	}

	/**
	 * Returns the default plugin 
	 * @return singleton plugin instance
	 */
	public static DiagramPlugin getDefault() {
		return plugin;
	}

	/**
	 * Log the exception and status.
	 * @param exception
	 * @param status
	 */
	public static void logException(Throwable exception, int status) {
		// Works only while the plugin is active, because getDefault() is null after stop(). The
		// exception must be non-null.
		getDefault().getLog().log(createErrorStatus(exception.getLocalizedMessage(),exception, status));
	}

	/**
	 * Log the exception, message and status.
	 * @param exception
	 * @param errorMessage
	 * @param status
	 */
	public static void logException(Throwable exception, String errorMessage, int status) {
		getDefault().getLog().log(createErrorStatus(exception.getLocalizedMessage(),errorMessage,exception, status));
		
	}

	/**
	 * Create IStatus object.
	 * @param message
	 * @param exception
	 * @param status
	 * @return
	 */
	public static IStatus createErrorStatus(String message, Throwable exception, int status) {
		return new Status(status, getDefault().getBundle().getSymbolicName(),message,exception);
	}

	/**
	 * Create IStatus object.
	 * @param message
	 * @param errorMessage
	 * @param exception
	 * @param status
	 * @return
	 */
	public static IStatus createErrorStatus(String message, String errorMessage, Throwable exception, int status) {
		// The child status carries errorMessage and the exception. The outer MultiStatus takes the
		// exception's localized message as its own message.
		IStatus childStatus = new Status(status, getDefault().getBundle().getSymbolicName(),errorMessage,exception);
		return new MultiStatus(getDefault().getBundle().getSymbolicName(),status, new IStatus[]{childStatus},message,exception);
	}

}
