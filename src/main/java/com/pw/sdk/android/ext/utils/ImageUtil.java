package com.pw.sdk.android.ext.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import androidx.exifinterface.media.ExifInterface;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

/**
 * Pictures taken or picked by the user: how far they are turned, and their bytes to upload.
 */
public class ImageUtil {
    private static final String TAG = "ImageUtil";

    /**
     * How many degrees (0, 90, 180, 270) the picture in the file is to be turned to stand upright,
     * from its EXIF data; 0 when it has none or can't be read.
     */
    public static int readBitmapFileRotate(String path) {
        try {
            return readBitmapFileRotateExif(new ExifInterface(path));
        } catch (IOException e) {
            Log.w(TAG, "no exif in " + path, e);
            return 0;
        }
    }

    public static int readBitmapFileRotateExif(ExifInterface exif) {
        switch (exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)) {
            case ExifInterface.ORIENTATION_ROTATE_90:
                return 90;
            case ExifInterface.ORIENTATION_ROTATE_180:
                return 180;
            case ExifInterface.ORIENTATION_ROTATE_270:
                return 270;
            default:
                return 0;
        }
    }

    /**
     * The picture in the file as JPEG bytes of the given quality (0 to 100); null when the file
     * holds no picture.
     */
    public static byte[] getNewImageByteArr(String path, int quality) {
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        if (bitmap == null) {
            return null;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        bitmap.recycle();
        return out.toByteArray();
    }
}
