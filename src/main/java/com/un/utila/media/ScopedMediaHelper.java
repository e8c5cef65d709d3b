/*
 * Inserts, deletes and queries MediaStore rows under scoped storage, where a row is placed by
 * RELATIVE_PATH and DISPLAY_NAME and the bytes are written through the content resolver instead of
 * being moved. copyToMediaStore inserts a row, streams the source file into it, and deletes the
 * row again if opening or copying fails. The delete methods remove rows only and call no file
 * operations. queryMedia searches images under Pictures and videos under Movies through
 * queryByRelativePath and returns images followed by videos.
 */
package com.un.utila.media;

import android.annotation.TargetApi;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.FileUtils;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import common.debug.log.core.DebugLogger;

/**
 * Android 10 of scoped storage permission
 * */
public class ScopedMediaHelper {
	/**
	 * Media library insert data, the file will be copied to public storage permissions.
	 * */
	@TargetApi(Build.VERSION_CODES.Q)
	public static String copyToMediaStore(Context context, String fullpath, String relativePath, boolean shouldRemoveSrc) {
		// An image type selects the Images collection, a video type selects the Video collection,
		// and any other type leaves baseUri null.
		String fileMimeType = MimeUtils.getMimeType(fullpath);
		Uri baseUri = null;
		if (MimeUtils.isImage(fileMimeType)) {
			baseUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
		} else if (MimeUtils.isVideo(fileMimeType)) {
			baseUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
		}
		DebugLogger.logf("ShareManagerGEQ, add, baseUri: %s, value: (%s, %s)", baseUri, MediaStore.MediaColumns.RELATIVE_PATH, relativePath);
		if (baseUri == null) {
			return null;
		}

		ContentResolver contentResolver = context.getContentResolver();
		String lastSegment = null;
		// Only in this branch is a row inserted and the bytes copied; when shouldRemoveSrc is
		// false the method returns null without touching the media store.
		if (shouldRemoveSrc) {
			FileInputStream inputStream = null;
			OutputStream outputStream = null;
			Uri uri = null;
			try {
				File srcFile = new File(fullpath);
				// The source is opened before the insert, so a missing file throws
				// FileNotFoundException while uri is still null and no row needs removing.
				inputStream = new FileInputStream(srcFile);
				ContentValues values = new ContentValues();
				values.put(MediaStore.MediaColumns.RELATIVE_PATH, relativePath);
				values.put(MediaStore.MediaColumns.DISPLAY_NAME, srcFile.getName());
				// The provider files the entry under relativePath, for example "Pictures/App/",
				// using the source's own file name.
				uri = contentResolver.insert(baseUri, values);
				if (uri == null) {
					return null;
				}
				lastSegment = uri.getLastPathSegment();
				DebugLogger.logf("ShareManagerGEQ, insert succeed relativePath: %s, fullpath: %s, uri = %s, lastPathSegment = %s", relativePath, fullpath, uri, lastSegment);
				outputStream = contentResolver.openOutputStream(uri);
				// Copies every byte of the source into the new media entry; nothing here deletes
				// the source file.
				FileUtils.copy(inputStream, outputStream);
				DebugLogger.log("ShareManagerGEQ, FileUtils copy succeed");
			} catch (FileNotFoundException e) {
				e.printStackTrace();
				// A row inserted before the failure is deleted so that no empty media entry
				// remains, and null is returned.
				if (uri != null) {
					contentResolver.delete(uri, null, null);
				}
				lastSegment = null;
			} catch (IOException e) {
				e.printStackTrace();
				if (uri != null) {
					contentResolver.delete(uri, null, null);
				}
				lastSegment = null;
			} finally {
				// Both streams are closed here after success or failure; an error while closing is
				// only printed.
				if (inputStream != null) {
					try {
						inputStream.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}

				if (outputStream != null) {
					try {
						outputStream.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		}

		return lastSegment;
	}

	/**
	 * Multimedia library delete data by ID
	 * */
	@TargetApi(Build.VERSION_CODES.Q)
	public static void deleteFromMediaStore(Context context, long id, String fullpath) {
		Uri baseUri = null;
		if (MimeUtils.isImage(fullpath)) {
			baseUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
		} else if (MimeUtils.isVideo(fullpath)) {
			baseUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
		}
		ContentResolver contentResolver = context.getContentResolver();
		// Removes only the row with this id; unlike the legacy helper, no file is deleted by path.
		contentResolver.delete(baseUri, MediaStore.MediaColumns._ID + "=?", new String[]{String.valueOf(id)});
	}

	/**
	 * Multimedia Library deletes data by the path
	 * */
	@TargetApi(Build.VERSION_CODES.Q)
	public static void deleteByPath(Context context, String fileAbsPath) {
		Uri baseUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
		ContentResolver contentResolver = context.getContentResolver();
		// Any image row whose DATA contains the path matches, and only the first match's id is
		// deleted.
		Cursor cursor = contentResolver.query(baseUri, null, MediaStore.Images.Media.DATA + " like ?", new String[]{"%" + fileAbsPath + "%"}, null);
		if (!cursor.moveToFirst()) {
			cursor.close();
			return;
		}
		final int columnId = cursor.getColumnIndex(MediaStore.MediaColumns._ID);
		long id = cursor.getInt(columnId);
		cursor.close();
		contentResolver.delete(baseUri, MediaStore.MediaColumns._ID + "=?", new String[]{String.valueOf(id)});
	}

	/**
	 * According to relative path query provides specific image and video information
	 * baseDir=Pictures or Movies.
	 */
	@TargetApi(Build.VERSION_CODES.Q)
	public static List<MediaUri> queryByRelativePath (Context context, Uri baseUri, String baseDir, String relativePath) {
		List<MediaUri> mediaUris = new ArrayList<>();
		ContentResolver contentResolver = context.getContentResolver();
		// For example, baseDir Pictures and relativePath "App/" give "Pictures/App/".
		String finalRelativePath = baseDir + "/" + relativePath;
		DebugLogger.logf("ShareManagerGEQ, query baseUri:%s, condition: (%s, %s), publicDir: %s, relativePath:%s", baseUri, MediaStore.MediaColumns.RELATIVE_PATH, finalRelativePath, baseDir, relativePath);
		// No selection is passed, so every row in the collection is read and the loop below does
		// the filtering.
		Cursor cursor = contentResolver.query(baseUri, null, null, null, null);
		if (cursor == null || !cursor.moveToFirst()) {
			DebugLogger.log("ShareManagerGEQ, no file found in query");
			// An empty list, never null, is returned when the query finds nothing.
			return mediaUris;
		}

		final int idColumn = cursor.getColumnIndex(MediaStore.MediaColumns._ID);
		final int fileTimeColumn = cursor.getColumnIndex(MediaStore.MediaColumns.DATE_MODIFIED);
		final int mimeTypeColumn = cursor.getColumnIndex(MediaStore.MediaColumns.MIME_TYPE);
		final int nameColumn = cursor.getColumnIndex(MediaStore.MediaColumns.RELATIVE_PATH);

		while (!cursor.isAfterLast()) {
			long id = cursor.getLong(idColumn);
			long fileTime = cursor.getLong(fileTimeColumn);
			String mimeType = cursor.getString(mimeTypeColumn);
			Uri uri = ContentUris.withAppendedId(baseUri, id);
			// The store's seconds are multiplied by 1000 to give milliseconds.
			MediaUri media = new MediaUri(id, uri, fileTime * 1000, mimeType);
			// RELATIVE_PATH must equal finalRelativePath apart from case, so a row in
			// "Pictures/App/Sub/" is not included for "Pictures/App/".
			if (cursor.getString(nameColumn).equalsIgnoreCase(finalRelativePath)) {
				mediaUris.add(media);
			}
			cursor.moveToNext();
		}

		cursor.close();
		return mediaUris;
	}

	/**
	 * Query pictures and videos according to relative path
	 * */
	@TargetApi(Build.VERSION_CODES.Q)
	public static List<MediaUri> queryMedia (Context context, String relativePath) {
		List<MediaUri> mediaUris = new ArrayList<>();
		List<MediaUri> images = queryByRelativePath(context, MediaStore.Images.Media.EXTERNAL_CONTENT_URI, Environment.DIRECTORY_PICTURES, relativePath);
		List<MediaUri> videos = queryByRelativePath(context, MediaStore.Video.Media.EXTERNAL_CONTENT_URI, Environment.DIRECTORY_MOVIES, relativePath);
		mediaUris.addAll(images);
		mediaUris.addAll(videos);
		return mediaUris;
	}
}
