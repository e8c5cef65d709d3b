/*
 * Compares dotted firmware version strings and answers version-gated feature checks. All six
 * public comparison methods return false when either argument is empty. Otherwise they delegate to
 * compare, which orders the first three segments numerically and then a fourth branch segment.
 * isSupportPtzSpeed reads a device's cached pure version from PwSdkManager, confirms it is a
 * 5-series build with isTargetSeriesVer and then gates it on a Version constant. getFwPureVersion
 * produces such a pure version from a full firmware string by taking the text after its last "_V".
 */
package com.pw.sdk.android.biz;

import com.pw.sqlite.util.LogUtil;
import common.debug.log.core.DebugLogger;

import android.text.TextUtils;

import com.pw.sdk.android.PwSdkManager;
import com.pw.sdk.core.model.PwDevice;

/**
 * @Description: 固件版本相关的工具类
 *
 *     固件版本号组成为 major.minor.patch.branch
 *     <p>版本比较规则
 *     <li>前三段按数字依次比较
 *     <li>前三段相等时，比较第四段分支号，分支号可带 T、P 前缀
 *     <li>P 分支小于 T 分支，T 分支小于普通分支；同类分支比较数字部分
 */
public class BizFirmware {

    private static final String TAG = "BizFirmware";

    /**
     * Static-only holder; the private constructor blocks instantiation.
     */
    private BizFirmware() {
    }

    /**
     * 获取固件纯版本号
     * @param fwVersion 固件完整版本号
     * @return 最后一个 "_V" 之后的部分；不含 "_V" 时返回 null
     */
    public static String getFwPureVersion(String fwVersion) {
        String result;
        if (fwVersion != null && fwVersion.contains("_V")) {
            // The last marker wins and +2 skips its two characters, so "XYZ_V1_V5.30.84" yields
            // "5.30.84".
            result = fwVersion.substring(fwVersion.lastIndexOf("_V") + 2);
        } else {
            result = null;
        }
        return result;
    }

    public static boolean isGeFirmwareVersion(String inVer, String targetVer) {
        if (StringUtils.isEmpty(targetVer) || StringUtils.isEmpty(inVer)) {
            DebugLogger.f("[%s]isGeFirmwareVersion:inVer=[%s],targetVer=[%s] has empty.", TAG, inVer, targetVer);
            return false;
        }
        boolean ret = compare(inVer, targetVer) >= 0;
        DebugLogger.f("[%s]isGeFirmwareVersion:inVer=[%s],targetVer=[%s] ret=%b.", TAG, inVer, targetVer, ret);
        return ret;
    }

    /**
     * 比较 verA 是否大于 verB
     * @param verA a版本号
     * @param verB b版本号
     * @return a > b, return true
     */
    public static boolean isGreater(String verA, String verB) {
        LogUtil.d("BizFirmware isGreater verA: " + verA + " verB: " + verB);
        // Because empty input gives false here and in every sibling, isGreater and isLessOrEqual
        // can both be false for the same pair.
        if (StringUtils.isEmpty(verA) || StringUtils.isEmpty(verB)) {
            LogUtil.d("BizFirmware isGreater verA Or verB is empty");
            return false;
        }

        boolean result = compare(verA, verB) > 0;
        LogUtil.d("BizFirmware isGreater result: " + result);
        return result;
    }

    /**
     * 结论 a >= b 则返回true，相反， 如果不满足上述条件则返回false
     * @param verA 设备版本号
     * @param verB 要比较的版本号
     * @return 满足约束条件返回true，不满足约束条件返回false
     */
    public static boolean isGreaterOrEqual(String verA, String verB) {
        LogUtil.d("BizFirmware isGreaterOrEqual verA: " + verA + " verB: " + verB);
        if (StringUtils.isEmpty(verB) || StringUtils.isEmpty(verA)) {
            LogUtil.d("BizFirmware isGreaterOrEqual verA Or verB is empty");
            return false;
        }

        boolean result = compare(verA, verB) >= 0;
        LogUtil.d("BizFirmware isGreaterOrEqual result: " + result);
        return result;
    }

    /**
     * Same result as isGreater, but it logs through DebugLogger instead of LogUtil.
     */
    public static boolean isGtFirmwareVersion(String verA, String verB) {
        if (StringUtils.isEmpty(verA) || StringUtils.isEmpty(verB)) {
            DebugLogger.f("[%s]isGtFirmwareVersion:verA=[%s],verB=[%s] has empty.", TAG, verA, verB);
            return false;
        }
        boolean ret = compare(verA, verB) > 0;
        DebugLogger.f("[%s]isGtFirmwareVersion:verA=[%s],verB=[%s] ret=%b.", TAG, verA, verB, ret);
        return ret;
    }

