package com.tools.libproject.data;

import org.json.JSONException;
import org.json.JSONObject;

/** Replacement for the tools library's JSON reader: a JSON object's string values, "" when absent. */
public class JJJson {

	private JSONObject json;

	public JJJson(String text) {
		try {
			json = new JSONObject(text);
		} catch (JSONException e) {
			json = new JSONObject();
		}
	}

	public String JsonString(String key) {
		return json.optString(key);
	}
}
