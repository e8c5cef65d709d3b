package base.file.util.io;

/**
 * See FileUtil.
 */
public class FileHelper {

    /** Creates the folder that the file at filePath goes into. */
    public static boolean prepareFilePath(String filePath) {
        return FileUtil.prepareDirectory(filePath);
    }
}
