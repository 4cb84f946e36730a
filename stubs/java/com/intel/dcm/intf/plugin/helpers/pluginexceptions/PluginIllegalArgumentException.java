/* Stand-in for the management host's plug-in API, which cannot be had here. */
package com.intel.dcm.intf.plugin.helpers.pluginexceptions;

public class PluginIllegalArgumentException extends Exception {

	public PluginIllegalArgumentException() {
	}

	public PluginIllegalArgumentException(String message) {
		super(message);
	}
}
