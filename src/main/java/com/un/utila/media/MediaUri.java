/*
 * Holds one media row found by the helpers' queries: row id, content uri, modification time in
 * milliseconds and MIME type, with simple image and video checks.
 */
package com.un.utila.media;

import android.net.Uri;

/**
 * Model , mediaData
 */
public class MediaUri {
	long id;
	Uri uri;
	/**
	 * Milliseconds, because the query helpers multiply the store's seconds by 1000.
	 */
	long dateModified;
	String mimeType;

	public MediaUri(long id, Uri uri, long dateModified, String mimeType) {
		this.id = id;
		this.uri = uri;
		this.dateModified = dateModified;
		this.mimeType = mimeType;
	}

	public long getDateModified() {
		return dateModified;
	}

	public long getId() {
		return id;
	}

	public Uri getUri() {
		return uri;
	}

	public String getMimeType() {
		return mimeType;
	}

	public boolean isImage() {
		// Substring test, so "image/jpeg" counts as an image, and a null type is neither image nor
		// video.
		return mimeType != null && mimeType.contains("image");
	}

	public boolean isVideo() {
		return mimeType != null && mimeType.contains("video");
	}

	@Override
	public String toString() {
		return "ModelMediaUri{" +
				"id=" + id +
				", mediaUri=" + uri +
				", fileTime=" + dateModified +
				", mimeType='" + mimeType + '\'' +
				'}';
	}
}