    /**
     * 比较 verA 是否小于 verB
     * @param verA a版本号
     * @param verB b版本号
     * @return a < b, return true
     */
    public static boolean isLess(String verA, String verB) {
        LogUtil.d("BizFirmware isLess verA: " + verA + " verB: " + verB);
        if (StringUtils.isEmpty(verA) || StringUtils.isEmpty(verB)) {
            LogUtil.d("BizFirmware isLess verA Or verB is empty");
            return false;
        }
        boolean result = compare(verA, verB) < 0;
        LogUtil.d("BizFirmware isLess result: " + result);
        return result;
    }

    /**
     * 比较 verA 是否小于或者等于 verB
     * @param verA a版本号
     * @param verB b版本号
     * @return a <= b, return true
     */
    public static boolean isLessOrEqual(String verA, String verB) {
        LogUtil.d("BizFirmware isLessOrEqual verA: " + verA + " verB: " + verB);
        if (StringUtils.isEmpty(verB) || StringUtils.isEmpty(verA)) {
            LogUtil.d("BizFirmware isLessOrEqual verA Or verB is empty");
            return false;
        }
        boolean result = compare(verA, verB) <= 0;
        LogUtil.d("BizFirmware isLessOrEqual result: " + result);
        return result;
    }

    public static boolean isSupportPtzSpeed(PwDevice device) {
        if (null == device) {
            LogUtil.d("BizFirmware isSupportPtzSpeed device is null");
            return false;
        }
        // The version comes from the SDK's per-device cache, so a device whose firmware has not
        // been cached yet is reported as unsupported.
        String fwPureVer = PwSdkManager.getInstance().getDeviceFirmwarePureVersionFromCache(device.getDeviceId());
        if (TextUtils.isEmpty(fwPureVer)) {
            LogUtil.d("BizFirmware isSupportPtzSpeed fwPureVer is null");
            return false;
        }

        boolean isFw5Ver = isTargetSeriesVer(fwPureVer, 5);
        if (!isFw5Ver) {
            DebugLogger.i("BizFirmware isSupportPtzSpeed fw ver is not 5 series");
            return false;
        }
        boolean result = isGeFirmwareVersion(fwPureVer, Version.V_5_30_84_01);
        DebugLogger.i("BizFirmware isSupportPtzSpeed deviceId: " + device.getDeviceId() + " fwPureVer: " + fwPureVer
                + " isSupport: " + result);
        return result;
    }

    /**
     * 判断固件版本是否是目标的某个系列，比如3，4，5系列等
     * @param inVer 设备版本号
     * @param targetSeries 要比较的系列号
     * @return 如果是该系列的固件版本，返回true，否则返回false
     */
    public static boolean isTargetSeriesVer(String inVer, int targetSeries) {
        if (TextUtils.isEmpty(inVer)) {
            return false;
        }
        // Only the leading segment is matched, and it is matched as text after trimming. So "
        // 5.30.84" is series 5, but "05.30.84" is not.
        String[] tempVer = inVer.trim().split("\\.");
        if (tempVer.length >= 1 && String.valueOf(targetSeries).equals(tempVer[0])) {
            return true;
        }

        return false;
    }

