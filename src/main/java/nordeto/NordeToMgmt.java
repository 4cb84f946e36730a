/*
 * Registers an RSA enclosure plugin with the host management framework. It publishes a fixed set
 * of per-node property descriptors and a capability set, then turns each node's Properties into a
 * configured NordeToImpl. The descriptors and capabilities are static and built once when the
 * class loads, so every caller sees the same objects. Node management is the only kind this class
 * creates; server management is never provided.
 */
package nordeto;

import com.intel.dcm.intf.plugin.NodeMgmt;
import com.intel.dcm.intf.plugin.PluginMgmt;
import com.intel.dcm.intf.plugin.ServerMgmt;
import com.intel.dcm.intf.plugin.helpers.EntityProperty;
import com.intel.dcm.intf.plugin.helpers.NodeCapabilities;
import com.intel.dcm.intf.plugin.helpers.NodeCapabilityType;
import com.intel.dcm.intf.plugin.helpers.Option;
import com.intel.dcm.intf.plugin.helpers.OptionType;
import com.intel.dcm.intf.plugin.helpers.PropertyEx;
import com.intel.dcm.intf.plugin.helpers.pluginexceptions.PluginIllegalArgumentException;
import com.intel.dcm.intf.plugin.helpers.pluginexceptions.PluginInitializationException;

import java.util.Properties;

public class NordeToMgmt implements PluginMgmt {

    /**
     * Shared by all callers and filled only by the static block below, so it holds exactly one
     * capability.
     */
    private static NodeCapabilities capabilities = new NodeCapabilities();

    static {
        // Instant power is the single capability advertised for every RSA node.
        capabilities.addCapability(NodeCapabilityType.INSTANT_POWER);
    }

    /**
     * Descriptors the host uses for every RSA node. The REQUESTED_TIMEOUT default is read from
     * NordeToImpl.defaultTimeout once, at class initialization, and stored as a string.
     */
    private static PropertyEx[] pluginProperties = {
    	new PropertyEx(EntityProperty.HTTPS_ADDRESS.toString(), new Option[]{new Option(OptionType.MANDATORY, "True"), new Option(OptionType.UNIQUE, "True")}),
    	new PropertyEx(EntityProperty.HTTP_BASIC_USER.toString(), new Option[]{}),
    	new PropertyEx(EntityProperty.HTTP_BASIC_PASSWORD.toString(), new Option[]{new Option(OptionType.HIDDEN, "True"),new Option(OptionType.ACCESS_MODE, "WRITE_ONLY")}),
    	new PropertyEx(EntityProperty.HTTPS_PORT.toString(), new Option[]{new Option(OptionType.DEFAULT, "443")}),
    	new PropertyEx(EntityProperty.PLATFORM_ID.toString(), new Option[]{new Option(OptionType.ACCESS_MODE, "WRITE_ONCE"), new Option(OptionType.UNIQUE, "True")}),
    	new PropertyEx(EntityProperty.DEVICE_TYPE.toString(), new Option[]{new Option(OptionType.ACCESS_MODE, "READ_ONLY"),new Option(OptionType.DEFAULT, "Enclosure")}),
    	new PropertyEx(EntityProperty.DEVICE_MODEL.toString(), new Option[]{new Option(OptionType.ACCESS_MODE, "READ_ONLY"),new Option(OptionType.DEFAULT, "RSA")}),
        new PropertyEx(EntityProperty.AUTHENTICATE_ENTITY.toString(), new Option[]{new Option(OptionType.DEFAULT, "False")}),
        new PropertyEx(EntityProperty.REQUESTED_TIMEOUT.toString(), new Option[]{new Option(OptionType.DEFAULT, "" + NordeToImpl.defaultTimeout)}),
        new PropertyEx(EntityProperty.ASSET_TAG.toString(), new Option[]{new Option(OptionType.ACCESS_MODE, "READ_ONLY")}),
        new PropertyEx(EntityProperty.FIRMWARE_VERSION.toString(), new Option[]{new Option(OptionType.ACCESS_MODE, "READ_ONLY")})
    };

    @Override
    public PropertyEx[] getPluginProperties() {
        // Returns the static array itself, so any change a caller makes to its elements is seen by
        // every later caller.
        return pluginProperties;
    }

    @Override
    public NodeCapabilities getPluginCapabilities() {
        // Same shared instance on every call, built once at class load.
        return capabilities;
    }

    @Override
    public NodeMgmt getNodeMgmtInstance(Properties nodeProperties)
            throws PluginIllegalArgumentException, PluginInitializationException {
        // A null input yields null rather than an exception, so callers must check the result.
        if (nodeProperties == null)
            return null;
        NodeMgmt rsaMgmt = new NordeToImpl();
        // Each call builds a new NordeToImpl, so nodes never share property state.
        rsaMgmt.setNodeProperties(nodeProperties);
        // Any exception from setNodeProperties propagates before an instance is returned.
        return rsaMgmt;
    }

    @Override
    public ServerMgmt getServerMgmtInstance(Properties serverProperties)
        throws PluginIllegalArgumentException, PluginInitializationException {
        // Always null whatever the input, so callers must not dereference the result.
        return null;    //RSA does not support server management
    }

}
