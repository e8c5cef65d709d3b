/*
 * Reads a whole asset into memory by copying 1 KB chunks from the asset stream into a growing
 * buffer until read returns -1. It returns the collected bytes, or null if any exception is
 * thrown.
 */
package com.un.utila.res;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

public class AssetLoader {
	/**
	 * Obtain the byte array from the asset file
	 * Return null after exception catching
	 */
	public static byte[] readAsset(Context context, String filename) {
		InputStream is;
		try {
			is = context.getResources().getAssets().open(filename);
			ByteArrayOutputStream result = new ByteArrayOutputStream();
			byte[] buf = new byte[1024];
			int len;

			while ((len = is.read(buf)) != -1) {
				result.write(buf, 0, len);
			}
			result.close();
			is.close();
			return result.toByteArray();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
}
