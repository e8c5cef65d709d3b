/*
 * Reads, writes and deletes whole files through FileUtil, passing back its byte arrays and success
 * flags as they are.
 */
package common.util.core.file;

import base.file.util.io.FileUtil;

import java.io.File;

/**
 * See FileUtil.
 */
public class FileIoUtil {

    public static byte[] readBytes(File file) {
        return FileUtil.readFileBytes(file);
    }

    public static boolean writeBytes(File file, byte[] data) {
        return FileUtil.writeFileBytes(file, data);
    }

    public static boolean deleteFile(File file) {
        return FileUtil.deleteFile(file);
    }
}
