/*
 * Logs under one tag and loads a properties asset. When the file is missing or unreadable, the
 * loader logs the error and returns an empty set, so callers never see the IOException.
 */
package com.bh.sdk.utils;

import android.content.Context;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public class SDKTools {

	private static final String TAG = "UnionSDKLog";

	public static void loge(String msg) {
		Log.e(TAG, msg);
	}

	/** The properties of an asset file; empty when the file can't be read. */
	public static Properties getAssetPropConfig(Context context, String fileName) {
		Properties properties = new Properties();
		try {
			InputStream in = context.getAssets().open(fileName);
			properties.load(in);
			in.close();
		} catch (IOException e) {
			loge("can't read asset " + fileName + ": " + e.getMessage());
		}
		return properties;
	}
}
