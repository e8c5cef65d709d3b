package com.pw.sdk.android.ext.utils;

import com.pw.sqlite.util.LogUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Collections;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Adds files and folders (with all they hold) to a zip being written. Several calls may add to
 * the same zip; what is already in it is not added again.
 */
public class ZipUtil {
    private static final Map<ZipOutputStream, Set<String>> WRITTEN = Collections.synchronizedMap(new WeakHashMap<ZipOutputStream, Set<String>>());

    /**
     * Adds src to the zip as name (a folder's content goes under name/).
     */
    public static void zipFile(File src, String name, ZipOutputStream zos) {
        try {
            add(src, name, zos);
        } catch (IOException e) {
            LogUtil.e("ZipUtil: zip " + src + " failed", e);
        }
    }

    /**
     * Adds src as name and extra (a file or folder) inside it, as name/extra's name.
     */
    public static void zipFile(File src, File extra, String name, ZipOutputStream zos) {
        try {
            add(src, name, zos);
            add(extra, name + "/" + extra.getName(), zos);
        } catch (IOException e) {
            LogUtil.e("ZipUtil: zip " + src + " and " + extra + " failed", e);
        }
    }

    private static void add(File file, String name, ZipOutputStream zos) throws IOException {
        if (file == null || !file.exists()) {
            return;
        }
        if (file.isDirectory()) {
            File[] children = file.listFiles();
            if (children == null || children.length == 0) {
                put(zos, name + "/", null);
                return;
            }
            for (File child : children) {
                add(child, name + "/" + child.getName(), zos);
            }
        } else {
            put(zos, name, file);
        }
    }

    private static void put(ZipOutputStream zos, String entryName, File file) throws IOException {
        Set<String> written;
        synchronized (WRITTEN) {
            written = WRITTEN.get(zos);
            if (written == null) {
                written = new HashSet<>();
                WRITTEN.put(zos, written);
            }
        }
        if (!written.add(entryName)) {
            return;
        }
        zos.putNextEntry(new ZipEntry(entryName));
        if (file != null) {
            try (InputStream in = new FileInputStream(file)) {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) > 0) {
                    zos.write(buffer, 0, n);
                }
            }
        }
        zos.closeEntry();
    }
}
