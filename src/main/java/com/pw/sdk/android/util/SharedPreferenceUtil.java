/*
 * Keeps one int per device id in the "sp_config" preference file, opening a new PreferenceStore on
 * each call. Set and get meet through the same key, built by putting the device id into a
 * template.
 */
package com.pw.sdk.android.util;

import android.content.Context;

import com.un.utila.preference.PreferenceStore;
import com.un.utila.preference.SharedPreferenceStore;

import common.debug.log.core.DebugLogger;

import java.util.Locale;

/**
 * <p>SharedPreference保存工具类</p>
 */
public class SharedPreferenceUtil {
	/**
	 * %d takes the device id, so id 12 gives "sp_key_dev_ai_capacity_set-12".
	 */
	private static final String SP_KEY_DEV_AI_CAPACITY_SET = "sp_key_dev_ai_capacity_set-%d";
	private static final String SP_FILE_NAME = "sp_config";

	public static int getDevAICap(Context context, int deviceId){
		PreferenceStore preferenceStore = new SharedPreferenceStore();
		preferenceStore.open(context, SP_FILE_NAME);
		DebugLogger.log("[SharedPreferenceUtil]getDevAICap deviceId : " + deviceId);
		return preferenceStore.getInt(String.format(Locale.getDefault(),SP_KEY_DEV_AI_CAPACITY_SET, deviceId));
	}

	public static void setDevAICap(Context context, int deviceId, int value){
		PreferenceStore preferenceStore = new SharedPreferenceStore();
		preferenceStore.open(context, SP_FILE_NAME);
		DebugLogger.log("[SharedPreferenceUtil]setDevAICap");
		preferenceStore.putInt(String.format(Locale.getDefault(),SP_KEY_DEV_AI_CAPACITY_SET, deviceId), value);
	}
}
