/*
 * Deletes image files, or whole folders, through FileUtil's recursive delete.
 */
package base.media.file.image;

import base.file.util.io.FileUtil;

/**
 * See FileUtil.
 */
public class ImageFileUtil {

    public static boolean deleteFile(String path) {
        return FileUtil.deleteFile(path);
    }
}
