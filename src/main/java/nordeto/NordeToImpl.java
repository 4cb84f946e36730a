/*
 * Talks to a Redfish HTTPS service on a managed enclosure through a shared HttpClientInterface and
 * answers each platform request by calling the supplied NodeCommEventHandler with either a result
 * or an exception. setNodeProperties stores the address, credentials, port, certificate-check flag
 * and timeout. connect applies those settings to the client, initialises it, checks the
 * pooled-nodes and chassis resources, and caches the asset tag and model that getNodeSysInfo later
 * reports. Thermal and power readings come from chassis metric resources by matching one named
 * array entry, and getNodeCapabilities probes those same two entries. Requests this class does not
 * serve report PluginUnsupportedOperationException through the handler, and a null handler is
 * thrown back to the caller as PluginIllegalArgumentException.
 */
package nordeto;

import com.intel.dcm.core.PluginLogger;
import com.intel.dcm.intf.plugin.GroupMgmt;
import com.intel.dcm.intf.plugin.NodeMgmt;
import com.intel.dcm.intf.plugin.NodeMonitoring;
import com.intel.dcm.intf.plugin.helpers.EntityProperty;
import com.intel.dcm.intf.plugin.helpers.InstantaneousPowerData;
import com.intel.dcm.intf.plugin.helpers.Loadfactors;
import com.intel.dcm.intf.plugin.helpers.LocationInfo;
import com.intel.dcm.intf.plugin.helpers.NodeCapabilities;
import com.intel.dcm.intf.plugin.helpers.NodeCapabilityType;
import com.intel.dcm.intf.plugin.helpers.NodeCommEventHandler;
import com.intel.dcm.intf.plugin.helpers.NodeSysInfo;
import com.intel.dcm.intf.plugin.helpers.PlatformEventData;
import com.intel.dcm.intf.plugin.helpers.PowerControlOption;
import com.intel.dcm.intf.plugin.helpers.StatisticsDomainId;
import com.intel.dcm.intf.plugin.helpers.SystemOnStatusData;
import com.intel.dcm.intf.plugin.helpers.ThermalMeasurementData;
import com.intel.dcm.intf.plugin.helpers.pluginexceptions.PluginCommunicationException;
import com.intel.dcm.intf.plugin.helpers.pluginexceptions.PluginIllegalArgumentException;
import com.intel.dcm.intf.plugin.helpers.pluginexceptions.PluginInitializationException;
import com.intel.dcm.intf.plugin.helpers.pluginexceptions.PluginOperationFailedException;
import com.intel.dcm.intf.plugin.helpers.pluginexceptions.PluginUnsupportedOperationException;

import java.io.IOException;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Properties;

import ni.httplib.HttpClientInterface;
import ni.httplib.HttpClientStub;
import ni.httplib.RedfishCommands;
import ni.httplib.SearchCondition;

public class NordeToImpl implements NodeMgmt, GroupMgmt, NodeMonitoring {

	/**
	 * Fallback for timeout when setNodeProperties gets no REQUESTED_TIMEOUT key; connect passes
	 * timeout to both the socket timeout and the connection timeout.
	 */
	static int defaultTimeout = 10;
	
	/**
	 * Connection settings are written by setNodeProperties and read only in connect, so a change
	 * takes effect at the next connect. The port is kept as text and parsed there; a non-numeric
	 * port makes connect report failure.
	 */
	String address = "";
	String user = "";
	String password = "";
	String port = "443";
	
	/**
	 * connect resets isConnected to false and sets it true only once both the pooled-node check
	 * and the chassis check pass; enableAuth becomes the client's certificate-verification flag.
	 */
	boolean isConnected = false;
	boolean enableAuth = false;
	int timeout = defaultTimeout;
	
