/*
 * Provides string helpers for AES encryption with Base64 text, MD5 hex digests and key derivation.
 * encrypt and decrypt both build the AES key through getSecretKey and use AES in ECB mode with
 * PKCS5 padding. Any exception is logged and turned into a null result. getRealKey derives a key
 * string by repeated md5 hashing.
 */
package com.pw.sdk.android.crypto;

import common.debug.log.core.DebugLogger;

import android.util.Base64;

import java.math.BigInteger;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class EncryptUtil {

    private static final String TAG = EncryptUtil.class.getSimpleName() + " --> ";

    public static final String DDB_APP_KEY = "YOUR_DDB_APP_KEY";

    private static final String DEFAULT_VALUE = "0";
    public static final int SECRET_KEY_LENGTH = 32;

    private static final Charset CHARSET_UTF8 = StandardCharsets.UTF_8;
    private static final String KEY_ALGORITHM = "AES";
    // 默认的加密算法
    private static final String CIPHER_ALGORITHM = "AES/ECB/PKCS5Padding";

    /**
     * Each MD5 hex result is fed back in 1024 times, so the output is the digest of the previous
     * digest's hex text. The same input always gives the same string.
     */
    public static String getRealKey(String key) {
        for (int i = 0; i < 1024; i++) {
            String result = md5(key);
            key = result;
        }
        return key;
    }

    /**
     * NO_WRAP means no line breaks are added when encoding or expected when decoding.
     */
    public static byte[] base64Decode(String key) {
        return Base64.decode(key, Base64.NO_WRAP);
    }

    public static String base64Encode(byte[] bytes) {
        return Base64.encodeToString(bytes, Base64.NO_WRAP);
    }

    /**
     * Expects Base64 ciphertext made with the same key string. Bad Base64, a wrong key or bad
     * padding is logged and gives null.
     */
    public static String decrypt(String original, String key) {
        try {
            byte[] base64 = base64Decode(original);
            // 解密
            Cipher cipher = Cipher.getInstance(CIPHER_ALGORITHM);
            cipher.init(Cipher.DECRYPT_MODE, getSecretKey(key));
            byte[] result = cipher.doFinal(base64);
            return new String(result, CHARSET_UTF8);
        } catch (Exception e) {
            handleException(e);
        }
        return null;
    }

    public static String encrypt(String original, String key) {
        try {
            // 加密
            Cipher cipher = Cipher.getInstance(CIPHER_ALGORITHM);
            cipher.init(Cipher.ENCRYPT_MODE, getSecretKey(key));
            // Plaintext is encoded as UTF-8 before encryption, and the cipher bytes are returned
            // as single-line Base64. A null original throws inside the try, which gives null.
            byte[] result = cipher.doFinal(original.getBytes(CHARSET_UTF8));
            return base64Encode(result);
        } catch (Exception e) {
            handleException(e);
        }
        return null;
    }

    public static SecretKeySpec getSecretKey(String key) {
        // For example, key "abc" becomes "abc" followed by 29 "0" characters, giving 32 UTF-8
        // bytes. Keys of 32 or more characters are used unchanged.
        String realKey = toMakeKey(key, SECRET_KEY_LENGTH, DEFAULT_VALUE);
        byte[] keyBytes = realKey.getBytes(CHARSET_UTF8);
        return new SecretKeySpec(keyBytes, KEY_ALGORITHM);

    }

    private static void handleException(Exception e) {
        e.printStackTrace();
        DebugLogger.error(TAG + e);
    }

    /**
     * Returns the MD5 digest as lowercase hex. BigInteger with signum 1 reads the bytes as a
     * positive number, and its toString(16) drops leading zero digits before the loop below
     * prefixes "0" characters.
     */
    public static String md5(String plainText) {
        MessageDigest msgDigest;
        try {
            // 创建具有指定算法名称的信息摘要 此处指定名称为 md5
            msgDigest = MessageDigest.getInstance("md5");
            // 使用指定的字节数组对摘要进行最后更新，然后完成摘要计算。
            byte[] bytes = msgDigest.digest(plainText.getBytes());

            // 转为 16 进制字符串
            String str = new BigInteger(1, bytes).toString(16);
             //不足 的长度，在前面补零

            for (int i = 0; i < 32 - str.length(); i++) {
                str = "0" + str;
            }
            return str;
        } catch (
                NoSuchAlgorithmException e) {
            // The exception is unchecked, so callers need no throws clause.
            throw new RuntimeException("没有这个md5算法！");
        }
    }

    private static String toMakeKey(String key, int length, String defaultVal) {
        // A null key throws here. A shorter key gets length minus currentLen copies of defaultVal
        // appended.
        int currentLen = key.length();
        if (currentLen >= length) {
            return key;
        }

        StringBuilder builder = new StringBuilder();
        builder.append(key);
        for (int i = 0; i < length - currentLen; i++) {
            builder.append(defaultVal);
        }
        return builder.toString();
    }


}
