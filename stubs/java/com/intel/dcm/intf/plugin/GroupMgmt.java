/* Stand-in for the management host's plug-in API, which cannot be had here. */
package com.intel.dcm.intf.plugin;

import com.intel.dcm.intf.plugin.helpers.*;
import com.intel.dcm.intf.plugin.helpers.pluginexceptions.*;

public interface GroupMgmt {
	void getNodesInGroup(NodeCommEventHandler nceh) throws PluginIllegalArgumentException;
	String getGroupedNodePropertyNameForID();
	String disableGroupPolicyMgmt(NodeCommEventHandler nceh) throws PluginIllegalArgumentException;
	void getEnclosuresInGroup(NodeCommEventHandler nceh) throws PluginIllegalArgumentException;
}