	/**
	 * A single client serves every request: connect configures and initialises it, each reading
	 * method sends its requests through it, and disconnect closes it.
	 */
	HttpClientInterface client = new HttpClientStub();
	
	
	/**
	 * Paths relative to the host and port that connect sets on the client.
	 */
	public static final String RSA_CONNECT_URI = "/redfish/v1/Chassis/1";
	public static final String RSA_ROOT_URI = "/redfish/v1";
	public static final String RSA_MANAGER_URI = "/redfish/v1/Managers/1";
	public static final String RSA_THERMAL_URI = "/redfish/v1/Chassis/1/ThermalMetrics";
	public static final String RSA_POWER_URI = "/redfish/v1/Chassis/1/PowerMetrics";
	public static final String RSA_POOLEDNODE_URI = "/redfish/v1/PooledNodes";
	
	
	/**
	 * Shared body of every unsupported request: it throws on a null handler, since there is no
	 * other way to report that, and otherwise hands the handler a null result with
	 * PluginUnsupportedOperationException.
	 */
	private void unSupportFunction(NodeCommEventHandler nceh) throws PluginIllegalArgumentException {
		
		if (nceh == null) {
			throw new PluginIllegalArgumentException();
		}
		nceh.handleEvent(null, new PluginUnsupportedOperationException());
    }
    
	@Override
	public void getNodePowerMeasurement(NodeCommEventHandler nceh)
			throws PluginIllegalArgumentException {
		
		unSupportFunction(nceh);
		
	}

	@Override
	public void getNodePowerMeasurementEx(NodeCommEventHandler nceh,
			StatisticsDomainId domainId) throws PluginIllegalArgumentException {
		
		unSupportFunction(nceh);
		
	}

	@Override
	public void getNodeOutletThermalMeasurement(NodeCommEventHandler nceh)
			throws PluginIllegalArgumentException {
		
		unSupportFunction(nceh);
		
	}

	@Override
	public void getNodeAirflowMeasurement(NodeCommEventHandler nceh)
			throws PluginIllegalArgumentException {
		
		unSupportFunction(nceh);
		
	}

	@Override
	public void getNodeThermalMeasurement(NodeCommEventHandler nceh)
			throws PluginIllegalArgumentException {
		
		// With no handler the failure cannot be delivered as an event, so it is thrown to the
		// caller instead.
		if (nceh == null) {
			throw new PluginIllegalArgumentException();
		}
		
		ThermalMeasurementData thermal = new ThermalMeasurementData();
		
		try {
			
			// Asks for State and ReadingCelsius of the element in the Temperatures array whose
			// Name is "Chassis Intake Temp".
			ArrayList<String> keyList = new ArrayList<String>();
			keyList.add("State");
			keyList.add("ReadingCelsius");
			
			HashMap<String, String> retHashMap = RedfishCommands.GetValuesByCondition(client, RSA_THERMAL_URI, keyList, 
					new SearchCondition("Temperatures", "Name", "Chassis Intake Temp"));
			if (retHashMap != null && retHashMap.size() > 0){
				
				String state = retHashMap.get("State");
				String val = retHashMap.get("ReadingCelsius");
				// The reading is used only when State equals "Enabled" in any case and the value
				// is non-empty; otherwise an empty ThermalMeasurementData is still reported as
				// success. Example: State "enabled" with ReadingCelsius "24" sets average,
				// current, minimum and maximum all to 24, while "24.5" makes parseInt throw and
				// the catch below reports the exception.
				if (state != null && val != null && state.equalsIgnoreCase("Enabled") && val.length() > 0 ){					
					thermal.avgValue = Integer.parseInt(val);
					thermal.currentValue = thermal.avgValue;
					// There is only one sample, so minimum, maximum and average all take that one
					// value.
					thermal.maxValue = thermal.minValue = thermal.avgValue;
				}
			}
			
			nceh.handleEvent(thermal, null);
			
		} catch (Exception e) {
			// Any failure, from the HTTP request or from number parsing, is logged and delivered
			// as the handler's exception with a null result.
			PluginLogger.error("Get thermal failed  with exception:" + e.getMessage());
			nceh.handleEvent(null, e);
		}
	}

	@Override
	public void getNodeSensorMeasurement(NodeCommEventHandler nceh)
			throws PluginIllegalArgumentException {
		
		unSupportFunction(nceh);
		
	}

