/*
 * Reads booleans, integers, strings, string arrays and colours from a Context's Resources, and
 * theme attributes from its Theme. The methods without a suffix only forward to the methods they
 * call, so all lookup behaviour lives in the methods they forward to.
 */
package com.un.utila.res;

import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.util.TypedValue;

import com.un.utila.display.DisplayUtils;

public class ResourceUtils {
	public static boolean getBoolean2(Context context, int id) {
		return context.getResources().getBoolean(id);
	}

	@SuppressWarnings("deprecation")
	public static int getColor2 (Context c, int id) {
		// From API 23 the colour is resolved against the context's theme; older versions use the
		// deprecated single-argument call, which is why the warning is suppressed.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			return c.getResources().getColor(id, c.getTheme());
		}
		return c.getResources().getColor(id);
	}

	public static int getAttrValue (Context context, int attrId) {
		TypedValue typedValue = new TypedValue();
		Resources.Theme theme = context.getTheme();
		// Passing true follows attribute references to the final value; data is returned as a raw
		// int without checking the value's type.
		theme.resolveAttribute(attrId, typedValue, true);
		return typedValue.data;
	}

	public static int getAttrDimension (Context context, int attrId) {
		TypedValue typedValue = new TypedValue();
		Resources.Theme theme = context.getTheme();
		theme.resolveAttribute(attrId, typedValue, true);
		// getDimension converts the unit using the display metrics, and the cast truncates, so
		// 10.8 px becomes 10.
		return (int)typedValue.getDimension(DisplayUtils.getDisplayMetrics(context));
	}

	public static int getInteger2(Context context, int id) {
		return context.getResources().getInteger(id);
	}

	public static String getString2(Context context, int id) {
		return context.getResources().getString(id);
	}

	public static String[] getStringArray2(Context context, int id) {
		return context.getResources().getStringArray(id);
	}

	public static String getString(Context context, int id) {
		return getString2(context, id);
	}

	public static boolean getBoolean(Context context, int id) {
		return getBoolean2(context, id);
	}

	public static int getColor(Context context, int id) {
		return getColor2(context, id);
	}

	public static String[] getStringArray(Context context, int id) {
		return getStringArray2(context, id);
	}

	/**
	 * Returns the same truncated value as getAttrDimension, with no rounding.
	 */
	public static int getAttrDimensionPixelOffset(Context context, int attrId) {
		return getAttrDimension(context, attrId);
	}
}
