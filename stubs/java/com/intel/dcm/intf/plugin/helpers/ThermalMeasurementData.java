/* Stand-in for the management host's plug-in API, which cannot be had here. */
package com.intel.dcm.intf.plugin.helpers;

public class ThermalMeasurementData {
	public int currentValue;
	public int avgValue;
	public int minValue;
	public int maxValue;
}
