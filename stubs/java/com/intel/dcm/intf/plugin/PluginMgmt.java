/* Stand-in for the management host's plug-in API, which cannot be had here. */
package com.intel.dcm.intf.plugin;

import com.intel.dcm.intf.plugin.helpers.NodeCapabilities;
import com.intel.dcm.intf.plugin.helpers.PropertyEx;
import com.intel.dcm.intf.plugin.helpers.pluginexceptions.*;
import java.util.Properties;

public interface PluginMgmt {
	PropertyEx[] getPluginProperties();
	NodeCapabilities getPluginCapabilities();
	NodeMgmt getNodeMgmtInstance(Properties nodeProperties) throws PluginIllegalArgumentException, PluginInitializationException;
	ServerMgmt getServerMgmtInstance(Properties serverProperties) throws PluginIllegalArgumentException, PluginInitializationException;
}
