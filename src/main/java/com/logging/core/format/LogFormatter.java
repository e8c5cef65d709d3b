package com.logging.core.format;

/**
 * Turns one log entry into the line that is written.
 */
public interface LogFormatter {

    CharSequence flatten(long logTime, int level, String tag, String msg);
}
