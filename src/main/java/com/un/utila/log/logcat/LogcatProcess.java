package com.un.utila.log.logcat;

import java.util.ArrayList;
import java.util.List;

public class LogcatProcess {
	static private String logTag = LogcatProcess.class.getPackage().getName();

	/**
	 * filter the global log with level Error, and save it to specific file.
	 */
	public static Process startLogcat (String logFilePath) {
		return startLogcatToFile(logFilePath, "*", "E");
	}

	/**
	 * filter the log of the given tag with level Info, and save it to specific file.
	 */
	public static Process startLogcatForTag (String logFilePath, String tag) {
		return startLogcatToFile(logFilePath, tag, "I");
	}

	/**
	 * Logcat output to disk file.
	 * The file is rotated every 5000 KB.
	 * A maximum of two log files can be created.
	 * argument 1, logFilePath
	 * argument 2, logTag
	 * argument 3, logLevel
	 * */
	public static Process startLogcatToFile (String logFilePath, String tag, String logLevel) {
		Process process = null;
		List<String> args = new ArrayList<>();
		args.add("logcat");
		args.add("-f"); args.add(logFilePath);
		// -r is the rotation size in kilobytes and -n the number of rotated files kept.
		args.add("-r"); args.add("5000");
		args.add("-n"); args.add("2");
		args.add("-v"); args.add("threadtime"); /*format*/
		// -s silences every other tag, so only this tag at this level or higher is written; "*"
		// matches all tags.
		args.add("-s"); args.add(tag + ":" + logLevel);
		try {
			process = Runtime.getRuntime().exec(args.toArray(new String[args.size()]));
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Null when exec fails; otherwise the caller owns the process and must destroy it to stop
		// logging.
		return process;
	}
}
