/* Stand-in for the management host's plug-in API, which cannot be had here. */
package com.intel.dcm.intf.plugin;

import com.intel.dcm.intf.plugin.helpers.*;
import com.intel.dcm.intf.plugin.helpers.pluginexceptions.*;
import java.net.InetAddress;
import java.util.Properties;

public interface NodeMgmt {
	void connect(NodeCommEventHandler nceh) throws PluginIllegalArgumentException, PluginInitializationException;
	void disconnect(NodeCommEventHandler nceh) throws PluginIllegalArgumentException;
	void getNodeSysInfo(NodeCommEventHandler nceh) throws PluginIllegalArgumentException;
	void getNodeSysInfoBottomHalf(NodeCommEventHandler nceh) throws PluginIllegalArgumentException;
	void setNodeEventsDestinationAddress(NodeCommEventHandler nceh, InetAddress address) throws PluginIllegalArgumentException;
	void clearNodeEventsDestinationAddress(NodeCommEventHandler nceh) throws PluginIllegalArgumentException;
	void sendTestPlatformEvent(NodeCommEventHandler nceh) throws PluginIllegalArgumentException;
	void verifyEventRoute(NodeCommEventHandler nceh, InetAddress localAddress) throws PluginIllegalArgumentException;
	void registerOnEvents(NodeCommEventHandler nceh, NodeCapabilityType[] eventTypes) throws PluginIllegalArgumentException;
	void deregisterOnEvents(NodeCommEventHandler nceh, NodeCapabilityType[] eventTypes) throws PluginIllegalArgumentException;
	void getNodeSelState(NodeCommEventHandler nceh) throws PluginIllegalArgumentException;
	void getNodePowerOnOffState(NodeCommEventHandler nceh) throws PluginIllegalArgumentException;
	void setNodePowerOnOffState(NodeCommEventHandler nceh, SystemOnStatusData systemStatus, boolean isGraceful) throws PluginIllegalArgumentException;
	void executeNodePowerControl(NodeCommEventHandler nceh, PowerControlOption option) throws PluginIllegalArgumentException;
	PlatformEventData parsePlatformEvent(byte[] rawEvent) throws PluginIllegalArgumentException;
	byte[] getNodeSNMPEngineID();
	boolean setNodeProperties(Properties nodeProperties) throws PluginIllegalArgumentException, PluginInitializationException;
	void getNodeCapabilities(NodeCommEventHandler nceh) throws PluginIllegalArgumentException;
	void recycleNodeEventResource(NodeCommEventHandler nceh, String pefResource) throws PluginIllegalArgumentException;
	void setNodeLocationInfo(NodeCommEventHandler nceh, LocationInfo info) throws PluginIllegalArgumentException;
}
