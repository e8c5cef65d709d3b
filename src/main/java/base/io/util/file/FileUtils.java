/*
 * Forwards existence, length and delete calls to FileUtil and adds a streamed copy of one file
 * over another.
 */
package base.io.util.file;

import base.file.util.io.FileUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * See FileUtil; this adds copying.
 */
public class FileUtils {

    public static boolean exists(String path) {
        return FileUtil.exists(path);
    }

    public static long getFileLength(String path) {
        return FileUtil.getFileSize(path);
    }

    public static boolean deleteFile(String path) {
        return FileUtil.deleteFile(path);
    }

    /** Copies the file's content over target, creating target's folder; false when it fails. */
    public static boolean copyFile(String source, String target) {
        // A missing source or a folder gives false before target is opened, so target is neither
        // created nor emptied.
        if (!new File(source).isFile()) {
            return false;
        }
        // The result is not checked: if the folder can't be made, opening target throws and the
        // copy answers false.
        FileUtil.prepareDirectory(target);
        try (InputStream in = new FileInputStream(source); OutputStream out = new FileOutputStream(target)) {
            byte[] buffer = new byte[8192];
            int n;
            // The 8192-byte buffer keeps memory fixed for any file size; read gives -1 at the end,
            // which stops the loop.
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return true;
        } catch (IOException e) {
            return false;
        }
    }
}
