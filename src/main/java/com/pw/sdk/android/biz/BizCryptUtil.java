package com.pw.sdk.android.biz;

import common.debug.log.core.DebugLogger;

import android.text.TextUtils;

import com.pw.sdk.android.PwSdk;

/**
 * <p>
 * IPC 图像解码工具类。
 * </p><p>
 * 图像解码按照如下步骤进行：
 * <ul>
 *  <li>将必须进行解码的字节流作为 <code>bytes</code> 参数。</li>
 *  <li>调用 <code>decryptPicture</code> 对图像字节流进行解码。</li>
 *  <li>调用 <code>BizBitmapUtil.decodeByteArray</code> 将解码后的字节流转换 <code>Bitmap</code>。</li>
 * </ul>
 * </p>
 */
public class BizCryptUtil {

    private static final String TAG = "CryptUtil";

    private BizCryptUtil() {
    }

    /**
     * 图像解码。
     *
     * @param bytes      必须进行解码的图片字节流
     * @param decryptKey 解码密钥
     * @return 解码后的字节流
     */
    public static byte[] decryptPicture(byte[] bytes, String decryptKey) {
        if (bytes == null) {
            DebugLogger.warn(TAG + ":decryptPicture: bytes is null.");
            return null;
        }

        // A null or empty key returns null without calling the SDK.
        if (TextUtils.isEmpty(decryptKey)) {
            DebugLogger.warn(TAG + ":decryptPicture: decryptKey is null.");
            return null;
        }

        // Decrypts the whole array. The result goes to BizBitmapUtil.decodeByteArray, which
        // already returns null for null input.
        return PwSdk.PwModuleSystem.aesDecrypt(bytes, bytes.length, decryptKey);
    }
}
