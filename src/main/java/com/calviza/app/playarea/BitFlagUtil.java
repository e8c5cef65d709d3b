/*
 * Tests one bit of a permission mask by index, giving an answer only for bits 0 through 4.
 */
package com.calviza.app.playarea;

public class BitFlagUtil {
    /**
     * 分享设备权限判断，仅支持 Bit 0 ~ Bit 4
     * Bit 4 设备云台控制
     * @return true or false
     */
    public static boolean isFlagSet(long flags, int bitflag) {
        switch (bitflag) {
            case 0:
                return (flags >> 0 & 1L) == 1;
            case 1:
                return (flags >> 1 & 1L) == 1;
            case 2:
                return (flags >> 2 & 1L) == 1;
            case 3:
                return (flags >> 3 & 1L) == 1;
            case 4:
                return (flags >> 4 & 1L) == 1;
        }

        // Indexes outside 0 to 4, including negative ones, fall through to here and read as unset.
        // For example, flags 16 (binary 10000) with bitflag 4 returns true at case 4.
        return false;
    }
}
