package com.un.utila.process;

/**
 * A process is valid while it has been started and is still running.
 */
public class ProcessUtil {

    public static boolean isValid(Process process) {
        return process != null && process.isAlive();
    }
}
