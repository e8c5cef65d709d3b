package base.file.util.io;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Local files of the app: thumbnails, indexes, logs and caches. A missing file is no error; the
 * methods answer false, 0 or null for it.
 */
public class FileUtil {

    public static boolean exists(String path) {
        return path != null && new File(path).exists();
    }

    public static long getFileSize(String path) {
        return exists(path) ? new File(path).length() : 0;
    }

    /** 0 for a missing file; image loaders take it as the cache version. */
    public static long getLastModified(String path) {
        return exists(path) ? new File(path).lastModified() : 0;
    }

    public static boolean delete(String path) {
        return path != null && deleteFile(new File(path));
    }

    public static boolean deleteFile(String path) {
        return delete(path);
    }

    /** Deletes a file, or a folder with everything in it. */
    public static boolean deleteFile(File file) {
        if (file == null || !file.exists()) {
            return false;
        }
        if (file.isDirectory()) {
            clearDir(file);
        }
        return file.delete();
    }

    /** Deletes a file; of a folder only the content goes. */
    public static void clear(String path) {
        if (path == null) {
            return;
        }
        File file = new File(path);
        if (file.isDirectory()) {
            clearDir(file);
        } else {
            file.delete();
        }
    }

    /** Creates the folder and its missing parents. */
    public static boolean prepareDir(String dirPath) {
        File dir = new File(dirPath);
        return dir.isDirectory() || dir.mkdirs();
    }

    /** Creates the folder that the file at filePath goes into. */
    public static boolean prepareDirectory(String filePath) {
        File parent = new File(filePath).getParentFile();
        return parent == null || parent.isDirectory() || parent.mkdirs();
    }

    /** The whole content, or null when the file is missing or unreadable. */
    public static byte[] readFileBytes(File file) {
        if (file == null || !file.isFile()) {
            return null;
        }
        byte[] data = new byte[(int) file.length()];
        try (InputStream in = new FileInputStream(file)) {
            int read = 0;
            while (read < data.length) {
                int n = in.read(data, read, data.length - read);
                if (n < 0) {
                    break;
                }
                read += n;
            }
            return read == data.length ? data : null;
        } catch (IOException e) {
            return null;
        }
    }

    /** Replaces the file's content, creating its folder first. */
    public static boolean writeFileBytes(File file, byte[] data) {
        prepareDirectory(file.getPath());
        try (OutputStream out = new FileOutputStream(file)) {
            out.write(data);
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    private static void clearDir(File dir) {
        File[] children = dir.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteFile(child);
            }
        }
    }
}
