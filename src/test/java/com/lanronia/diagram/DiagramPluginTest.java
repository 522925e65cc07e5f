/*
 * Boots an OSGi framework, installs the Eclipse and OSGi bundles found on the test class path and
 * the plug-in's own bundle, and checks the activator's life cycle through that bundle. After start
 * the activator is the shared default bound to the bundle, and an exception it logs reaches the
 * platform log with the plug-in ID. After stop the default is cleared.
 */
package com.lanronia.diagram;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;
import java.util.ServiceLoader;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import org.eclipse.equinox.log.ExtendedLogEntry;
import org.eclipse.osgi.framework.log.FrameworkLogEntry;
import org.junit.jupiter.api.Test;
import org.osgi.framework.Bundle;
import org.osgi.framework.BundleContext;
import org.osgi.framework.Constants;
import org.osgi.framework.launch.Framework;
import org.osgi.framework.launch.FrameworkFactory;
import org.osgi.service.log.LogEntry;
import org.osgi.service.log.LogReaderService;

/**
 * The plug-in's bundle started in Equinox with the Eclipse bundles it requires.
 */
class DiagramPluginTest {

	@Test
	void theActivatorStartsLogsToThePlatformLogAndStops() throws Exception {
		Path storage = Files.createTempDirectory("diagram-osgi");
		Map<String, String> config = new HashMap<String, String>();
		config.put(Constants.FRAMEWORK_STORAGE, storage.toString());
		config.put(Constants.FRAMEWORK_STORAGE_CLEAN, Constants.FRAMEWORK_STORAGE_CLEAN_ONFIRSTINIT);
		// The first FrameworkFactory that ServiceLoader finds supplies the framework, and its
		// storage is wiped on first initialization so bundles from an earlier run are not reused.
		Framework framework = ServiceLoader.load(FrameworkFactory.class).iterator().next().newFramework(config);
		framework.start();
		try {
			BundleContext context = framework.getBundleContext();
			String frameworkJar = Framework.class.getProtectionDomain().getCodeSource().getLocation().getPath();
			for (String entry : System.getProperty("java.class.path").split(File.pathSeparator)) {
				// The framework's own jar is skipped because it already runs as the system bundle;
				// reference: installs each entry in place.
				if ((entry.contains("/org/eclipse/") || entry.contains("/org/osgi/org.osgi.") || entry.contains("org.apache.felix.scr"))
						&& !entry.equals(frameworkJar)) {
					context.installBundle("reference:file:" + entry);
				}
			}
			Bundle plugin = context.installBundle("reference:file:"
					+ DiagramPlugin.class.getProtectionDomain().getCodeSource().getLocation().getPath());
			for (Bundle bundle : context.getBundles()) {
				if (bundle.getSymbolicName().equals("org.apache.felix.scr") || bundle.getSymbolicName().equals("org.eclipse.core.runtime")) {
					bundle.start();
				}
			}
			BlockingQueue<LogEntry> logged = new ArrayBlockingQueue<LogEntry>(10);
			context.getService(context.getServiceReference(LogReaderService.class)).addLogListener(logged::offer);

			plugin.start();
			// The activator is loaded through the bundle and called by reflection, since the copy
			// on the test class path is a different class from the one the bundle started.
			Class<?> activator = plugin.loadClass(DiagramPlugin.class.getName());
			Object started = activator.getMethod("getDefault").invoke(null);
			assertEquals(activator, started.getClass());
			assertEquals(plugin, activator.getMethod("getBundle").invoke(started));

			IllegalStateException failure = new IllegalStateException("diagram failure");
			activator.getMethod("logException", Throwable.class, int.class).invoke(null, failure, 4);
			LogEntry entry = logged.poll(10, TimeUnit.SECONDS);
			// Other bundles may log while starting, so entries are read until the one carrying
			// this exception arrives; the queue holds ten, and offer drops entries once it is
			// full.
			while (entry != null && entry.getException() != failure) {
				entry = logged.poll(10, TimeUnit.SECONDS);
			}
			assertSame(failure, entry.getException());
			// The log entry's context is the framework log entry, whose entry field must hold the
			// plug-in ID.
			FrameworkLogEntry status = (FrameworkLogEntry) ((ExtendedLogEntry) entry).getContext();
			assertEquals(DiagramPlugin.PLUGIN_ID, status.getEntry());
			assertTrue(entry.getMessage().contains("diagram failure"));

			plugin.stop();
			assertNull(activator.getMethod("getDefault").invoke(null));
		} finally {
			framework.stop();
			framework.waitForStop(10000);
		}
	}
}