    /**
     * 版本号比较
     * @param verA a 版本号
     * @param verB b 版本号
     * @return a大于b则返回正数，相等返回0，小于返回负数
     */
    private static int compare(String verA, String verB) {
        // Indexes 0 to 2 are the numeric segments; index VER_MAX (3) is the branch segment.
        final int MAJOR = 0;
        final int VER_MAX = MAJOR + 3;

        String[] verAs = verA.split("\\.");
        String[] verBs = verB.split("\\.");

        for (int i = 0; i < VER_MAX; i++) {
            // A missing or non-numeric segment counts as 0. So "5.30" equals "5.30.0" in this
            // loop, and "5.x.1" compares like "5.0.1".
            int ai = 0;
            if (i < verAs.length) {
                String verASegment = verAs[i];
                if (verASegment != null) {
                    try {
                        ai = Integer.parseInt(verASegment);
                    } catch (NumberFormatException e) {
                        DebugLogger.i("[BizFirmware]compare parse version fail. ai="+verASegment);
                    }
                }
            }

            int bi = 0;
            if (i < verBs.length) {
                String verBSegment = verBs[i];
                if (verBSegment != null) {
                    try {
                        bi = Integer.parseInt(verBSegment);
                    } catch (NumberFormatException e) {
                        DebugLogger.i("[BizFirmware]compare parse version fail. bi="+verBSegment);
                    }
                }
            }

            int rt = Integer.compare(ai, bi);

            DebugLogger.v(String.format("[%s]compare(idx=%2d,%3d,%3d) == %d", TAG, i, ai, bi, rt));

            // The first differing numeric segment decides, e.g. "5.30.9" < "5.31.0" at index 1
            // regardless of later segments.
            if (0 != rt) {
                return rt;
            }
        }

        // Once the first three segments are equal, a version without a fourth segment sorts below
        // one that has any branch, e.g. "5.30.84" < "5.30.84.P1". Segments after the fourth are
        // never read.
        if (verAs.length < VER_MAX + 1 && verBs.length < VER_MAX + 1) {
            return 0;
        } else if (verAs.length < VER_MAX + 1) {
            return -1;
        } else if (verBs.length < VER_MAX + 1) {
            return 1;
        }

        // Upper-casing lets "t3" and "p3" count as T and P branches.
        String av = verAs[VER_MAX].toUpperCase().trim();
        String bv = verBs[VER_MAX].toUpperCase().trim();

        // P 分支 < T 分支 < 普通分支；同类分支比较数字部分
        if (av.equals(bv)) {
            // Identical text returns 0 early; different spellings of the same number also end at
            // 0, e.g. "01" vs "1". Order example: "P9" < "T1" < "1".
            return 0;
        } else if (av.startsWith("P")) {
            if (bv.startsWith("P")) {
                return Integer.compare(parseFwVer4(av), parseFwVer4(bv));
            } else {
                return -1;
            }
        } else if (av.startsWith("T")) {
            if (bv.startsWith("P")) {
                return 1;
            } else if (bv.startsWith("T")) {
                return Integer.compare(parseFwVer4(av), parseFwVer4(bv));
            } else {
                return -1;
            }
        } else {
            if (bv.startsWith("T") || bv.startsWith("P")) {
                return 1;
            } else {
                return Integer.compare(parseFwVer4(av), parseFwVer4(bv));
            }
        }
    }

    /**
     * Strips one T or P prefix and parses the rest as an int. Empty or unparseable text yields 0,
     * so "T" and "TX" both compare equal to "T0".
     */
    private static int parseFwVer4(String strVer4) {
        final int notSupport = 0;
        if (null == strVer4 || strVer4.isEmpty()) {
            return notSupport;
        } else if (strVer4.startsWith("T") || strVer4.startsWith("P")) {
            try {
                return Integer.parseInt(strVer4.substring(1));
            } catch (NumberFormatException e) {
                LogUtil.e("[BizFirmware]parseFwVer4() fail. strVer4 = [" + strVer4 + "]", e);
                return notSupport;
            }
        } else {
            try {
                return Integer.parseInt(strVer4);
            } catch (NumberFormatException e) {
                LogUtil.e("[BizFirmware]parseFwVer4() fail. strVer4 = [" + strVer4 + "]", e);
                return notSupport;
            }
        }
    }


    /**
     * Threshold strings passed as targetVer. A three-segment constant sorts below every
     * four-segment build with the same first three segments.
     */
    public static class Version {
        public static final String V_5_20_24 = "5.20.24";
        public static final String V_5_20_25 = "5.20.25";
        public static final String V_5_20_28 = "5.20.28";

        public static final String V_5_30_00 = "5.30.00";
        public static final String V_5_30_57 = "5.30.57";

        public static final String V_5_30_76 = "5.30.76";
        public static final String V_5_30_78 = "5.30.78";

        public static final String V_5_30_79 = "5.30.79";

        public static final String V_5_30_80 = "5.30.80";

        public static final String V_5_30_81 = "5.30.81";

        public static final String V_5_30_82 = "5.30.82";

        public static final String V_5_30_83 = "5.30.83";
        public static final String V_5_30_84 = "5.30.84";
        public static final String V_5_30_84_01 = "5.30.84.01";

        public static final String V_7_01_80 = "7.01.80";
        public static final String V_7_00_00 = "7.00.00";
    }

}
