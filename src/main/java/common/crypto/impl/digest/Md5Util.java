/*
 * Hashes text or bytes with MD5 and spells the 16-byte digest out in hex, high half of each byte
 * first; the text form encodes and then uses the byte form.
 */
package common.crypto.impl.digest;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 as 32 lower-case hex digits, e.g. "" gives "d41d8cd98f00b204e9800998ecf8427e". Text is
 * hashed as UTF-8.
 */
public class Md5Util {

    public static String md5(String text) {
        return md5(text.getBytes(StandardCharsets.UTF_8));
    }

    public static String md5(byte[] data) {
        byte[] digest;
        try {
            digest = MessageDigest.getInstance("MD5").digest(data);
        } catch (NoSuchAlgorithmException e) {
            // MD5 is a required algorithm on Java platforms, so this is not expected; it is
            // rethrown unchecked so callers need no catch.
            throw new IllegalStateException(e);
        }
        StringBuilder sb = new StringBuilder(32);
        for (byte b : digest) {
            // Masking with 0xF drops the sign bits a negative byte keeps when shifted, e.g. byte
            // 0xA3 gives 'a' then '3'.
            sb.append(Character.forDigit((b >> 4) & 0xF, 16)).append(Character.forDigit(b & 0xF, 16));
        }
        return sb.toString();
    }
}