	@Override
	public void getNodeInstantaneousPowerData(NodeCommEventHandler nceh)
			throws PluginIllegalArgumentException {

		if (nceh == null) {
			throw new PluginIllegalArgumentException();
		}
		
		InstantaneousPowerData power = new InstantaneousPowerData();
		try {
			ArrayList<String> keyList = new ArrayList<String>();
			keyList.add("State");
			keyList.add("AverageConsumedWatts");
			
			// Reads State and AverageConsumedWatts from the PowerControl element named "System
			// Power Control"; for example "enabled" with "350" sets data to 350.
			HashMap<String, String> retHashMap = RedfishCommands.GetValuesByCondition(client, RSA_POWER_URI, keyList, 
					new SearchCondition("PowerControl", "Name", "System Power Control"));
			if (retHashMap != null && retHashMap.size() > 0){
				String state = retHashMap.get("State");
				String val = retHashMap.get("AverageConsumedWatts");
				if (state != null && val != null && state.equalsIgnoreCase("Enabled") && val.length() > 0 ){					
					power.data = Integer.parseInt(val);
				}
			}
			
			// When the entry is missing or not Enabled, an InstantaneousPowerData holding no
			// reading is still reported as success.
			nceh.handleEvent(power, null);
			
		} catch (Exception e) {
			PluginLogger.error("Get power failed  with exception:" + e.getMessage());
			nceh.handleEvent(null, e);
		}
		
	}

	@Override
	public void getAvailablePowerSamplingPeriods(NodeCommEventHandler nceh)
			throws PluginIllegalArgumentException {
		
		unSupportFunction(nceh);
		
	}

	@Override
	public void getAvailablePowerSamplingPeriodsEx(NodeCommEventHandler nceh,
			StatisticsDomainId domainId) throws PluginIllegalArgumentException {
		
		unSupportFunction(nceh);
		
	}

	@Override
	public void getAvailableThermalSamplingPeriods(NodeCommEventHandler nceh)
			throws PluginIllegalArgumentException {
		
		if (nceh == null) {
			throw new PluginIllegalArgumentException("The NodeCommEventHandler is null");
		}
		// The thermal sampling-period calls make no device request and report success with no
		// data, so callers see them as accepted.
		nceh.handleEvent(null, null);
	
	}

	@Override
	public void setPowerSamplingPeriod(NodeCommEventHandler nceh,
			int samplingPeriod) throws PluginIllegalArgumentException {

		unSupportFunction(nceh);
		
	}

	@Override
	public void removePowerSamplingPeriod(NodeCommEventHandler nceh)
			throws PluginIllegalArgumentException {

		unSupportFunction(nceh);
		
	}

	@Override
	public void setPowerSamplingPeriodEx(NodeCommEventHandler nceh,
			int samplingPeriod, StatisticsDomainId domainId)
			throws PluginIllegalArgumentException {

		unSupportFunction(nceh);
		
	}

	@Override
	public void removePowerSamplingPeriodEx(NodeCommEventHandler nceh,
			StatisticsDomainId domainId) throws PluginIllegalArgumentException {

		unSupportFunction(nceh);
		
	}

	@Override
	public void setThermalSamplingPeriod(NodeCommEventHandler nceh,
			int samplingPeriod) throws PluginIllegalArgumentException {
		
		if (nceh == null) {
			throw new PluginIllegalArgumentException("The NodeCommEventHandler is null");
		}
		nceh.handleEvent(null, null);
		
	}

	@Override
	public void removeThermalSamplingPeriod(NodeCommEventHandler nceh)
			throws PluginIllegalArgumentException {

		if (nceh == null){
		    throw new PluginIllegalArgumentException("event handler is null");
    	}
		nceh.handleEvent(null, null);
		
	}

	@Override
	public void getNodePowerMeasurementInCorrectionTime(
			NodeCommEventHandler nceh) throws PluginIllegalArgumentException {
		
		unSupportFunction(nceh);
		
	}

	@Override
	public void getPSUPowerData(NodeCommEventHandler nceh)
			throws PluginIllegalArgumentException {
		
		unSupportFunction(nceh);
		
	}

	@Override
	public void getNodesInGroup(NodeCommEventHandler nceh)
			throws PluginIllegalArgumentException {
		
		unSupportFunction(nceh);
		
	}

	@Override
	public String getGroupedNodePropertyNameForID() {
		
		return null;
		
	}

	@Override
	public String disableGroupPolicyMgmt(NodeCommEventHandler nceh)
			throws PluginIllegalArgumentException {
		
		return null;
	}

	@Override
	public void getEnclosuresInGroup(NodeCommEventHandler nceh)
			throws PluginIllegalArgumentException {

		unSupportFunction(nceh);
		
	}

