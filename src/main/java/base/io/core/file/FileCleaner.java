package base.io.core.file;

import base.file.util.io.FileUtil;

import java.io.File;

/**
 * Empties caches: a folder keeps itself but loses its content; a file is deleted.
 */
public class FileCleaner {

    public static void clearDir(File dir) {
        if (dir != null) {
            FileUtil.clear(dir.getPath());
        }
    }

    public static void clearPath(String path) {
        FileUtil.clear(path);
    }
}
