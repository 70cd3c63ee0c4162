/*
 * Read-only lookup over the loaded properties; getString returns null for a key the file lacks.
 */
package com.bh.sdk;

import java.util.Properties;

/** The channel's settings, from assets/developer_config.properties. */
public class SDKConfigData {

	private final Properties properties;

	public SDKConfigData(Properties properties) {
		this.properties = properties;
	}

	public String getString(String key) {
		return properties.getProperty(key);
	}
}