	@Override
	public void connect(NodeCommEventHandler nceh)
			throws PluginIllegalArgumentException,
			PluginInitializationException {
		
		if (nceh == null) {
			throw new PluginIllegalArgumentException();
		}
		boolean isEnclosure = false;
		// Reset first so that a failed reconnect leaves the instance marked as not connected.
		isConnected = false;
		Throwable t = null;
		try{
			
			// A non-numeric port makes parseInt throw here, before any request is sent; the catch
			// below reports that as false with a PluginCommunicationException.
			client.setHost(address, Integer.parseInt(port));
			client.setCredential(user, password);
			// TLS is always on, certificate checking follows enableAuth, and each request is
			// retried up to 3 times.
			client.setEnableTLS(true);
			client.setVerifyCert(enableAuth);
			client.setSoTimeout(timeout);
			client.setConnTimeout(timeout);
			client.setRetryCnt(3);
			
			// Settings must all be applied before init, which is called before the first request.
			client.init();
			
			// The same key list serves both requests; the pooled-nodes check uses only Name, and
			// the chassis check uses every key.
			ArrayList<String> keyList = new ArrayList<String>();
			keyList.add("Name");
			keyList.add("AssetTag");
			keyList.add("SerialNumber");
			keyList.add("Model");
			keyList.add("Manufacturer");
			
			HashMap<String, String> retPoolNode = RedfishCommands.GetValues(client, RSA_POOLEDNODE_URI, keyList);
			if (retPoolNode != null){
				String name = retPoolNode.get("Name");
				// The device counts as an enclosure only when the PooledNodes resource has a Name
				// containing "Pooled Node", matched with case.
				if (name != null && name.contains("Pooled Node")){
					isEnclosure = true;
				}
			}
			
			HashMap<String, String> retHashMap = RedfishCommands.GetValues(client, RSA_CONNECT_URI, keyList);
			
			// The error is preset and cleared only when both checks pass, so every other path
			// reports (false, this exception) through the handler.
			t = new PluginCommunicationException ("The platform is not a RSA Enclosure device!");
			
			if (retHashMap != null && isEnclosure){
				String chassisName = retHashMap.get("Name");
				// The chassis Name is trimmed and must contain "Chassis", again matched with case.
				if (chassisName != null && chassisName.trim().contains("Chassis")){
					
					assetTag = retHashMap.get("AssetTag");
					serialNumber = retHashMap.get("SerialNumber");
					String manufacturer = retHashMap.get("Manufacturer");
					String model = retHashMap.get("Model");
					// Missing parts become empty text: manufacturer " Vendor " with model "X1"
					// gives "Vendor - X1", and a missing manufacturer gives " - X1".
					deviceModel = (manufacturer != null ? manufacturer.trim() : "") + " - " + (model != null ? model.trim() : "");
					
					isConnected = true;
					t = null;				
				}
			}
			// The handler receives the connection outcome as a Boolean together with the error,
			// which is null on success.
			nceh.handleEvent(isConnected, t);
		} catch (Exception e){
			PluginLogger.error(e.getMessage());
			// Failures from client setup, init or either request all arrive here and are reported
			// as false with the message wrapped in PluginCommunicationException.
			nceh.handleEvent(false, new PluginCommunicationException(e.getMessage()));
		}
	}
	String uuid;
	String firmwareVer;
	/**
	 * Filled by connect only when the chassis check passes and left unchanged when it fails, so a
	 * failed reconnect keeps earlier values; they stay null until the first successful connect.
	 */
	String assetTag;
	String serialNumber;
	String deviceModel;
	
	@Override
	public void disconnect(NodeCommEventHandler nceh)
			throws PluginIllegalArgumentException {
		
		if (nceh == null) {
			throw new PluginIllegalArgumentException();
		}
		try {
			// A close failure is only logged, and the finally block makes sure the handler is
			// called with (null, null) whether or not close succeeded.
			if (client != null) {
				client.close();				
			}
		} catch (IOException e) {
			PluginLogger.error(e.getMessage());
		} finally	{
			nceh.handleEvent(null, null);
		}
		
	}

