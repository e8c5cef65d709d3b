package com.un.utila.media;

import android.webkit.MimeTypeMap;

import java.util.Locale;

/**
 * MIME types of media files, known from the file name's extension: "a/b.JPG" is "image/jpeg".
 */
public class MimeUtils {

    /**
     * null for a name without a known extension.
     */
    public static String getMimeType(String path) {
        if (path == null) {
            return null;
        }
        int dot = path.lastIndexOf('.');
        if (dot < 0 || dot < path.lastIndexOf('/')) {
            return null;
        }
        String extension = path.substring(dot + 1).toLowerCase(Locale.ROOT);
        return MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
    }

    /**
     * mimeOrPath may be a MIME type or a file's path.
     */
    public static boolean isImage(String mimeOrPath) {
        return hasTopType(mimeOrPath, "image/");
    }

    public static boolean isVideo(String mimeOrPath) {
        return hasTopType(mimeOrPath, "video/");
    }

    private static boolean hasTopType(String mimeOrPath, String prefix) {
        if (mimeOrPath == null) {
            return false;
        }
        String mime = getMimeType(mimeOrPath);
        return (mime != null ? mime : mimeOrPath).startsWith(prefix);
    }
}
