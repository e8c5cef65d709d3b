/*
 * Maps a firmware pure-version string, or a device with its cached version, to yes/no feature
 * answers. Each check combines BizFirmware's series test with a minimum threshold from
 * BizFirmware.Version. Series checks run first, so 6- and 7-series builds, which would numerically
 * clear a 5.x threshold, are excluded or given their own threshold. A null or empty version fails
 * every check, because isTargetSeriesVer and isGeFirmwareVersion both return false for it.
 */
package com.pw.sdk.android.biz;

import android.text.TextUtils;

import com.pw.sdk.android.PwSdkManager;
import com.pw.sdk.core.model.PwDevice;

/**
 * @Description: 根据固件版本判断设备功能是否支持的工具类
 */
public class BizFirmwareAbility {

    private static final String TAG = "BizFirmwareAbility";
    private BizFirmwareAbility() {
    }

    /**
     * 判断是否支持 AI 人形
     * 6系列、7系列不支持，其余要求固件版本不低于 5.30.81
     */
    public static boolean isSupportAiHuman(String fwPureVerStr) {
        boolean is6Ver = BizFirmware.isTargetSeriesVer(fwPureVerStr, 6);
        if (is6Ver) {
            return false;
        }
        boolean is7Ver = BizFirmware.isTargetSeriesVer(fwPureVerStr, 7);
        if (is7Ver) {
            return false;
        }
        return BizFirmware.isGeFirmwareVersion(fwPureVerStr, BizFirmware.Version.V_5_30_81);
    }

    /**
     * 判断是否支持告警抑制
     * @param fwPureVerStr 固件版本号
     * @return true：支持；false：不支持
     *
     * 6系列、7系列不支持，其余要求固件版本不低于 5.30.84
     */
    public static boolean isSupportAlarmSuppression(String fwPureVerStr) {
        boolean is6Ver = BizFirmware.isTargetSeriesVer(fwPureVerStr, 6);
        if (is6Ver) {
            return false;
        }
        boolean is7Ver = BizFirmware.isTargetSeriesVer(fwPureVerStr, 7);
        if (is7Ver) {
            return false;
        }
        return BizFirmware.isGeFirmwareVersion(fwPureVerStr, BizFirmware.Version.V_5_30_84);
    }

    /**
     * 判断设备是否支持逆光优化
     * @return true,支持；false，不支持
     * 仅 5 系列且固件版本不低于 5.30.84 时支持
     */
    public static boolean isSupportBacklightOptimize(PwDevice dev, String fwPureVer) {
        // The device is only null-checked; the decision rests on fwPureVer alone.
        if(dev == null){
            return false;
        }
        if(fwPureVer == null){
            return false;
        }
        boolean isFw5Ver = BizFirmware.isTargetSeriesVer(fwPureVer,5);
        if(isFw5Ver) {
            return BizFirmware.isGeFirmwareVersion(fwPureVer,BizFirmware.Version.V_5_30_84);
        }
        return false;
    }

    /**
     * 判断设备是否支持逆光场景
     * @return true,支持；false，不支持
     * 仅 5 系列且缓存的固件版本不低于 5.30.84.01 时支持
     */
    public static boolean isSupportBacklitScene(PwDevice dev) {
        if(dev == null){
            return false;
        }

        // Unlike isSupportBacklightOptimize, the version is read from the SDK cache rather than
        // passed in.
        String fwPureVer = PwSdkManager.getInstance().getDeviceFirmwarePureVersionFromCache(dev.getDeviceId());
        if(TextUtils.isEmpty(fwPureVer)){
            return false;
        }

        boolean isFw5Ver = BizFirmware.isTargetSeriesVer(fwPureVer,5);
        if(isFw5Ver) {
            // "5.30.84" fails here while it passes isSupportBacklightOptimize, because this
            // threshold has a branch segment.
            return BizFirmware.isGeFirmwareVersion(fwPureVer,BizFirmware.Version.V_5_30_84_01);
        }
        return false;
    }

    /**
     * 是否支持商业模式，条件与 {@link #isSupportBacklitScene(PwDevice)} 相同
     */
    public static boolean isSupportBusinessType(PwDevice dev) {
        return isSupportBacklitScene(dev);
    }

    /**
     * 判断是否支持SD录像播放翻页
     * 低功耗设备和6系列不支持，其余要求固件版本不低于 5.30.76
     */
    public static boolean isSupportTfPlaybackChange(PwDevice dev, String str) {
        if(dev == null){
            return false;
        }
        // Low-power devices are rejected before the version is examined.
        if(dev.isLowPower()){
            return false;
        }
        boolean is6Ver = BizFirmware.isTargetSeriesVer(str, 6);
        if (is6Ver) {
            return false;
        }

        // A 7-series build passes here, since 7 > 5 in the first segment.
        return BizFirmware.isGeFirmwareVersion(str, BizFirmware.Version.V_5_30_76);
    }

    /**
     * 是否支持 跟踪
     * 6系列不支持；7系列要求不低于 7.01.80，其余要求不低于 5.30.81
     */
    public static boolean isSupportTrace(String fwPureVerStr) {
        boolean is6Ver = BizFirmware.isTargetSeriesVer(fwPureVerStr, 6);
        if (is6Ver) {
            return false;
        }
        boolean is7Ver = BizFirmware.isTargetSeriesVer(fwPureVerStr, 7);
        // 7-series builds get their own threshold: "7.01.79" fails and "7.01.80" passes. Other
        // series, including 8, are held to 5.30.81.
        String state = is7Ver ? BizFirmware.Version.V_7_01_80 : BizFirmware.Version.V_5_30_81;
        return BizFirmware.isGeFirmwareVersion(fwPureVerStr, state);
    }
}
