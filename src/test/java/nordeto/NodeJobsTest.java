/*
 * Runs the node operations of NordeToImpl against a local Redfish service whose answers come from
 * JSON files in a temporary directory. One service is started for the whole class, and the tests
 * change what it returns by rewriting files in that directory. Before each test the sample
 * enclosure tree is copied back in and a fresh node is built from properties aimed at the
 * service's port. Each test then calls a node method and reads the outcome from the shared
 * handler, which keeps the last result and error in fields. Most tests call connect first, because
 * the later operations rely on the connection it opens.
 */
package nordeto;

import static org.junit.jupiter.api.Assertions.*;

import com.intel.dcm.intf.plugin.NodeMonitoring;
import com.intel.dcm.intf.plugin.helpers.*;
import com.intel.dcm.intf.plugin.helpers.pluginexceptions.*;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.EnumSet;
import java.util.Properties;
import java.util.stream.Stream;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import stubs.RedfishService;

/** The node jobs through NordeToImpl and ni.httplib against the Redfish service stand-in. */
class NodeJobsTest {
	@TempDir
	static Path enclosure;
	static RedfishService service;

	NordeToImpl node;
	Object result;
	Throwable error;
	/**
	 * The assertions right after each node call rely on the handler having already run, so these
	 * operations report synchronously in the tests; a new test instance per method starts result
	 * and error at null.
	 */
	NodeCommEventHandler handler = (result, error) -> { this.result = result; this.error = error; };

	@BeforeAll
	static void startService() throws Exception {
		// The credentials must match properties("secret"), or connect fails as in
		// connectFailsOnWrongPassword; the port passed here is 0 and the real one is read back
		// through getPort.
		service = new RedfishService(enclosure.toString(), 0, "admin", "secret");
	}

	@AfterAll
	static void stopService() {
		service.stop();
	}

	@BeforeEach
	void sampleEnclosure() throws Exception {
		// Relative, so it resolves against the working directory the tests run from.
		Path sample = Paths.get("stubs/enclosure");
		try (Stream<Path> files = Files.walk(sample)) {
			// Files.walk lists a directory before its entries, so each directory exists before
			// files are copied into it; the first entry is the sample root itself, which maps onto
			// the enclosure directory.
			for (Path file : (Iterable<Path>) files::iterator) {
				Path copy = enclosure.resolve(sample.relativize(file).toString());
				if (Files.isDirectory(file)) {
					Files.createDirectories(copy);
				} else {
					// REPLACE_EXISTING restores files that an earlier test rewrote in the shared
					// directory.
					Files.copy(file, copy, StandardCopyOption.REPLACE_EXISTING);
				}
			}
		}
		// Cast to the implementation so tests can read its package-level fields such as port,
		// timeout and address.
		node = (NordeToImpl) new NordeToMgmt().getNodeMgmtInstance(properties("secret"));
	}

	/**
	 * Only the password varies, so tests can create a changed setting ("other") or a bad login
	 * ("wrong").
	 */
	static Properties properties(String password) {
		Properties properties = new Properties();
		properties.setProperty(EntityProperty.HTTPS_ADDRESS.toString(), "localhost");
		properties.setProperty(EntityProperty.HTTPS_PORT.toString(), "" + service.getPort());
		properties.setProperty(EntityProperty.HTTP_BASIC_USER.toString(), "admin");
		properties.setProperty(EntityProperty.HTTP_BASIC_PASSWORD.toString(), password);
		properties.setProperty(EntityProperty.AUTHENTICATE_ENTITY.toString(), "false");
		properties.setProperty(EntityProperty.REQUESTED_TIMEOUT.toString(), "10");
		return properties;
	}

	void write(String path, String json) throws Exception {
		// For example, "Managers/1" becomes redfish/v1/Managers/1.json under the enclosure
		// directory.
		Files.writeString(enclosure.resolve("redfish/v1/" + path + ".json"), json);
	}

	void connect() throws Exception {
		node.connect(handler);
		assertEquals(true, result);
		assertNull(error);
	}

	@Test
	void nodeSettingsReportChanges() throws Exception {
		NordeToImpl fresh = new NordeToImpl();
		Properties address = new Properties();
		address.setProperty(EntityProperty.HTTPS_ADDRESS.toString(), "enclosure.example");
		// With only an address given, the port defaults to "443" and the timeout to 10, and true
		// reports that the settings changed.
		assertTrue(fresh.setNodeProperties(address));
		assertEquals("443", fresh.port);
		assertEquals(10, fresh.timeout);
		// Identical properties give false, a new password gives true, and an empty set gives
		// false, so keys that are absent do not count as a change.
		assertFalse(node.setNodeProperties(properties("secret")));
		assertTrue(node.setNodeProperties(properties("other")));
		assertFalse(node.setNodeProperties(new Properties()));
	}

