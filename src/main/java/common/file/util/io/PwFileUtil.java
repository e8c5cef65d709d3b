/*
 * Checks for and deletes a file by path through FileUtil, returning its answers unchanged.
 */
package common.file.util.io;

import base.file.util.io.FileUtil;

/**
 * See FileUtil.
 */
public class PwFileUtil {

    public static boolean exists(String path) {
        return FileUtil.exists(path);
    }

    public static boolean delete(String path) {
        return FileUtil.delete(path);
    }
}
