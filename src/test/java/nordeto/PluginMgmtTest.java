/*
 * Checks the plug-in as the host sees it. One test starts a real Felix framework, runs Activator
 * against its context and confirms that a NordeToMgmt is registered under the PluginMgmt name and
 * gone after stop. The other checks the property description, the defaults, the capabilities and
 * the instance factories of NordeToMgmt.
 */
package nordeto;

import static org.junit.jupiter.api.Assertions.*;

import com.intel.dcm.intf.plugin.PluginMgmt;
import com.intel.dcm.intf.plugin.helpers.EntityProperty;
import com.intel.dcm.intf.plugin.helpers.NodeCapabilityType;
import com.intel.dcm.intf.plugin.helpers.OptionType;
import com.intel.dcm.intf.plugin.helpers.PropertyEx;
import java.nio.file.Path;
import java.util.EnumSet;
import java.util.Map;
import java.util.Properties;
import org.apache.felix.framework.FrameworkFactory;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.osgi.framework.BundleContext;
import org.osgi.framework.Constants;
import org.osgi.framework.launch.Framework;

/** The plug-in as the host sees it: the bundle's service and the plug-in description. */
class PluginMgmtTest {

	@Test
	void activatorRegistersAndUnregistersTheService(@TempDir Path storage) throws Exception {
		// The framework cache goes into a temporary directory, so nothing is left in the working
		// directory.
		Framework framework = new FrameworkFactory().newFramework(Map.of(Constants.FRAMEWORK_STORAGE, storage.toString()));
		framework.start();
		try {
			BundleContext context = framework.getBundleContext();
			Activator activator = new Activator();
			// The activator is driven directly with the system bundle's context, so no bundle jar
			// is needed.
			activator.start(context);
			assertInstanceOf(NordeToMgmt.class, context.getService(context.getServiceReference(PluginMgmt.class.getName())));
			activator.stop(context);
			assertNull(context.getServiceReference(PluginMgmt.class.getName()));
		} finally {
			framework.stop();
			// A timeout of 0 waits until the framework has fully stopped before the temporary
			// directory is removed.
			framework.waitForStop(0);
		}
	}

	@Test
	void pluginDescription() throws Exception {
		PluginMgmt plugin = new NordeToMgmt();
		PropertyEx[] properties = plugin.getPluginProperties();
		// One entry per EntityProperty constant in enum order: HTTPS_PORT is ordinal 3 and
		// REQUESTED_TIMEOUT ordinal 8, whose default "10" matches the timeout of a fresh node.
		assertEquals(11, properties.length);
		assertEquals(EntityProperty.HTTPS_PORT.toString(), properties[3].name);
		assertEquals(OptionType.DEFAULT, properties[3].options[0].type);
		assertEquals("443", properties[3].options[0].value);
		assertEquals("10", properties[8].options[0].value);
		// The plug-in advertises only INSTANT_POWER, even though a node may report THERMAL as
		// well.
		assertEquals(EnumSet.of(NodeCapabilityType.INSTANT_POWER), plugin.getPluginCapabilities().getCapabilities());
		assertNull(plugin.getServerMgmtInstance(new Properties()));
		// Missing properties give null rather than an exception.
		assertNull(plugin.getNodeMgmtInstance(null));
		Properties node = new Properties();
		node.setProperty(EntityProperty.HTTPS_ADDRESS.toString(), "enclosure.example");
		assertEquals("enclosure.example", ((NordeToImpl) plugin.getNodeMgmtInstance(node)).address);
	}
}
