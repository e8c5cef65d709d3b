package applib.files.core.ops;

import base.file.util.io.FileUtil;
import base.io.util.file.FileUtils;

import java.io.File;

/**
 * File moves of the pre-Android-10 media store.
 */
public class FileOps {

    /** Readies the path a media row now points at: its folder is created for the file to come. */
    public static boolean scanFile(String path) {
        return FileUtil.prepareDirectory(path);
    }

    /** Renames, or copies and deletes where a rename cannot cross storages. */
    public static boolean moveFile(File from, File to) {
        if (from.renameTo(to)) {
            return true;
        }
        return FileUtils.copyFile(from.getPath(), to.getPath()) && from.delete();
    }

    public static boolean deleteFile(String path) {
        return FileUtil.deleteFile(path);
    }
}
