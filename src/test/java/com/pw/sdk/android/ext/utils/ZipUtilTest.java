/*
 * Builds a zip from a temporary log folder plus a database folder and a loose file. Two
 * ZipUtil.zipFile calls share one ZipOutputStream, each given the log folder's name as the entry
 * prefix. The zip is then read back into a map from entry name to text, and the test checks the
 * four expected paths and their contents.
 */
package com.pw.sdk.android.ext.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

public class ZipUtilTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Creates missing parent folders first, so nested paths such as info/... can be written in one
     * call.
     */
    private static void write(File file, String text) throws IOException {
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(text.getBytes(StandardCharsets.UTF_8));
        }
    }

    /**
     * The feedback zip: the log folder, then the database and other files added one call each to
     * the same zip; every file once, under the log folder's name.
     */
    @Test
    public void logFolderAndExtrasAreZippedOnceEach() throws IOException {
        File log = tmp.newFolder("log");
        write(new File(log, "info/info_20240101.log"), "info line");
        write(new File(log, "error/error_20240101.log"), "error line");
        File db = tmp.newFolder("databases");
        write(new File(db, "pw_app.db"), "db");
        File green = tmp.newFile("green.txt");
        write(green, "green");

        File zip = new File(tmp.getRoot(), "log.zip");
        // try-with-resources closes the stream only after both calls, so both additions go into
        // one archive and the zip is finished before it is read.
        try (ZipOutputStream zos = new ZipOutputStream(new FileOutputStream(zip))) {
            // The database folder lands as log/databases/..., so the prefix plus the added item's
            // own name forms each entry path.
            ZipUtil.zipFile(log, db, log.getName(), zos);
            // A single file keeps just its name under the prefix, giving log/green.txt.
            ZipUtil.zipFile(log, green, log.getName(), zos);
        }

        Map<String, String> entries = new HashMap<>();
        try (ZipInputStream in = new ZipInputStream(new FileInputStream(zip))) {
            ZipEntry entry;
            while ((entry = in.getNextEntry()) != null) {
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                byte[] buffer = new byte[1024];
                int n;
                // read returns -1 at the end of the current entry, which ends the inner loop;
                // getNextEntry then moves to the next entry.
                while ((n = in.read(buffer)) > 0) {
                    bytes.write(buffer, 0, n);
                }
                entries.put(entry.getName(), bytes.toString("UTF-8"));
            }
        }
        // The size check rules out extra names: the map holds exactly the four expected paths.
        assertEquals(4, entries.size());
        assertEquals("info line", entries.get("log/info/info_20240101.log"));
        assertEquals("error line", entries.get("log/error/error_20240101.log"));
        assertEquals("db", entries.get("log/databases/pw_app.db"));
        assertEquals("green", entries.get("log/green.txt"));
    }
}
