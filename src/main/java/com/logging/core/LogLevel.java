package com.logging.core;

import android.util.Log;

/**
 * Names of the android.util.Log priorities.
 */
public class LogLevel {

    /**
     * E.g. Log.DEBUG (3) gives "DEBUG"; a value outside VERBOSE..ASSERT gives its number.
     */
    public static String getLevelName(int level) {
        switch (level) {
            case Log.VERBOSE: return "VERBOSE";
            case Log.DEBUG: return "DEBUG";
            case Log.INFO: return "INFO";
            case Log.WARN: return "WARN";
            case Log.ERROR: return "ERROR";
            case Log.ASSERT: return "ASSERT";
            default: return String.valueOf(level);
        }
    }
}