	@Override
	public void getNodeSysInfo(NodeCommEventHandler nceh)
			throws PluginIllegalArgumentException {
		
		if (nceh == null) {
			throw new PluginIllegalArgumentException();
		}
		NodeSysInfo nodeSysInfo = new NodeSysInfo();
		// Description and device type are fixed values, while the asset tag and model come from
		// the last successful connect.
		nodeSysInfo.nodeDesc = "RSA";
		nodeSysInfo.deviceType = "Enclosure";
		nodeSysInfo.assetTag = assetTag;
		nodeSysInfo.deviceModel = deviceModel;
		
		try {
			ArrayList<String> keyList = new ArrayList<String>();
			keyList.add("UUID");
			// The UUID from the service root becomes both the system GUID and the platform id; if
			// it is absent both stay unset.
			HashMap<String, String> retHashMap = RedfishCommands.GetValues(client, RSA_ROOT_URI, keyList);
			if (retHashMap != null && retHashMap.size() > 0){
				nodeSysInfo.systemGuid = retHashMap.get("UUID");
				nodeSysInfo.nodePlatformId = nodeSysInfo.systemGuid;
			}
			
			// The key list and map are reused, so they are cleared to make the second request ask
			// only for VersionString.
			keyList.clear();
			if (retHashMap != null) {
				retHashMap.clear();
			}
			retHashMap = null;
			
			keyList.add("VersionString");
			retHashMap = RedfishCommands.GetValues(client, RSA_MANAGER_URI, keyList);
			if (retHashMap != null && retHashMap.size() > 0){
				// The manager's VersionString is reported as the management firmware type.
				nodeSysInfo.mngFirmwareType = retHashMap.get("VersionString");
			}
			nceh.handleEvent(nodeSysInfo, null);		
		} catch (Exception e) {
			PluginLogger.error(e.getMessage());
			// If either request fails, whatever was gathered is dropped and the handler gets only
			// a PluginOperationFailedException.
			nceh.handleEvent(null, new PluginOperationFailedException(e.getMessage()));
		}
		
	}

	@Override
	public void getNodeSysInfoBottomHalf(NodeCommEventHandler nceh)
			throws PluginIllegalArgumentException {
		
		if (nceh == null) {
			throw new PluginIllegalArgumentException();
		}
		// Reports success with no data and makes no device request.
		nceh.handleEvent(null, null);
		
	}

	@Override
	public void setNodeEventsDestinationAddress(NodeCommEventHandler nceh,
			InetAddress address) throws PluginIllegalArgumentException {
			
		unSupportFunction(nceh);
		
	}

	@Override
	public void clearNodeEventsDestinationAddress(NodeCommEventHandler nceh)
			throws PluginIllegalArgumentException {

		unSupportFunction(nceh);
		
	}

	@Override
	public void sendTestPlatformEvent(NodeCommEventHandler nceh)
			throws PluginIllegalArgumentException {
			
		unSupportFunction(nceh);
		
	}

	@Override
	public void verifyEventRoute(NodeCommEventHandler nceh,
			InetAddress localAddress) throws PluginIllegalArgumentException {
			
		unSupportFunction(nceh);
		
	}

	@Override
	public void registerOnEvents(NodeCommEventHandler nceh,
			NodeCapabilityType[] eventTypes) throws PluginIllegalArgumentException {
			
		unSupportFunction(nceh);
		
	}

	@Override
	public void deregisterOnEvents(NodeCommEventHandler nceh,
			NodeCapabilityType[] eventTypes) throws PluginIllegalArgumentException {
		
		unSupportFunction(nceh);
		
	}

	@Override
	public void getNodeSelState(NodeCommEventHandler nceh)
			throws PluginIllegalArgumentException {
		
		unSupportFunction(nceh);
		
	}

	@Override
	public void getNodePowerOnOffState(NodeCommEventHandler nceh)
			throws PluginIllegalArgumentException {
		
		if (nceh == null){
			throw new PluginIllegalArgumentException();
		}
		
		SystemOnStatusData systemStatus = new SystemOnStatusData();
		try {
			ArrayList<String> keyList = new ArrayList<String>();
			keyList.add("Health");
			
			//@Manager URI
			HashMap<String, String> retHashMap = RedfishCommands.GetValues(client, RSA_MANAGER_URI, keyList);
			// An empty or missing reply is treated as failure, unlike the thermal and power
			// readers, which report empty data instead.
			if (retHashMap == null || retHashMap.size() <= 0){
				nceh.handleEvent(null, new PluginOperationFailedException("Failed to get system status data"));
				return;
			}	
			String health = retHashMap.get("Health");
			// Health "OK" in any case counts as on; any other value, including a missing one,
			// reports the system as off, still as success.
			if (health != null && health.equalsIgnoreCase("OK")){
				systemStatus.isSystemOn = true;
			}
			
			nceh.handleEvent(systemStatus, null);        
			
		} catch (Exception e) {
			PluginLogger.error("Get system status failed  with exception:" + e.getMessage());
			nceh.handleEvent(null, e);
		}        		
	}

