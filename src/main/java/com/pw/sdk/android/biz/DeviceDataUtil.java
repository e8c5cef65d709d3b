/*
 * Builds a PwDevice from the SDK's PwDeviceDataV5 record and copies fields back the other way.
 * Both convertFromDeviceData overloads copy identifiers directly, split the name with parseName,
 * then call parseParams, which derives capability flags from the params string. parseParams resets
 * flags to defaults, then reads fixed character positions of the product code from ProductUtil,
 * then letters after the first '-', then two-character option codes, and finally applies rules
 * that clear flags based on what was set before. Later steps overwrite earlier ones, so the order
 * of these blocks decides the result.
 */
package com.pw.sdk.android.biz;

import lib.log.core.SdkLog;
import lib.trace.core.impl.Tracer;

import android.text.TextUtils;

import com.pw.sdk.android.config.GlobalBuildConfig;
import com.pw.sdk.android.product.ProductUtil;
import com.pw.sdk.core.model.PwDevice;
import com.pw.sdk.core.model.PwDeviceBase;
import com.pw.sdk.core.model.PwDeviceDataV5;

public class DeviceDataUtil {

    private static final String TAG = "DeviceDataUtil";

    private DeviceDataUtil() {
    }

    /**
     * Unlike the three-argument overload, this one does not set owner type or the different-server
     * flag, so owner type only changes if parseName finds an '@'.
     */
    public static PwDevice convertFromDeviceData(PwDeviceDataV5 data) {
        if (data == null) {
            return null;
        }

        PwDevice device = new PwDevice();

        device.setDeviceId(data.getDeviceId());
        device.setMac(data.getDeviceSn());
        device.setDeviceParam(data.getDeviceParams());
        parseName(data.getDeviceName(), device);
        device.setServerCode(data.getLoginServerCode());

        parseParams(data, device);

        return device;
    }

    /**
     * Splits a name of the form 'name@share' at the first '@': 'cam@bob' gives device name 'cam',
     * share name 'bob' and owner type 1, and 'a@b@c' gives 'a' and 'b@c'. Without '@' the whole
     * string is the name, and null is stored as is.
     */
    public static void parseName(String deviceName, PwDevice device) {
        if (device == null) {
            return;
        }

        if (deviceName == null) {
            device.setDeviceName(deviceName);
            return;
        }

        int separatorIdx = deviceName.indexOf("@");
        if (separatorIdx == -1) {
            device.setDeviceName(deviceName);
        } else {
            device.setOwnerType(1);

            String nameFromSdk = deviceName.substring(0, separatorIdx);
            device.setDeviceName(nameFromSdk);

            if (separatorIdx < deviceName.length()) {
                String shareName = deviceName.substring(separatorIdx + 1);
                device.setShareName(shareName);
            }
        }
    }

    public static void parseParams(PwDeviceDataV5 data, PwDevice device) {
        if (data == null) {
            return;
        }

        parseParams(data.getDeviceParams(), device);
    }

