/*
 * Static wrappers over one private SharedPreferences file named notice. Writes use apply, which
 * updates the in-memory copy at once and saves to disk in the background, so a read right after a
 * put sees the new value. Missing keys read as null for strings and 0 for longs.
 */
package com.eltelio.notice;

import android.content.Context;
import android.content.SharedPreferences;

/** The notices' stored choices, in the app's SharedPreferences. */
public class UtiUtils {

	private static SharedPreferences preferences(Context context) {
		return context.getSharedPreferences("notice", Context.MODE_PRIVATE);
	}

	public static void putString(Context context, String key, String value) {
		preferences(context).edit().putString(key, value).apply();
	}

	public static String getString(Context context, String key) {
		return preferences(context).getString(key, null);
	}

	public static void putLong(Context context, String key, long value) {
		preferences(context).edit().putLong(key, value).apply();
	}

	public static long getLong(Context context, String key) {
		return preferences(context).getLong(key, 0);
	}

	public static void remove(Context context, String key) {
		preferences(context).edit().remove(key).apply();
	}
}
