/*
 * Packs AI detection capabilities into a single int bit mask, with bits 0 to 3 for person,
 * vehicle, animal and the related label, and bit 31 for whether detection runs on the server.
 * Query methods test one bit, and set methods return a new mask with one bit set or cleared. The
 * int argument is passed by value, so callers must keep the returned mask. An indicator outside 0
 * to 3 matches no switch case and leaves the result unchanged.
 */
package com.pw.sdk.android.ext.utils;

public class AICapSetUtil {

    /**
     * This value is also the shift used for the server flag, which makes it the int's sign bit, so
     * a mask with that flag set is negative.
     */
    public static final int LABEL_MAX = 31;//AI检测能力最多是31个功能集
    public static final int PERSON = 0;//人体检测
    public static final int VEHICLE = 1;//车辆检测
    public static final int ANIMAL = 2;//动物检测
    public static final int OTHERS = 3;//关联检测




    /**
     * 描述: 获取是否支持ai检测。</p>
     *
     * @param AICheckSets
     * @param indicator
     * @return
     */
    public static boolean isSupportAICheck(int AICheckSets, int indicator) {
        boolean flag = false;
        switch (indicator){
            case PERSON:
                // Shift the wanted bit down to position 0 and keep only it; for a mask of 5
                // (0b0101), person gives 5>>0&1 = 1, while vehicle gives 5>>1&1 = 0.
                if ((AICheckSets >> 0 & 1) == 1) {
                    flag = true;
                }
                break;
            case VEHICLE:
                if ((AICheckSets >> 1 & 1) == 1) {
                    flag = true;
                }
                break;
            case ANIMAL:
                if ((AICheckSets >> 2 & 1) == 1) {
                    flag = true;
                }
                break;
            case OTHERS:
                if ((AICheckSets >> 3 & 1) == 1) {
                    flag = true;
                }
                break;
        }
        // An unknown indicator reaches here still false.
        return flag;
    }

    /**
     * 描述: 获取是否是服务器端的AI检测。（AI检测在app还是server端）</p>
     * @param AIChackSets
     * @return
     */
    public static boolean isSupportServerCheck(int AIChackSets){
        boolean flag = false;
        // The shift on a negative mask fills with ones, but the &1 keeps only the lowest bit, so
        // this still reads bit 31 correctly.
        if ((AIChackSets >> LABEL_MAX & 1) == 1){
            flag = true;
        }
        return flag;
    }


    /**
     * 描述: 设置结果标签支持的位数（int 4个字节，32bit）——开启</p>
     *
     * @param AICheckSets
     * @param whichCheck
     * @return
     */
    public static int setAICheckEnable(int AICheckSets, int whichCheck) {
        switch (whichCheck) {
            case PERSON:
                // OR only adds the chosen bit; for example, 0b0100 with VEHICLE becomes 0b0110,
                // and enabling a bit that is already set changes nothing.
                AICheckSets = AICheckSets | (0B1 << 0);
                break;
            case VEHICLE:
                AICheckSets = AICheckSets | (0B1 << 1);
                break;
            case ANIMAL:
                AICheckSets = AICheckSets | (0B1 << 2);
                break;
            case OTHERS:
                AICheckSets = AICheckSets | (0B1 << 3);
                break;
        }
        return AICheckSets;
    }

    /**
     * 描述: 设置结果标签支持的位数（int 4个字节，32bit）——关闭</p>
     *
     * @param AICheckSets
     * @param whichCheck
     * @return
     */
    public static int setAICheckUnable(int AICheckSets, int whichCheck) {
        switch (whichCheck) {
            case PERSON:
                // AND with the inverted single-bit mask clears just that bit; for example, 0b0110
                // with VEHICLE becomes 0b0100.
                AICheckSets = AICheckSets & (~(0B1 << 0));
                break;
            case VEHICLE:
                AICheckSets = AICheckSets & (~(0B1 << 1));
                break;
            case ANIMAL:
                AICheckSets = AICheckSets & (~(0B1 << 2));
                break;
            case OTHERS:
                AICheckSets = AICheckSets & (~(0B1 << 3));
                break;
        }
        return AICheckSets;
    }

    public static int setServerCheckSupport(int AICheckSets) {
        // 1<<31 is Integer.MIN_VALUE, so 5 becomes 0x80000005 and the label bits are kept.
        return AICheckSets | (0B1 << LABEL_MAX);
    }

    public static int setServerCheckUnsupported(int AICheckSets) {
        // Clears only bit 31 and leaves the four label bits as they were.
        return AICheckSets & (~(0B1 << LABEL_MAX));
    }
}