    /**
     * Does nothing for an empty or null params string, a null device or an unsupported product;
     * otherwise resets the flags listed below to defaults before deriving any of them.
     */
    public static void parseParams(String params, PwDevice device) {
        if (TextUtils.isEmpty(params) || device == null) {
            return;
        }

        String product = ProductUtil.getProduct(params);
        if (!ProductUtil.isSupported(product)) {
            Tracer.report("DeviceDataUtil parseParams() not supported: " + product);
            return;
        }

        // Default bitrate, kept unless a digit in the option letters changes it.
        device.setDefKbps(512);

        device.setSupportFishEye(false);
        device.setLowPower(false);

        device.setSupportAlarmPir(false);
        device.setSupportAlarmPirSense(false);

        device.setSupportLampW(false);
        device.setSupportLampGW(false);
        device.setSupportLampAdjust(false);
        device.setSupportLampD(false);

        device.setSupportMoveTrack(false);

        device.setPan(false);
        device.setTilt(false);

        device.setSupportPhysicZoom(false);
        device.setSupportTenPhysicZoom(false);
        device.setSupportTwentyPhysicZoom(false);
        device.setSupportRotate(false);
        device.setUpHoisting(false);

        device.setSupportUnion(false);
        device.setSupport4g(false);

        // lensNum/isSupportGunBall
        device.setLensNum(1);
        device.setSupportGunBall(false);
        device.setFishEyeGun(false);

        device.setSupportNightVision(false);
        device.setSupportColorful(false);
        device.setSupportSpotLight(false);

        device.setStarLightDev(false);

        device.setSupportT21(false);
        device.setSupportMonoGunBall(false);

        device.setABFrame(false);

        device.setOptions(null);
        device.setSupportMultiLens(false);
        device.setDuoFang(false);
        device.setQuanZhi(false);
        device.setSupportUnitGunBall(false);

        // Pixels are set before the length check, so even a short product code gets them.
        device.setPixels(ProductUtil.getSupportPixels(product));

        device.setLinkageDisabled(false);
        // Indexes 2 to 8 are read below, so a code shorter than 9 characters keeps only the
        // defaults set above.
        if (product.length() < 9) {
            Tracer.log("DeviceDataUtil parseParams(), params Not Vaild: " + product);
            return;
        }

        // c1 to c4 are the characters at indexes 2 to 5; indexes 0 and 1 are never examined here.
        char c1 = product.charAt(2);
        char c2 = product.charAt(3);
        char c3 = product.charAt(4);
        char c4 = product.charAt(5);
        if ('5' == c1) {
            if (c2 == '3' || c2 == '4') {
                device.setLowPower(true);
            }
        }
        if ('4' == c1 && c2 == '0') {
            device.setQuanZhi(true);
        }
        if ('7' == c1 && c2 == '0') {
            device.setDuoFang(true);
        }

        // An '8' at index 2, or '4' and '0' followed by '8' or '9', gives a two-lens gun-ball
        // device; a '9' or 'A0' below sets the lens count to 3 instead.
        if ('8' == c1 || ('4' == c1 && '0' == c2 && '8' == c3) || ('4' == c1 && '0' == c2 && '9' == c3)) {
            device.setSupportGunBall(true);
            device.setLensNum(2);
        }

        if ('9' == c1) {
            device.setSupportGunBall(true);
            device.setFullTimeZoomGunBall(true);
            device.setLensNum(3);
        }

        if ('8' == c1) {
            if ('5' == c2 || '6' == c2 || '9' == c2) {
                device.setLowPower(true);
            }
        }
        if ('2' == c1) {
            if ('A' == c2 || 'B' == c2 || 'C' == c2) {
                device.setSupportT21(true);
            }
        }

        if ('A' == c1) {
            if ('0' == c2) {
                device.setSupportGunBall(true);
                device.setSupportUnitGunBall(true);

                device.setUnitEnabled(true);
                device.setUnitVideoEnabled(true);

                device.setLensNum(3);
            }
        }

        // c5 and c6 are indexes 6 and 7; the checks below are independent, so more than one zoom
        // flag can end up set, and the 'E' option and the '01' code later clear them again.
        char c5 = product.charAt(6);
        char c6 = product.charAt(7);
        if (c5 == '1' && (c6 == '8' || c6 == '9' || c6 == 'A')) {
            device.setSupportFishEye(true);
        }
        if (c5 == '8' && c6 == '4') {
            device.setFishEyeGun(true);
        }

        if (c5 == '9') {
            device.setSupportPhysicZoom(true);
        }

        if (c5 == '7') {
            device.setSupportTenPhysicZoom(true);
        }

        if (c1 == '2' && (c3 == '8' || c3 == '7')) {
            device.setSupportTenPhysicZoom(true);
        }

        if ((c3 == '6' && c5 == '4') || (c3 == '5' && c5 == 'A')) {
            device.setSupportTwentyPhysicZoom(true);
        }

        if (c5 == 'B' && c6 == '0') {
            device.setSupportTenPhysicZoom(true);
        }

        if (c5 == 'D' && c6 == '0') {
            device.setSupportTwentyPhysicZoom(true);
        }

        // Index 8 turns on 4G support from a fixed letter set; the 'I' option letter can also turn
        // it on.
        char c7 = product.charAt(8);
        if (c7 == 'K' || c7 == 'L' || c7 == 'M' || c7 == 'N' || c7 == 'Q' || c7 == 'B') {
            device.setSupport4g(true);
        }

        // Runs after the index-2 checks, so c5 '5' with c6 '0' to '3' clears a gun-ball flag set
        // by c1 '8', '9' or 'A'; lens count stays as set, and gun-ball comes back only through the
        // 'E' option or the '01' code.
        if (c5 == '5') {
            if (c6 == '0' || c6 == '1' || c6 == '2' || c6 == '3') {
                device.setUnitGun(true);
                device.setUnitEnabled(true);
                device.setUnitVideoEnabled(true);
                device.setSupportGunBall(false);
            }
        }
        // 分屏设备
        if ('4' == c5 || '5' == c5 || '6' == c5 || '7' == c5 || '8' == c5) {
            device.setSupportMultiLens(true);
        }

        // 星光设备
        if ('2' == c3 && ('O' == c4 || 'P' == c4) || '8' == c3 && ('3' == c4 || '8' == c4) || '4' == c3 && '4' == c4 || '9' == c3 && '1' == c4) {
            device.setStarLightDev(true);
        } else {
            device.setStarLightDev(false);
        }
        // 是否含有选项位
        int optionsIndex = product.indexOf('-') + 1;
        if (optionsIndex > 0) {
            String options1 = product.substring(optionsIndex);
            if (options1.contains("_")) {
                options1 = options1.substring(0, options1.indexOf("_"));
            }
            // Each letter is tested with contains, so its position and repetition do not matter.
            if (options1.contains("T")) {
                device.setSupportMoveTrack(true);
            }
            options1.contains("X");
            if (options1.contains("D")) {
                device.setSupportLampD(true);
            }
            if (options1.contains("P")) {
                device.setSupportRotate(true);
            }
            if (options1.contains("I")) {
                device.setSupport4g(true);
            }
            if (options1.contains("K")) {
                device.setUpHoisting(true);
            }
            if (options1.contains("M")) { // 星光灯
                device.setSupportNightVision(true);
                device.setSupportSpotLight(true);
                // With the build flag on, colour needs a 'C' besides 'M'; with it off, 'M' alone
                // turns colour on.
                if (GlobalBuildConfig.support_mc_night_vision) {
                    if (options1.contains("C")) {
                        device.setSupportColorful(true);
                    }
                } else {
                    device.setSupportColorful(true);
                }
            }
            // Forces gun-ball on and clears every zoom flag set from indexes 6 and 7.
            if (options1.contains("E")) {//没有E字段的全部走老逻辑
                device.setSupportGunBall(true);
                device.setSupportMonoGunBall(true);
                device.setSupportPhysicZoom(false);
                device.setSupportTenPhysicZoom(false);
                device.setSupportTwentyPhysicZoom(false);
            }
            // The last digit 1 to 9 in the option text wins, giving (digit + 1) * 256: '3' gives
            // 1024 and '9' gives 2560. A '0' anywhere then overrides this to 384, so 'T3' yields
            // 1024 but '30' yields 384.
            for (int i = 0; i < options1.length(); i++) {
                int c = options1.charAt(i);
                if (c > '0' && c <= '9') {
                    device.setDefKbps((c - '0' + 1) * 256);
                }
            }
            if (options1.contains("0")) {
                device.setDefKbps(384);
            }
            // Lamp adjust goes on with 'J' or 'W' and is turned off again when 'A' is also
            // present.
            if (options1.contains("J") || options1.contains("W")) {
                device.setSupportLampW(true);
                device.setSupportLampAdjust(true);
                if (options1.contains("G")) {
                    device.setSupportLampGW(true);
                }
                if (options1.contains("A")) {
                    device.setSupportLampAdjust(false);
                }
            }
            if (options1.contains("R")) {
                device.setSupportAlarmPir(true);
                // Needs 'R' immediately followed by 'V', not just both letters somewhere.
                if (options1.contains("RV")) {
                    device.setSupportAlarmPirSense(true);
                }
            }
            // 'Y' turns on pan, tilt and union; 'H' then drops tilt and sets ver, which the rule
            // further down uses to clear union again.
            if (options1.contains("Y")) {
                device.setPan(true);
                device.setTilt(true);

                // default
                device.setSupportUnion(true);

                if (options1.contains("H")) {
                    device.setPan(true);
                    device.setTilt(false);
                    device.setVer(true);
                }
                if (options1.contains("B")) {
                    device.setIsBallBallGunBall(true);
                    if (options1.contains("H")) {
                        device.setSingleBallBallGunBall(true);
                    }
                }
            }
        }

        // The option code string is stored as returned, replacing the null set above, and read in
        // two-character steps; an odd trailing character is skipped, so '0110' yields '01' then
        // '10'. Later codes win: '1203' ends with 5,000,000 capture pixels, unit off and unit
        // video on.
        String options = ProductUtil.getOptions(product);
        device.setOptions(options);
        if (null != options) {
            int optionsIndex4 = options.length();
            for (int i = 0; i <= optionsIndex4 - 2; i += 2) {
                String o = options.substring(i, i + 2);
                if ("01".equals(o)) {
                    device.setSupportGunBall(true);
                    device.setSupportMonoGunBall(true);
                    device.setSupportPhysicZoom(false);
                    device.setSupportTenPhysicZoom(false);
                    device.setSupportTwentyPhysicZoom(false);
                } else if ("03".equals(o)) {
                    device.setUnitCapturePixels(5 * 1000 * 1000);
                } else if ("04".equals(o)) {
                    device.setUnitCapturePixels(6 * 1000 * 1000);
                } else if ("05".equals(o)) {
                    device.setSupportSuperNightVision(true);
                } else if ("09".equals(o)) {
                    device.setSupportSuperNightVision_09(true);
                } else if ("10".equals(o)) {
                    device.setLinkageDisabled(true);
                } else if ("11".equals(o)) {
                    device.setUnitEnabled(false);
                    device.setUnitVideoEnabled(false);
                } else if ("12".equals(o)) {
                    device.setUnitEnabled(false);
                    device.setUnitVideoEnabled(true);
                    device.setUnitCapturePixels(5 * 1000 * 1000);
                } else if ("13".equals(o)) {
                    device.setUnitEnabled(false);
                    device.setUnitVideoEnabled(true);
                    device.setUnitCapturePixels(6 * 1000 * 1000);
                } else if ("14".equals(o)) {
                    device.setUnitCapturePixels(4 * 1000 * 1000);
                }
            }
        }

        // These rules run last because they read the final flags from every step above; an
        // up-hoisting device keeps union only if it also supports rotate.
        if (!device.isSupportRotate()) {
            if (device.isUpHoisting()) {
                device.setSupportUnion(false);
            }
        }
        if (device.isSupportPhysicZoom() || device.isSupportTenPhysicZoom()
                || device.isVer() || device.isSupportGunBall()
                || device.isUnitGun()) {
            // 主摄有光学变焦，不支持自动巡航
            device.setSupportUnion(false);
        }
        if (device.isSupportGunBall() || device.isSupportTenPhysicZoom() || device.isSupportTwentyPhysicZoom()
                || device.isUnitGun() || device.isBallBallGunBall()) {
            //单枪机和单球摄像机不支持自定义相机IP
            device.setSupportCustomizeIp(false);
        }
        Tracer.log("DeviceDataUtil params:" + params + " product: " + product + " \n DEVICE INFO: " + device.deviceBaseToString());
    }

