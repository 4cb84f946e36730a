/* Stand-in for the management host's plug-in API, which cannot be had here. */
package com.intel.dcm.intf.plugin.helpers;

public class NodeSysInfo {
	public String nodeDesc;
	public String deviceType;
	public String assetTag;
	public String deviceModel;
	public String systemGuid;
	public String nodePlatformId;
	public String mngFirmwareType;
}
