/*
 * Keeps an in-memory media store for Robolectric tests so the app can save, list, open and delete
 * gallery items. Rows are grouped per collection, which is taken from the URI path, and each row's
 * bytes live in its own file under the cache directory. After `install` registers the provider,
 * `insert` creates a row, its file, and resolver stream hooks for the row URI. Later calls find
 * the row by the id at the end of the URI or by an `_id=?` selection. All methods are synchronized
 * because they share the collection map and the id counter.
 */
package com.nexhthome.testing;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.webkit.MimeTypeMap;

import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowContentResolver;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the phone's media store (the "media" provider Robolectric lacks), so what the app
 * saves to the gallery (snapshots, recordings) is there to list, open and delete: rows of the
 * images, video and files collections (id, name, folder, MIME type, time) with their bytes in a
 * file each. Install it before the app saves or lists media.
 */
public class MediaStoreStandIn extends ContentProvider {

    /**
     * `query` fills rows in exactly this column order and ignores the projection, so a new column
     * must be added here and in `addRow` at the same position.
     */
    private static final String[] COLUMNS = {
            MediaStore.MediaColumns._ID,
            MediaStore.MediaColumns.DISPLAY_NAME,
            MediaStore.MediaColumns.RELATIVE_PATH,
            MediaStore.MediaColumns.MIME_TYPE,
            MediaStore.MediaColumns.DATE_MODIFIED,
            MediaStore.MediaColumns.DATA,
    };

    /**
     * One saved media item; `file` holds its bytes and `dateModifiedSec` is in seconds, not
     * milliseconds.
     */
    private static final class Row {
        long id;
        String name;
        String relativePath;
        String mimeType;
        long dateModifiedSec;
        File file;
    }

    /**
     * Keyed by collection kind such as "images" or "video". Both map levels are LinkedHashMaps, so
     * rows keep insertion order.
     */
    private final Map<String, Map<Long, Row>> tables = new LinkedHashMap<>();
    /**
     * Shared by every collection, so ids never repeat across images, video and files; the first id
     * is 1, which keeps -1 free to mean "no id".
     */
    private long nextId = 1;

    /** Registers a new, empty media store for the app and returns it. */
    public static MediaStoreStandIn install() {
        // Robolectric creates the provider, calls `onCreate` and binds it to the media authority,
        // so the app's resolver calls reach this instance.
        return Robolectric.setupContentProvider(MediaStoreStandIn.class, MediaStore.AUTHORITY);
    }

    @Override
    public boolean onCreate() {
        // Returning true reports the provider as loaded; all state is built lazily on first use.
        return true;
    }

    /** The display names in one collection (e.g. MediaStore.Images.Media.EXTERNAL_CONTENT_URI), oldest first. */
    public synchronized List<String> names(Uri collection) {
        List<String> names = new ArrayList<>();
        // Insertion order equals id order here, which is why the names come out oldest first.
        for (Row row : table(collection).values()) {
            names.add(row.name);
        }
        return names;
    }

    private Map<Long, Row> table(Uri uri) {
        // content://media/external/images/media[/id] -> "images"
        String kind = uri.getPathSegments().size() > 1 ? uri.getPathSegments().get(1) : "file";
        // Created on first touch, so querying a collection that never got an insert returns an
        // empty cursor rather than failing.
        Map<Long, Row> table = tables.get(kind);
        if (table == null) {
            table = new LinkedHashMap<>();
            tables.put(kind, table);
        }
        return table;
    }

    /**
     * Returns -1 when neither form names a row; callers read -1 as "all rows" in `query` and "no
     * row" elsewhere.
     */
    private static long idOf(Uri uri, String selection, String[] args) {
        String last = uri.getLastPathSegment();
        // A numeric last segment wins over any selection, e.g. .../video/media/12 gives 12.
        if (last != null && last.matches("\\d+")) {
            return Long.parseLong(last);
        }
        // Spaces are stripped first, so both "_id = ?" and "_id=?" match. Any other selection is
        // not understood and yields -1.
        if (selection != null && selection.replace(" ", "").equals(MediaStore.MediaColumns._ID + "=?") && args != null) {
            return Long.parseLong(args[0]);
        }
        return -1;
    }

