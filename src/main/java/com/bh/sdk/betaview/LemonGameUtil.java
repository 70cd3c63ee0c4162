/*
 * Static helpers for the account and notice requests: a blocking HTTP call that form-encodes a
 * Bundle, an MD5 hex digest, device identifiers from WifiManager and Settings.Secure, JSON parsing
 * and debug logging. openUrl blocks until the whole body is read, so Android requires it off the
 * main thread.
 */
package com.bh.sdk.betaview;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import org.json.JSONException;
import org.json.JSONObject;

/** The helpers of the account and notice requests. */
public class LemonGameUtil {

	/**
	 * Sends params as the query (GET) or as a form body (POST) and returns the response body; the
	 * last argument is not used. A 404 throws FileNotFoundException, a bad URL MalformedURLException.
	 */
	public static String openUrl(String url, String method, Bundle params, String unused) throws IOException {
		StringBuilder query = new StringBuilder();
		if (params != null) {
			for (String key : params.keySet()) {
				Object value = params.get(key);
				// Each pair becomes key=value, both sides form-encoded in UTF-8 and joined by &,
				// with a null value giving an empty value; for example key "a b" with value "x&y"
				// gives a+b=x%26y. The order follows the Bundle's key set.
				query.append(query.length() > 0 ? "&" : "").append(URLEncoder.encode(key, "UTF-8")).append('=')
						.append(URLEncoder.encode(value == null ? "" : value.toString(), "UTF-8"));
			}
		}
		// GET puts the query on the URL, after & when the URL already holds a ?, otherwise after
		// ?; an empty query leaves the URL as it is.
		if ("GET".equals(method) && query.length() > 0) {
			url += (url.contains("?") ? "&" : "?") + query;
		}
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		conn.setRequestMethod(method);
		// Only POST sends the query as the request body.
		if ("POST".equals(method)) {
			conn.setDoOutput(true);
			conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
			OutputStream out = conn.getOutputStream();
			out.write(query.toString().getBytes(StandardCharsets.UTF_8));
			out.close();
		}
		InputStream in = conn.getInputStream();
		ByteArrayOutputStream body = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		// Collects every byte before decoding, so UTF-8 characters split across two reads stay
		// intact.
		for (int n; (n = in.read(buffer)) > 0;) {
			body.write(buffer, 0, n);
		}
		in.close();
		return body.toString("UTF-8");
	}

	/** Lower-case hex MD5 of the text's UTF-8 bytes. */
	public static String md5(String text) {
		try {
			StringBuilder hex = new StringBuilder();
			for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
				// Masking with 0xff keeps each negative byte to two digits, so byte -1 prints as
				// ff and the result is always 32 characters long.
				hex.append(String.format("%02x", b & 0xff));
			}
			return hex.toString();
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}

	public static String getLocalIpAddress(Context context) {
		int ip = wifi(context).getConnectionInfo().getIpAddress();
		return (ip & 0xff) + "." + (ip >> 8 & 0xff) + "." + (ip >> 16 & 0xff) + "." + (ip >> 24 & 0xff);
	}

	public static String GetAndroidId(Context context) {
		return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
	}

	public static String getLocalMacAddress(Context context) {
		return wifi(context).getConnectionInfo().getMacAddress();
	}

	private static WifiManager wifi(Context context) {
		return (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
	}

	public static JSONObject parseJson(String json) throws JSONException {
		return new JSONObject(json);
	}

	public static void logd(String tag, String msg) {
		Log.d(tag, msg);
	}
}
