/* Stand-in for the management host's plug-in API, which cannot be had here. */
package com.intel.dcm.intf.plugin.helpers;

public class PropertyEx {
	public String name;
	public Option[] options;

	public PropertyEx(String name, Option[] options) {
		this.name = name;
		this.options = options;
	}
}
