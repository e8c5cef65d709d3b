package common.file.util.signature;

import base.file.util.io.FileUtil;

/**
 * The cache signature of an image file: its last-modified time, so a rewritten file at the same
 * path loads again; 0 when missing.
 */
public class Signature {

    public static long obtain(String path) {
        return FileUtil.getLastModified(path);
    }
}
