/*
 * Decodes image bytes with BitmapFactory and returns the Bitmap. A warning is logged and null
 * returned when the input is null or decoding fails. Per its docs, the input is the output of
 * BizCryptUtil.decryptPicture.
 */
package com.pw.sdk.android.biz;

import common.debug.log.core.DebugLogger;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * <p>
 * IPC图像处理工具类。
 * </p>
 */
public class BizBitmapUtil {

    private static final String TAG = "BizBitmapUtil";

    private BizBitmapUtil() {
    }

    /**
     * 将根据解码密钥解密的字节流转换成 <code>Bitmap</code> 对象。
     *
     * @param bytes 需要解码的字节流
     * @return 转换后的 <code>Bitmap</code> 对象
     * @see BizCryptUtil#decryptPicture(byte[], String)
     */
    public static Bitmap decodeByteArray(byte[] bytes) {
        if (bytes == null) {
            DebugLogger.warn(TAG + ":decodeByteArray: decrypt data = null.");
            return null;
        }

        // BitmapFactory returns null rather than throwing when the bytes are not a decodable
        // image.
        Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        if (bitmap == null) {
            DebugLogger.warn(TAG + ":decodeByteArray: decode data failed.");
            return null;
        }

        return bitmap;
    }

}
