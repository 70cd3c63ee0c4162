/*
 * Looks up resource ids by name and type through Resources.getIdentifier in the app's own package;
 * a name with no match yields 0, which callers have to treat as not found.
 */
package com.eltelio.notice;

import android.content.Context;

/** Resource ids by name, in the app's package. */
public class NoticeRhelperUtil {

	public static int getStyleResIDByName(Context context, String name) {
		return getResID(context, name, "style");
	}

	public static int getLayoutResIDByName(Context context, String name) {
		return getResID(context, name, "layout");
	}

	public static int getIdResIDByName(Context context, String name) {
		return getResID(context, name, "id");
	}

	public static int getDrawableResIDByName(Context context, String name) {
		return getResID(context, name, "drawable");
	}

	private static int getResID(Context context, String name, String type) {
		return context.getResources().getIdentifier(name, type, context.getPackageName());
	}
}