	@Override
	public void setNodePowerOnOffState(NodeCommEventHandler nceh,
			SystemOnStatusData systemStatus, boolean isGraceful)
			throws PluginIllegalArgumentException {
		
		unSupportFunction(nceh);
		
	}

	@Override
	public void executeNodePowerControl(NodeCommEventHandler nceh,
			PowerControlOption option) throws PluginIllegalArgumentException {
		
		unSupportFunction(nceh);
		
	}

	@Override
	public PlatformEventData parsePlatformEvent(byte[] rawEvent)
			throws PluginIllegalArgumentException {
		
		return null;
	}

	@Override
	public byte[] getNodeSNMPEngineID() {
		
		return null;
	}

	@Override
	public boolean setNodeProperties(Properties nodeProperties)
			throws PluginIllegalArgumentException,
			PluginInitializationException {

		// A null or empty set changes nothing and returns false.
		if(nodeProperties == null || nodeProperties.size() == 0) {
			return false;
		}
		// ret becomes true when any setting changes or is reset. A missing key resets that setting
		// to its default and always counts as a change, so properties holding only an address
		// still return true.
		boolean ret = false;
		
		if (nodeProperties.containsKey(EntityProperty.HTTPS_ADDRESS.toString())){
			String newAddress = nodeProperties.getProperty(EntityProperty.HTTPS_ADDRESS.toString());
			// A null value leaves the previous address in place, just as an absent key resets it.
			if (newAddress != null && !this.address.equals(newAddress)){
				this.address = newAddress;
				ret = true;
			}	
		}else{
			this.address = "";
			ret = true;
		}
		
		if (nodeProperties.containsKey(EntityProperty.HTTP_BASIC_USER.toString())) {
			String newUserName = nodeProperties.getProperty(EntityProperty.HTTP_BASIC_USER.toString());
			if (newUserName != null && !this.user.equals(newUserName)) {
				this.user = newUserName;
				ret = true;
			}			
		}else{
			this.user = "";
			ret = true;		
		}
		
		if (nodeProperties.containsKey(EntityProperty.HTTP_BASIC_PASSWORD.toString())) {
			String newPassWord = nodeProperties.getProperty(EntityProperty.HTTP_BASIC_PASSWORD.toString());
			if (newPassWord != null && !this.password.equals(newPassWord)) {
				this.password = newPassWord;
				ret = true;
			}			
		}else{
			this.password = "";
			ret = true;		
		}
		
		if (nodeProperties.containsKey(EntityProperty.HTTPS_PORT.toString())) {
			String newPort = nodeProperties.getProperty(EntityProperty.HTTPS_PORT.toString());
			if (newPort != null && !this.port.equals(newPort)) {
				this.port = newPort;
				ret = true;
			}
		}else{
			this.port = "443";
			ret = true;
		}
		
		if (nodeProperties.containsKey(EntityProperty.AUTHENTICATE_ENTITY.toString())) {
			// parseBoolean gives true only for "true" in any case, so any other text turns
			// certificate checking off.
			boolean toAuth = Boolean.parseBoolean(nodeProperties.getProperty(EntityProperty.AUTHENTICATE_ENTITY.toString()));
			if (this.enableAuth != toAuth) {
				this.enableAuth = toAuth;
				ret = true;
			}
		}else{
			this.enableAuth = false;
			ret = true;
		}
						
		if (nodeProperties.containsKey(EntityProperty.REQUESTED_TIMEOUT.toString())) {
			// A non-numeric timeout makes parseInt throw out of this method after the earlier
			// settings have already been updated.
			int newTimeout = Integer.parseInt(nodeProperties.getProperty(EntityProperty.REQUESTED_TIMEOUT.toString()));
			if (this.timeout != newTimeout) {
				this.timeout = newTimeout;
				ret = true;
			}
		}else{
			this.timeout = defaultTimeout;
			ret = true;
		}		
		
		return ret;	
	}

