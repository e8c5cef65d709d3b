package applib.util.common.file;

import base.file.util.io.FileUtil;

/**
 * A file's last-modified time, the version image caches key a thumbnail by; 0 when missing.
 */
public class FileTimeUtil {

    public static long getLastModified(String path) {
        return FileUtil.getLastModified(path);
    }

    public static long getFileTime(String path) {
        return getLastModified(path);
    }
}
