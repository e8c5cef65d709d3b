package com.un.utila.media;

import android.content.Context;

import java.util.List;

import com.un.utila.storage.ExternalStorageChecker;

/**
 * Every call picks the scoped or legacy helper from ExternalStorageChecker.isScopedStorage(), so
 * both helpers must keep the same signatures and return meanings.
 */
public class MediaFacade {
	/**
	 * Returns the last path segment of the inserted media uri
	 * */
	public static String copyToMediaStore(Context context, String fullpath, String relativePath){
		if (ExternalStorageChecker.isScopedStorage()) {
			// Always passes true: the scoped branch copies and leaves the source in place, while
			// the legacy branch calls moveFile.
			return ScopedMediaHelper.copyToMediaStore(context, fullpath, relativePath, true);
		} else {
			return LegacyMediaHelper.insertToMediaStore(context, fullpath, relativePath, true);
		}
	}

	/**
	 * Save image and video to system media library
	 */
	public static void saveToMediaStore(Context context, String fullPath, String relativePath) {
		if (ExternalStorageChecker.isScopedStorage()) {
			// Same work as copyToMediaStore, but the returned row id is discarded.
			ScopedMediaHelper.copyToMediaStore(context, fullPath, relativePath, true);
		} else {
			LegacyMediaHelper.insertToMediaStore(context, fullPath, relativePath, true);
		}
	}

	/**
	 * Media library delete data by ID
	 * */
	public static void deleteFromMediaStore(Context context, long id, String fullpath) {
		if (ExternalStorageChecker.isScopedStorage()) {
			ScopedMediaHelper.deleteFromMediaStore(context, id, fullpath);
		} else {
			LegacyMediaHelper.deleteFromMediaStore(context, id, fullpath);
		}
	}

	/**
	 * Multimedia Library deletes data by the path
	 * */
	public static void deleteByPath(Context context, String fullpath) {
		if (ExternalStorageChecker.isScopedStorage()) {
			// Both branches search only the images collection by substring.
			ScopedMediaHelper.deleteByPath(context, fullpath);
		} else {
			LegacyMediaHelper.deleteByPath(context, fullpath);
		}
	}

	/**
	 * Query pictures and videos according to relative path
	 * */
	public static List<MediaUri> queryMedia(Context context, String relativePath) {
		if (ExternalStorageChecker.isScopedStorage()) {
			return ScopedMediaHelper.queryMedia(context, relativePath);
		} else {
			return LegacyMediaHelper.queryMedia(context, relativePath);
		}
	}

	public static void saveToAlbum(Context context, String fullPath, String relativePath) {
		saveToMediaStore(context, fullPath, relativePath);
	}
}
