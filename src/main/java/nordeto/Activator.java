/*
 * Registers a NordeToMgmt instance as the PluginMgmt service when the OSGi bundle starts, and
 * unregisters that same registration when it stops, so stop depends on start having run first.
 */
package nordeto;

import com.intel.dcm.core.PluginLogger;
import com.intel.dcm.intf.plugin.PluginMgmt;

import org.osgi.framework.BundleActivator;
import org.osgi.framework.BundleContext;
import org.osgi.framework.ServiceRegistration;

public class Activator implements BundleActivator {

    private ServiceRegistration reg;

    public void start(BundleContext context) throws Exception {
    	PluginLogger.info("RSA plug-in launched...");
    	reg = context.registerService(PluginMgmt.class.getName(), new NordeToMgmt(), null); 
    }

    public void stop(BundleContext context) throws Exception {
    	PluginLogger.info("RSA plug-in stopped...");
    	reg.unregister();
    }

}
