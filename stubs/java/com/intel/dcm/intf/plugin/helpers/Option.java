/* Stand-in for the management host's plug-in API, which cannot be had here. */
package com.intel.dcm.intf.plugin.helpers;

public class Option {
	public OptionType type;
	public String value;

	public Option(OptionType type, String value) {
		this.type = type;
		this.value = value;
	}
}