	@Override
	public void getNodeCapabilities(NodeCommEventHandler nceh)
			throws PluginIllegalArgumentException {

		if (nceh == null){
			throw new PluginIllegalArgumentException();
		}
		// Each probe runs in its own try block, so a failed thermal probe does not stop the power
		// probe, and the handler always gets the capabilities, possibly empty, never an exception.
		NodeCapabilities nodeCaps = new NodeCapabilities();
		
		ArrayList<String> keyList = new ArrayList<String>();
		HashMap<String, String> retHashMap = null;
		
		try{		
			keyList.add("State");
			keyList.add("ReadingCelsius");
			
			retHashMap = RedfishCommands.GetValuesByCondition(client, RSA_THERMAL_URI, keyList, 
					new SearchCondition("Temperatures", "Name", "Chassis Intake Temp"));
			
			if (retHashMap != null && retHashMap.size() > 0){
				String state = retHashMap.get("State");
				String val = retHashMap.get("ReadingCelsius");
				// The same test as getNodeThermalMeasurement, so THERMAL is advertised only when
				// that method would return a reading.
				if (state != null && val != null && state.equalsIgnoreCase("Enabled") && val.length() > 0 ){					
					nodeCaps.addCapability(NodeCapabilityType.THERMAL);
				}
			}
		}catch(Exception e){
			PluginLogger.error("Get capability failed with exception:" + e.getMessage());
		}
		
		try{
			// The shared list and map are cleared so the power request asks only for its own keys.
			keyList.clear();
			if (retHashMap != null) {
				retHashMap.clear();
			}
			retHashMap = null;
			
			keyList.add("State");
			keyList.add("AverageConsumedWatts");
			
			retHashMap = RedfishCommands.GetValuesByCondition(client, RSA_POWER_URI, keyList, 
					new SearchCondition("PowerControl", "Name", "System Power Control"));
			if (retHashMap != null && retHashMap.size() > 0){
				String state = retHashMap.get("State");
				String val = retHashMap.get("AverageConsumedWatts");
				// INSTANT_POWER is advertised under the same rule that
				// getNodeInstantaneousPowerData uses to fill in its data.
				if (state != null && val != null && state.equalsIgnoreCase("Enabled") && val.length() > 0 ){					
					nodeCaps.addCapability(NodeCapabilityType.INSTANT_POWER);
				}
			}
		}catch(Exception e){
			PluginLogger.error("Get capability failed with exception:" + e.getMessage());
		}
		
		nceh.handleEvent(nodeCaps, null);
	}

	@Override
	public void recycleNodeEventResource(NodeCommEventHandler nceh,
			String pefResource) throws PluginIllegalArgumentException {

		unSupportFunction(nceh);
		
	}

	@Override
	public void setNodeLocationInfo(NodeCommEventHandler nceh, LocationInfo info)
			throws PluginIllegalArgumentException {
		
		unSupportFunction(nceh);
		
	}

	@Override
	public void getStaticCUPSData(NodeCommEventHandler nceh)
			throws PluginIllegalArgumentException {
		
		unSupportFunction(nceh);
		
	}

	@Override
	public void getLoadfactors(NodeCommEventHandler nceh)
			throws PluginIllegalArgumentException {
		
		unSupportFunction(nceh);
		
	}

	@Override
	public void setLoadfactors(NodeCommEventHandler nceh,
			Loadfactors loadfactors) throws PluginIllegalArgumentException {
		
		unSupportFunction(nceh);
		
	}

	@Override
	public void getNodeTempHealthSensorMeasurement(NodeCommEventHandler nceh)
			throws PluginIllegalArgumentException {
		
		unSupportFunction(nceh);
		
	}

	@Override
	public void getFanFailureMeasurement(NodeCommEventHandler nceh)
			throws PluginIllegalArgumentException {
			
		unSupportFunction(nceh);
		
	}

	@Override
	public void getHealthData(NodeCommEventHandler nceh)
			throws PluginIllegalArgumentException {
			
		unSupportFunction(nceh);
		
	}

	@Override
	public void getSmartData(NodeCommEventHandler nceh)
			throws PluginIllegalArgumentException {

		unSupportFunction(nceh);
		
	}
	
    

}
