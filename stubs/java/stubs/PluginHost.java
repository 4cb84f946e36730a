/* Stand-in for the management host that loads the plug-in, which cannot be had here: it starts Apache Felix,
   exports the host API and ni.httplib from its own class path, installs and starts the bundle, and drives one
   node made from a properties file, printing each result's public fields or its error.
   Usage: PluginHost <bundle jar> <node properties file> */
package stubs;

import com.intel.dcm.intf.plugin.NodeMgmt;
import com.intel.dcm.intf.plugin.NodeMonitoring;
import com.intel.dcm.intf.plugin.PluginMgmt;
import com.intel.dcm.intf.plugin.helpers.NodeCapabilities;
import com.intel.dcm.intf.plugin.helpers.NodeCommEventHandler;
import com.intel.dcm.intf.plugin.helpers.Option;
import com.intel.dcm.intf.plugin.helpers.PropertyEx;
import java.io.File;
import java.io.FileReader;
import java.io.Reader;
import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;
import org.apache.felix.framework.FrameworkFactory;
import org.osgi.framework.Bundle;
import org.osgi.framework.BundleContext;
import org.osgi.framework.Constants;
import org.osgi.framework.launch.Framework;

public class PluginHost {

	interface Call {
		void run(NodeCommEventHandler handler) throws Exception;
	}

	public static void main(String[] args) throws Exception {
		Map<String, String> config = new HashMap<String, String>();
		config.put(Constants.FRAMEWORK_STORAGE, "target/felix-cache");
		config.put(Constants.FRAMEWORK_STORAGE_CLEAN, Constants.FRAMEWORK_STORAGE_CLEAN_ONFIRSTINIT);
		config.put(Constants.FRAMEWORK_SYSTEMPACKAGES_EXTRA, "com.intel.dcm.core,com.intel.dcm.intf.plugin,"
				+ "com.intel.dcm.intf.plugin.helpers,com.intel.dcm.intf.plugin.helpers.pluginexceptions,ni.httplib");
		Framework framework = new FrameworkFactory().newFramework(config);
		framework.start();
		BundleContext context = framework.getBundleContext();
		Bundle bundle = context.installBundle(new File(args[0]).toURI().toString());
		bundle.start();
		PluginMgmt plugin = (PluginMgmt) context.getService(context.getServiceReference(PluginMgmt.class.getName()));

		for (PropertyEx property : plugin.getPluginProperties()) {
			StringBuilder line = new StringBuilder("property " + property.name);
			for (Option option : property.options) {
				line.append(' ').append(option.type).append('=').append(option.value);
			}
			System.out.println(line);
		}
		System.out.println("plug-in capabilities: " + plugin.getPluginCapabilities().getCapabilities());
		System.out.println("getServerMgmtInstance: " + plugin.getServerMgmtInstance(new Properties()));

		Properties properties = new Properties();
		try (Reader in = new FileReader(args[1])) {
			properties.load(in);
		}
		NodeMgmt node = plugin.getNodeMgmtInstance(properties);
		NodeMonitoring monitoring = (NodeMonitoring) node;
		call("connect", node::connect);
		call("getNodeSysInfo", node::getNodeSysInfo);
		call("getNodeCapabilities", node::getNodeCapabilities);
		call("getNodeThermalMeasurement", monitoring::getNodeThermalMeasurement);
		call("getNodeInstantaneousPowerData", monitoring::getNodeInstantaneousPowerData);
		call("getNodePowerOnOffState", node::getNodePowerOnOffState);
		call("setThermalSamplingPeriod", handler -> monitoring.setThermalSamplingPeriod(handler, 60));
		call("getNodePowerMeasurement", monitoring::getNodePowerMeasurement);
		call("disconnect", node::disconnect);

		bundle.stop();
		framework.stop();
		framework.waitForStop(0);
	}

	static void call(String name, Call call) throws Exception {
		call.run((result, error) -> System.out.println(name + ": " + describe(result) + (error == null ? "" : ", error: " + error)));
	}

	static String describe(Object result) {
		if (result == null || result instanceof Boolean) {
			return String.valueOf(result);
		}
		if (result instanceof NodeCapabilities) {
			return ((NodeCapabilities) result).getCapabilities().toString();
		}
		StringBuilder text = new StringBuilder(result.getClass().getSimpleName());
		for (Field field : result.getClass().getFields()) {
			try {
				text.append(' ').append(field.getName()).append('=').append(field.get(result));
			} catch (IllegalAccessException e) {
				throw new IllegalStateException(e);
			}
		}
		return text.toString();
	}
}