	@Test
	void connectAcceptsTheEnclosure() throws Exception {
		connect();
	}

	@Test
	void connectRefusesWhatIsNoEnclosure() throws Exception {
		// Replacing this document makes connect report false with a communication error rather
		// than accepting the service.
		write("PooledNodes", "{\"Name\": \"Computer System Collection\"}");
		node.connect(handler);
		assertEquals(false, result);
		assertInstanceOf(PluginCommunicationException.class, error);
	}

	@Test
	void connectFailsOnWrongPassword() throws Exception {
		node.setNodeProperties(properties("wrong"));
		node.connect(handler);
		assertEquals(false, result);
		assertInstanceOf(PluginCommunicationException.class, error);
	}

	@Test
	void sysInfo() throws Exception {
		connect();
		node.getNodeSysInfo(handler);
		NodeSysInfo info = (NodeSysInfo) result;
		assertEquals("RSA", info.nodeDesc);
		assertEquals("Enclosure", info.deviceType);
		assertEquals("ROW3-RACK7", info.assetTag);
		assertEquals("Example Systems - RSA-E2", info.deviceModel);
		assertEquals("7d3c1f52-8a4e-4b6a-9f0e-2c51d9a7b318", info.systemGuid);
		// The platform id is expected to repeat the system GUID.
		assertEquals(info.systemGuid, info.nodePlatformId);
		assertEquals("2.1.7", info.mngFirmwareType);
	}

	@Test
	void intakeTemperature() throws Exception {
		connect();
		((NodeMonitoring) node).getNodeThermalMeasurement(handler);
		// A single intake reading of 24 is reported as current, average, minimum and maximum
		// alike.
		ThermalMeasurementData thermal = (ThermalMeasurementData) result;
		assertEquals(24, thermal.currentValue);
		assertEquals(24, thermal.avgValue);
		assertEquals(24, thermal.minValue);
		assertEquals(24, thermal.maxValue);
	}

	@Test
	void averagePower() throws Exception {
		connect();
		((NodeMonitoring) node).getNodeInstantaneousPowerData(handler);
		assertEquals(410, ((InstantaneousPowerData) result).data);
	}

	@Test
	void powerStateOnForHealthOk() throws Exception {
		connect();
		node.getNodePowerOnOffState(handler);
		assertTrue(((SystemOnStatusData) result).isSystemOn);
	}

	@Test
	void powerStateFailsWithoutManagerData() throws Exception {
		connect();
		// An empty Manager document gives a null result and an operation-failed error instead of a
		// power state.
		write("Managers/1", "{}");
		node.getNodePowerOnOffState(handler);
		assertNull(result);
		assertInstanceOf(PluginOperationFailedException.class, error);
	}

	@Test
	void capabilitiesAsEnabled() throws Exception {
		connect();
		node.getNodeCapabilities(handler);
		assertEquals(EnumSet.allOf(NodeCapabilityType.class), ((NodeCapabilities) result).getCapabilities());
		// Marking the intake temperature sensor Disabled drops THERMAL, so only INSTANT_POWER
		// remains.
		write("Chassis/1/ThermalMetrics", "{\"Temperatures\": [{\"Name\": \"Chassis Intake Temp\", \"ReadingCelsius\": 24, \"Status\": {\"State\": \"Disabled\"}}]}");
		node.getNodeCapabilities(handler);
		assertEquals(EnumSet.of(NodeCapabilityType.INSTANT_POWER), ((NodeCapabilities) result).getCapabilities());
	}

	@Test
	void disconnectClosesTheClient() throws Exception {
		connect();
		node.disconnect(handler);
		assertNull(error);
		// After disconnect, an operation reports failure through the handler instead of reaching
		// the service.
		node.getNodeSysInfo(handler);
		assertInstanceOf(PluginOperationFailedException.class, error);
	}

	@Test
	void acceptedNoOpsUnsupportedCallsAndNullHandler() throws Exception {
		// A non-null marker proves the handler was really called with null and null, not simply
		// left alone.
		result = error = new Throwable();
		node.setThermalSamplingPeriod(handler, 60);
		assertNull(result);
		assertNull(error);
		result = error = new Throwable();
		node.getNodeSysInfoBottomHalf(handler);
		assertNull(result);
		assertNull(error);
		// Unsupported operations report through the handler's error, while a null handler throws
		// straight from the call.
		node.getNodePowerMeasurement(handler);
		assertInstanceOf(PluginUnsupportedOperationException.class, error);
		assertThrows(PluginIllegalArgumentException.class, () -> node.getNodeSysInfo(null));
	}
}
