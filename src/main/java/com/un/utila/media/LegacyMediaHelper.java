/*
 * Inserts, deletes and queries MediaStore rows under the older storage scheme, where each row
 * carries an absolute DATA path and files are moved or deleted directly through FileOps.
 * insertToMediaStore points a new row at the file's destination under the external storage root
 * and can then move the file there. Both delete methods read the row's DATA path, remove the row,
 * and then delete the file at that path. queryMedia runs queryByRelativePath on images under
 * Pictures and on videos under Movies, and returns images followed by videos.
 */
package com.un.utila.media;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import applib.files.core.ops.FileOps;
import common.debug.log.core.DebugLogger;

/**
 * Android 10 Before the version of old storage scheme
 * */
public class LegacyMediaHelper {

	/**
	 * Save image and video to system media library
	 * */
	public static String insertToMediaStore(Context context, String fullPath, String relativePath, boolean shouldMoveFile) {
		File fileSrc = new File(fullPath);
		ContentValues values = new ContentValues();
		values.put(MediaStore.MediaColumns.TITLE, fileSrc.getName());
		values.put(MediaStore.MediaColumns.DISPLAY_NAME, fileSrc.getName());
		values.put(MediaStore.MediaColumns.SIZE, fileSrc.length());
		// MediaStore dates are in seconds while lastModified is in milliseconds, so 5000 ms is
		// stored as 5; queryByRelativePath multiplies by 1000 again.
		values.put(MediaStore.MediaColumns.DATE_MODIFIED, fileSrc.lastModified() / 1000);
		String fileName=fullPath.substring(fullPath.lastIndexOf("/")+1);//Get the file name
		String sdPath= Environment.getExternalStorageDirectory().getAbsolutePath()+"/";//The storage directory for the system
		// relativePath is joined to the file name with no separator, so it must end in a slash:
		// "Pictures/App/" with ".../a.jpg" gives root + "/Pictures/App/a.jpg".
		String newFilePath=sdPath+relativePath+fileName;//Apply the destination directory
		values.put(MediaStore.MediaColumns.DATA, newFilePath);

		Uri baseUri = null;
		String fileMimeType = MimeUtils.getMimeType(fullPath);
		if (MimeUtils.isImage(fileMimeType)) {
			baseUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
		} else if (MimeUtils.isVideo(fileMimeType)) {
			baseUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
		}
		// A file whose type is neither image nor video gets no row, and null is returned.
		if (baseUri == null) {
			return null;
		}

		ContentResolver contentResolver = context.getContentResolver();
		Uri uri = contentResolver.insert(baseUri, values);
		if (uri == null) {
			return null;
		}
		// The last segment of the inserted content uri is the new row's id, and that id is what
		// the caller gets back.
		String path = uri.getLastPathSegment();
		DebugLogger.logf("ShareManagerLQ, insert succeed newFilePath: %s, fullpath: %s, uri = %s, lastPathSegment = %s", newFilePath, fullPath, uri, path);
		// The row already names newFilePath before the file is there; the scan and the move to
		// that path happen only when shouldMoveFile is true.
		if (shouldMoveFile) {
			FileOps.scanFile(newFilePath);
			FileOps.moveFile(new File(fullPath), new File(newFilePath));
		}
		return path;
	}

	/**
	 * Media library delete data by ID
	 * */
	public static void deleteFromMediaStore(Context context, long id, String fullpath) {
		Uri baseUri = null;
		if (MimeUtils.isImage(fullpath)) {
			baseUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
		} else if (MimeUtils.isVideo(fullpath)) {
			baseUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
		}
		ContentResolver contentResolver = context.getContentResolver();
		Cursor cursor = contentResolver.query(baseUri, null, MediaStore.MediaColumns._ID + "=?", new String[]{String.valueOf(id)}, null);
		if (!cursor.moveToFirst()) {
			cursor.close();
			return;
		}
		// The stored path is read before the delete because the row, and with it the path, is gone
		// afterwards.
		String path = cursor.getString(cursor.getColumnIndex(MediaStore.MediaColumns.DATA));
		cursor.close();
		contentResolver.delete(baseUri, MediaStore.MediaColumns._ID + "=?", new String[]{String.valueOf(id)});
		FileOps.deleteFile(path);
	}

	/**
	 * Multimedia Library deletes data by the path
	 * */
	public static void deleteByPath (Context context, String fileAbsPath) {
		Uri baseUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
		ContentResolver contentResolver = context.getContentResolver();
		// With % on both sides the pattern matches any image row whose DATA contains the path, and
		// only the first match and its file are removed.
		Cursor cursor = contentResolver.query(baseUri, null, MediaStore.Images.Media.DATA + " like ?", new String[]{"%" + fileAbsPath + "%"}, null);
		if (!cursor.moveToFirst()) {
			cursor.close();
			return;
		}
		final int columnId = cursor.getColumnIndex(MediaStore.MediaColumns._ID);
		final int columnData = cursor.getColumnIndex(MediaStore.MediaColumns.DATA);
		String path = cursor.getString(columnData);
		long id = cursor.getInt(columnId);
		cursor.close();
		contentResolver.delete(baseUri, MediaStore.MediaColumns._ID + "=?", new String[]{String.valueOf(id)});
		FileOps.deleteFile(path);
	}

	/**
	 * According to relative directory, query image and video information
	 * publicDir=Pictures or Movies.
	 */
	public static List<MediaUri> queryByRelativePath (Context context, Uri baseUri, String publicDir, String relativePath) {
		List<MediaUri> mediaUris = new ArrayList<>();
		ContentResolver contentResolver = context.getContentResolver();

		// media store query
		Cursor cursor = contentResolver.query(baseUri, null, MediaStore.Images.Media.DATA + " like ?", new String[]{"%" + publicDir + "/" + relativePath + "%"}, null);
		if (cursor != null && cursor.moveToFirst()) {
			final int idColumn = cursor.getColumnIndexOrThrow(MediaStore.MediaColumns._ID);
			final int fileTimeColumn = cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATE_MODIFIED);
			final int mimeTypeColumn = cursor.getColumnIndex(MediaStore.MediaColumns.MIME_TYPE);
			final int nameColumn = cursor.getColumnIndex(MediaStore.MediaColumns.DATA);

			while (!cursor.isAfterLast()) {
				long id = cursor.getLong(idColumn);
				long fileTime = cursor.getLong(fileTimeColumn);
				String mimeType = cursor.getString(mimeTypeColumn);

				Log.i("PwLog", cursor.getString(nameColumn));

				Uri uri = ContentUris.withAppendedId(baseUri, id);
				// DATE_MODIFIED is in seconds; multiplying by 1000 stores milliseconds, so 5
				// becomes 5000.
				MediaUri media = new MediaUri(id, uri, fileTime * 1000, mimeType);
				mediaUris.add(media);

				cursor.moveToNext();
			}
			cursor.close();
		}
		return mediaUris;
	}

	/**
	 * Query pictures and videos according to relative path
	 * */
	public static List<MediaUri> queryMedia (Context context, String relativePath) {
		List<MediaUri> mediaUris = new ArrayList<>();
		List<MediaUri> images = queryByRelativePath(context, MediaStore.Images.Media.EXTERNAL_CONTENT_URI, Environment.DIRECTORY_PICTURES, relativePath);
		List<MediaUri> videos = queryByRelativePath(context, MediaStore.Video.Media.EXTERNAL_CONTENT_URI, Environment.DIRECTORY_MOVIES, relativePath);
		mediaUris.addAll(images);
		mediaUris.addAll(videos);
		return mediaUris;
	}
}
