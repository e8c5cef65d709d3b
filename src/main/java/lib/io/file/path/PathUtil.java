package lib.io.file.path;

import base.file.util.io.FileUtil;

/**
 * See FileUtil.
 */
public class PathUtil {

    public static boolean createDir(String dirPath) {
        return FileUtil.prepareDir(dirPath);
    }

    /** Creates the folder that the file at path goes into. */
    public static boolean createParentDir(String path) {
        return FileUtil.prepareDirectory(path);
    }
}
