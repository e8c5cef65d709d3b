package com.pw.sqlite.util;

/**
 * The database module's log: the same as {@link LogUtil}.
 */
public class SqlLogUtil extends LogUtil {
}
