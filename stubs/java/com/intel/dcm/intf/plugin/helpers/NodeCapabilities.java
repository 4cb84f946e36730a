/* Stand-in for the management host's plug-in API, which cannot be had here. */
package com.intel.dcm.intf.plugin.helpers;

import java.util.EnumSet;
import java.util.Set;

public class NodeCapabilities {
	private final EnumSet<NodeCapabilityType> capabilities = EnumSet.noneOf(NodeCapabilityType.class);

	public void addCapability(NodeCapabilityType type) {
		capabilities.add(type);
	}

	public Set<NodeCapabilityType> getCapabilities() {
		return capabilities;
	}
}
