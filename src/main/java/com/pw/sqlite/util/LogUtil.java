/*
 * Writes messages to the Android log, mostly under the tag "PwLog", at debug, info, verbose, warn
 * or error priority. The three methods debug, error and info pass msg straight to String.format.
 * Most other entry points funnel through print, which builds the text with text() and hands it to
 * Log.println with the chosen priority. The many short aliases differ only in the priority they
 * pick.
 */
package com.pw.sqlite.util;

import android.util.Log;

import java.util.IllegalFormatException;
import java.util.Locale;

public class LogUtil {

    /**
     * msg is always treated as a format string here, even with no arguments, so a literal % must
     * be written as %%. A mismatched format throws from String.format instead of falling back the
     * way text() does.
     */
    public static void debug(String msg, Object...args){
        Log.d("PwLog",String.format(Locale.getDefault(),msg, args));
    }


    public static void error(String msg, Object...args){
        Log.e("PwLog",String.format(Locale.getDefault(),msg,args));

    }


    public static void info(String msg, Object...args){
        Log.i("PwLog",String.format(Locale.getDefault(),msg,args));
    }

    // The members below serve the many callers that log through this class. Arguments are
    // formatted only when given; see text().

    public static void d(String msg, Object... args) { print(Log.DEBUG, msg, args); }

    public static void dFormat(String msg, Object... args) { print(Log.DEBUG, msg, args); }

    public static void df(String msg, Object... args) { print(Log.DEBUG, msg, args); }

    public static void debugf(String msg, Object... args) { print(Log.DEBUG, msg, args); }

    public static void debugFormat(String msg, Object... args) { print(Log.DEBUG, msg, args); }

    public static void logDebug(String msg, Object... args) { print(Log.DEBUG, msg, args); }

    public static void logDebugFormat(String msg, Object... args) { print(Log.DEBUG, msg, args); }

    public static void f(String msg, Object... args) { print(Log.DEBUG, msg, args); }

    public static void i(String msg, Object... args) { print(Log.INFO, msg, args); }

    public static void infoFormat(String msg, Object... args) { print(Log.INFO, msg, args); }

    public static void infof(String msg, Object... args) { print(Log.INFO, msg, args); }

    public static void fi(String msg, Object... args) { print(Log.INFO, msg, args); }

    public static void notice(String msg, Object... args) { print(Log.INFO, msg, args); }

    public static void log(String msg, Object... args) { print(Log.INFO, msg, args); }

    public static void logf(String msg, Object... args) { print(Log.INFO, msg, args); }

    public static void logFormat(String msg, Object... args) { print(Log.INFO, msg, args); }

    public static void logFormatArray(String msg, Object... args) { print(Log.INFO, msg, args); }

    public static void logInfo(String msg, Object... args) { print(Log.INFO, msg, args); }

    public static void logMessage(String msg, Object... args) { print(Log.INFO, msg, args); }

    public static void format(String msg, Object... args) { print(Log.INFO, msg, args); }

    public static void printf(String msg, Object... args) { print(Log.INFO, msg, args); }

    public static void printFormat(String msg, Object... args) { print(Log.INFO, msg, args); }

    /**
     * String.valueOf turns a null value into "null", and with no arguments text() logs it
     * unformatted.
     */
    public static void logObject(Object value) { print(Log.INFO, String.valueOf(value)); }

    /**
     * The only method that logs under a tag chosen by the caller; it always uses info priority and
     * skips text().
     */
    public static void logWithTag(String tag, String msg) { Log.i(tag, String.valueOf(msg)); }

    public static void v(String msg, Object... args) { print(Log.VERBOSE, msg, args); }

    public static void verbose(String msg, Object... args) { print(Log.VERBOSE, msg, args); }

    public static void detail(String msg, Object... args) { print(Log.VERBOSE, msg, args); }

    public static void logTrace(String msg, Object... args) { print(Log.VERBOSE, msg, args); }

    public static void w(String msg, Object... args) { print(Log.WARN, msg, args); }

    /**
     * A one-argument call such as warn("x") binds to this overload, because Java tries fixed-arity
     * methods before varargs ones; the output matches the varargs form.
     */
    public static void warn(Object value) { print(Log.WARN, String.valueOf(value)); }

    public static void warn(String msg, Object... args) { print(Log.WARN, msg, args); }

    public static void warnFormat(String msg, Object... args) { print(Log.WARN, msg, args); }

    public static void logWarn(String msg, Object... args) { print(Log.WARN, msg, args); }

    public static void logWarnFormat(String msg, Object... args) { print(Log.WARN, msg, args); }

    public static void logWarning(String msg, Object... args) { print(Log.WARN, msg, args); }

    public static void e(String msg, Object... args) { print(Log.ERROR, msg, args); }

    public static void errorFormat(String msg, Object... args) { print(Log.ERROR, msg, args); }

    public static void logError(String msg, Object... args) { print(Log.ERROR, msg, args); }

    public static void logErrorFormat(String msg, Object... args) { print(Log.ERROR, msg, args); }

    public static void exception(String msg, Object... args) { print(Log.ERROR, msg, args); }

    /**
     * Calls Log.wtf directly, so it bypasses print and text() and msg is not formatted.
     */
    public static void wtf(String msg, Throwable tr) { Log.wtf("PwLog", String.valueOf(msg), tr); }

    public static void printStack(StackTraceElement[] stack) { printStackTrace(stack); }

    /**
     * A null stack logs just "stack:". Otherwise each element goes on its own line, prefixed by a
     * tab and "at ", at warn priority.
     */
    public static void printStackTrace(StackTraceElement[] stack) {
        StringBuilder sb = new StringBuilder("stack:");
        if (stack != null) {
            for (StackTraceElement element : stack) {
                sb.append("\n\tat ").append(element);
            }
        }
        print(Log.WARN, sb.toString());
    }

    private static void print(int priority, String msg, Object... args) {
        Log.println(priority, "PwLog", text(msg, args));
    }

    /**
     * Without arguments msg is logged as it is, so a literal % needs no escaping. With arguments
     * a msg holding % is a format, e.g. ("id=%d", 7) gives "id=7"; any other msg gets the
     * arguments appended, e.g. (TAG, "done") gives "TAG done". A Throwable argument is appended
     * with its stack trace.
     */
    static String text(String msg, Object... args) {
        // A null args array, which a caller gets by passing (Object[]) null, is treated like no
        // arguments.
        if (args == null || args.length == 0) {
            return String.valueOf(msg);
        }
        // Example: ("id=%d", "x") makes String.format throw IllegalFormatConversionException, and
        // too few arguments throw MissingFormatArgumentException. Both are IllegalFormatException
        // subclasses, so the result is "id=%d x" from the joining below.
        if (msg != null && msg.indexOf('%') >= 0) {
            try {
                return String.format(Locale.getDefault(), msg, args);
            } catch (IllegalFormatException e) {
                // falls through to plain joining
            }
        }
        StringBuilder sb = new StringBuilder(String.valueOf(msg));
        for (Object arg : args) {
            // Each argument is preceded by one space, and a non-Throwable is appended through
            // String.valueOf, so null becomes "null".
            sb.append(' ').append(arg instanceof Throwable ? Log.getStackTraceString((Throwable) arg) : arg);
        }
        return sb.toString();
    }
}
