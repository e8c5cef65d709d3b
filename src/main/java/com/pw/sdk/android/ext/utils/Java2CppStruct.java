package com.pw.sdk.android.ext.utils;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * Lays Java values out as the C structs the servers' UDP protocol uses: 32-bit ints, little
 * endian, one after the other.
 */
public class Java2CppStruct {

    public static byte[] intArr2ByteArr(int[] values) {
        ByteBuffer buffer = ByteBuffer.allocate(values.length * 4).order(ByteOrder.LITTLE_ENDIAN);
        for (int value : values) {
            buffer.putInt(value);
        }
        return buffer.array();
    }
}