    /**
     * 把SDK内部使用的数据结构转换到App内使用的
     *
     * @param data          SDK 的PwDeviceDataV5
     * @param ownerType     所有者
     * @param loginServerCode 用户当前所在服务器地区代码
     * @return App 内使用的 PwDevice
     */
    public static PwDevice convertFromDeviceData(PwDeviceDataV5 data, int ownerType, String loginServerCode) {
        if (data == null) {
            return null;
        }
        // True when the device's registered server code differs from the login code, ignoring
        // case; a null login code leaves it false and is only logged.
        boolean isDifServer = false;
        if (loginServerCode != null) {
            isDifServer = !loginServerCode.equalsIgnoreCase(data.getLoginServerCode());
        } else {
            SdkLog.print("convertFromDeviceData loginServerCode is null.");
        }

        PwDevice device = new PwDevice();

        device.setDeviceId(data.getDeviceId());
        // Set before parseName, so a name containing '@' replaces the given owner type with 1.
        device.setOwnerType(ownerType);
        device.setMac(data.getDeviceSn());
        device.setDeviceParam(data.getDeviceParams());
        parseName(data.getDeviceName(), device);
        device.setDifServer(isDifServer);
        device.setServerCode(data.getLoginServerCode()); //设备注册的服务器代码
        device.setManageServerIp(data.getManageServerIp());
        SdkLog.printf("convertFromDeviceData mgrip:%d, deviceId:%d.", device.getManageServerIp(), device.getDeviceId());

        parseParams(data, device);

        return device;
    }

    /**
     * Copies six base fields back into an existing record, the reverse of the copies in
     * convertFromDeviceData; parsed flags are not copied, but the raw params string they came from
     * is. A null source leaves data unchanged.
     */
    public static void restorePwDeviceDataV5(PwDeviceBase pwDeviceBase, PwDeviceDataV5 data) {
        if (pwDeviceBase == null) {
            return;
        }

        data.setDeviceId(pwDeviceBase.getDeviceId());
        data.setDeviceName(pwDeviceBase.getDeviceName());
        data.setDeviceSn(pwDeviceBase.getMac());
        data.setLoginServerCode(pwDeviceBase.getServerCode());
        data.setDeviceParams(pwDeviceBase.getDeviceParam());
        data.setManageServerIp(pwDeviceBase.getManageServerIp());
    }
}
