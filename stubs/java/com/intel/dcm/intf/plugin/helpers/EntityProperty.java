/* Stand-in for the management host's plug-in API, which cannot be had here. */
package com.intel.dcm.intf.plugin.helpers;

public enum EntityProperty {
	HTTPS_ADDRESS, HTTP_BASIC_USER, HTTP_BASIC_PASSWORD, HTTPS_PORT, PLATFORM_ID, DEVICE_TYPE, DEVICE_MODEL,
	AUTHENTICATE_ENTITY, REQUESTED_TIMEOUT, ASSET_TAG, FIRMWARE_VERSION
}
