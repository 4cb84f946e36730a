/* Stand-in for the management host's plug-in logger, which cannot be had here. */
package com.intel.dcm.core;

public class PluginLogger {

	public static void info(String message) {
		System.out.println("INFO " + message);
	}

	public static void error(String message) {
		System.out.println("ERROR " + message);
	}
}
