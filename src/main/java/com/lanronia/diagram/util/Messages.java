/*
 * Holds localized message strings in public static fields, which NLS fills from this class's
 * resource bundle when the class first loads.
 */
package com.lanronia.diagram.util;

import org.eclipse.osgi.util.NLS;

public class Messages extends NLS {
	private static final String BUNDLE_NAME = Messages.class.getName();
	/**
	 * NLS assigns each field the bundle value whose key matches the field name exactly.
	 */
	public static String DatabaseObjectNameWithAlias;
	public static String DatabaseObjectName;
	public static String DatabaseObjectNameWithAlias2;
	public static String DatabaseObjectName2;

	static {
		// initialize resource bundle
		NLS.initializeMessages(BUNDLE_NAME, Messages.class);
	}

	private Messages() {
	}
}