    @Override
    public synchronized Uri insert(Uri uri, ContentValues values) {
        Row row = new Row();
        row.id = nextId++;
        row.name = values.getAsString(MediaStore.MediaColumns.DISPLAY_NAME);
        row.relativePath = values.getAsString(MediaStore.MediaColumns.RELATIVE_PATH);
        // Spaces become underscores before the extension lookup, so a display name like "clip
        // 1.mp4" still yields "mp4". A null name is looked up as an empty string.
        String extension = MimeTypeMap.getFileExtensionFromUrl(row.name == null ? "" : row.name.replace(' ', '_'));
        String mimeType = values.getAsString(MediaStore.MediaColumns.MIME_TYPE);
        // An explicit MIME type from the caller takes precedence; the extension is only a fallback
        // and may yield null.
        row.mimeType = mimeType != null ? mimeType : MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
        row.dateModifiedSec = System.currentTimeMillis() / 1000;
        // The id prefix keeps two items with the same display name in separate files, e.g. id 3
        // "snap.jpg" becomes media-store/3_snap.jpg.
        row.file = new File(getContext().getCacheDir(), "media-store/" + row.id + "_" + row.name);
        // The folder must exist before the first stream is opened on the row URI.
        row.file.getParentFile().mkdirs();
        table(uri).put(row.id, row);
        Uri rowUri = ContentUris.withAppendedId(uri, row.id);
        // The app writes and reads the item's bytes through the content resolver.
        ShadowContentResolver resolver = Shadows.shadowOf(getContext().getContentResolver());
        // Each open gets a fresh FileOutputStream, which truncates the file, so a second write
        // replaces the bytes. The checked exception is wrapped because the supplier cannot throw
        // it.
        resolver.registerOutputStreamSupplier(rowUri, () -> {
            try {
                return new FileOutputStream(row.file);
            } catch (FileNotFoundException e) {
                throw new IllegalStateException(e);
            }
        });
        resolver.registerInputStreamSupplier(rowUri, () -> {
            try {
                return new FileInputStream(row.file);
            } catch (FileNotFoundException e) {
                throw new IllegalStateException(e);
            }
        });
        return rowUri;
    }

    @Override
    public synchronized Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        MatrixCursor cursor = new MatrixCursor(COLUMNS);
        // With no id, every row of the collection is returned in insertion order. The selection,
        // projection and sort order are otherwise ignored.
        long id = idOf(uri, selection, selectionArgs);
        for (Row row : table(uri).values()) {
            if (id == -1 || row.id == id) {
                cursor.addRow(new Object[]{row.id, row.name, row.relativePath, row.mimeType, row.dateModifiedSec,
                        row.file.getAbsolutePath()});
            }
        }
        return cursor;
    }

    @Override
    public synchronized int delete(Uri uri, String selection, String[] selectionArgs) {
        // Only one row is removed per call; a URI or selection without an id removes nothing and
        // reports 0.
        Row row = table(uri).remove(idOf(uri, selection, selectionArgs));
        if (row == null) {
            return 0;
        }
        // The row's file is deleted as well, so its bytes do not outlive the row.
        row.file.delete();
        return 1;
    }

    @Override
    public synchronized int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        // Nothing is ever changed; callers always see 0 rows updated.
        return 0;
    }

    @Override
    public synchronized String getType(Uri uri) {
        // Only an id at the end of the URI counts here, so a bare collection URI gives null.
        Row row = table(uri).get(idOf(uri, null, null));
        return row == null ? null : row.mimeType;
    }

    @Override
    public synchronized ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        Row row = table(uri).get(idOf(uri, null, null));
        if (row == null) {
            throw new FileNotFoundException(uri.toString());
        }
        // The mode string such as "r" or "w" is turned into the matching open flags on the row's
        // own file.
        return ParcelFileDescriptor.open(row.file, ParcelFileDescriptor.parseMode(mode));
    }
}
