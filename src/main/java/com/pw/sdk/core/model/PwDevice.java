/*
 * Stores one camera's capability flags and a few numbers on top of the base device record, mostly
 * through plain getters and setters. Several getters combine flags rather than return one field:
 * isVer, isSupportSmartDoubleLight and isSupportBlackWhiteNightVision are masked by other flags,
 * and getDeviceLensType turns a set of flags into an integer code by fixed priority.
 * getDeviceModel pulls a model token out of the underscore-separated device param string, and the
 * low-power flag changes how it parses. Equality and hashing use only identity fields such as id,
 * owner type, name, mac, server code and param, and ignore every capability flag. No call order is
 * enforced, so derived getters give correct answers only after all the flags they read have been
 * set.
 */
package com.pw.sdk.core.model;

import android.text.TextUtils;

import com.pw.sdk.core.constant.PwConstDevice;

import java.io.Serializable;
import java.util.Objects;

/**
 * @Desc 扩展设备类，在核心库中，使用设备基类
 */

public class PwDevice extends PwDeviceBase implements Serializable {
    private int defKbps;
    /**
     * Kept as an int, not a boolean, and getIsCloudOk returns the stored value without mapping it.
     */
    private int isCloudOk;
    private boolean isTfOk = false;
    private boolean isPan = false;
    private boolean isTilt = false;
    private boolean isSupportUnion = false;
    //枪球联动功能
    private boolean supportUnitGunBall = false;
    //枪球联动功能-是否打开联动
    private boolean unitEnabled = false;
    //枪球联动功能-是否打开联动-当前为视频变倍还是图片变倍
    private boolean unitVideoEnabled = false;

    private boolean isSupportLampW = false;
    private boolean isSupportLampGW = false;
    private boolean isSupportLampAdjust = false;
    private boolean isSupportLampD = false;
    private boolean isSupportAlarmPir = false;
    private boolean isSupportAlarmPirSense = false;
    private boolean isSupportAlarmHuman = false;
    private boolean isSupportMoveTrack = false;
    private boolean isSupportAlarmCplx = false;
    private boolean isSupportFishEye = false;
    private boolean isSupportRotate = false;

    private boolean isSupportPhysicZoom = false;
    private boolean isSupportTenPhysicZoom = false;
    private boolean isSupportTwentyPhysicZoom = false;
    private boolean isSupport4g = false;
    /**
     * Raw flag as set. The isVer() getter also masks it with isSingleBallBallGunBall, so this
     * field and the getter can differ, and toString prints the raw field.
     */
    private boolean isVer = false;
    private boolean isLowPower = false; //是否是低功耗设备
    private boolean isFullTimeZoomGunBall = false; //是否是全时变焦枪球
    private boolean mFishEyeGun = false;//是否是鱼眼枪机
    private boolean upHoisting = false;//翻转功能
    /**
     * Defaults to 1. hasSecondLens, isCommonOrScaleGunBall and getChannelNum all read it, so a
     * device whose lens count is never set counts as single-lens.
     */
    private int lensNum = 1;
    private boolean supportNightVision = false;//彩色夜视
    private boolean supportColorful = false;
    private boolean supportSpotLight = false;//具备聚光灯功能
    private boolean isSupportSuperNightVision = false;//超级夜视
    private boolean isSupportSuperNightVision_09 = false;
    /**
     * Raw flag. The getter reports true only when this is set, spotlight support is set and super
     * night vision is not set.
     */
    private boolean isSupportSmartDoubleLight = false;//智能双光灯，不支持超级夜视且具备聚光灯功能时有效
    private boolean isSupportBlackWhiteNightVision = false;//黑白夜视
    private boolean isSupportNightVision = false;//夜视
    private boolean supportNightVisionEnhance = false;//是否支持增强模式
    private boolean starLightDev = false;//默认false ，星光设备 true
    private boolean isBallBallGunBall = false;//双球  true
    /**
     * When true, this forces isVer() to false whatever isVer holds.
     */
    private boolean isSingleBallBallGunBall = false;//单云台双球  true

    private boolean supportGunBall = false;
    private boolean isUnitGun = false;
    private boolean isABFrame = false;
    private boolean isQuanZhi = false;
    private boolean isDuoFang = false;
    /**
     * Total pixel count. isSupportFHD compares it with PIXELS_2MP, and getSupportHDLevel turns it
     * into whole megapixels. It defaults to 0 until setPixels is called.
     */
    private int pixels;

    /**
     * This flag defaults to true, while every other boolean capability here defaults to false.
     */
    private boolean supportCustomizeIp = true;

    private boolean supportAlarmZone = false;

    private boolean supportAlarmVoice = false;

    private boolean isSupportT21 = false;

    private boolean supportMonoGunBall = false;

    private boolean supportSmartMode = false;

    /**
     * Free-form string stored and returned unparsed. It may be null, and toString prints it inside
     * quotes.
     */
    private String options;

    //多镜头
    private boolean supportMultiLens = false;

    private boolean supportCardVideoLength = false;

    //联动是否禁用
    private boolean linkageDisabled = false;

    /**
     * Defaults to 0 and is left out of toString.
     */
    private int unitCapturePixels = 0;

    public int getDefKbps() {
        return defKbps;
    }

    public void setDefKbps(int defKbps) {
        this.defKbps = defKbps;
    }

    /**
     * Exposes only the base-class rendering, because toString below adds every capability field
     * after it.
     */
    public String deviceBaseToString() {
        return super.toString();
    }

    public int getIsCloudOk() {
        return isCloudOk;
    }

    public boolean isTfOk() {
        return isTfOk;
    }

    public boolean isPan() {
        return isPan;
    }

    public boolean isTilt() {
        return isTilt;
    }

    public boolean isSupportUnion() {
        return isSupportUnion;
    }

    public boolean isSupportUnitGunBall() {
        return supportUnitGunBall;
    }

    public boolean isUnitEnabled() {
        return unitEnabled;
    }

    public boolean isUnitVideoEnabled() {
        return unitVideoEnabled;
    }

    public boolean isSupportLampW() {
        return isSupportLampW;
    }

    public boolean isSupportLampGW() {
        return isSupportLampGW;
    }

    public boolean isSupportLampAdjust() {
        return isSupportLampAdjust;
    }

    public boolean isSupportLampD() {
        return isSupportLampD;
    }


    public boolean isSupportAlarmPir() {
        return isSupportAlarmPir;
    }

    public boolean isSupportAlarmPirSense() {
        return isSupportAlarmPirSense;
    }

    public boolean isSupportAlarmHuman() {
        return isSupportAlarmHuman;
    }

    public boolean isSupportMoveTrack() {
        return isSupportMoveTrack;
    }

    public boolean isSupportAlarmCplx() {
        return isSupportAlarmCplx;
    }

    public boolean isSupportFishEye() {
        return isSupportFishEye;
    }

    public boolean isSupportRotate() {
        return isSupportRotate;
    }

    public boolean isSupportPhysicZoom() {
        return isSupportPhysicZoom;
    }

    public boolean isSupportTenPhysicZoom() {
        return isSupportTenPhysicZoom;
    }

    public boolean isSupportTwentyPhysicZoom() {
        return isSupportTwentyPhysicZoom;
    }

    public boolean isSupport4g() {
        return isSupport4g;
    }

    public boolean isVer() {
        // Example: isVer=true with isSingleBallBallGunBall=true returns false, and isVer=true with
        // isSingleBallBallGunBall=false returns true. hasPtz also goes through this masked value.
        return isVer && !isSingleBallBallGunBall;
    }

    public boolean isLowPower() {
        return isLowPower;
    }

    public boolean isFullTimeZoomGunBall() {
        return isFullTimeZoomGunBall;
    }

    public boolean isFishEyeGun() {
        return mFishEyeGun;
    }

    public boolean isUpHoisting() {
        return upHoisting;
    }

    public int getLensNum() {
        return lensNum;
    }

    public boolean isSupportNightVision() {
        return supportNightVision;
    }

    public boolean isSupportColorful() {
        return supportColorful;
    }

    public boolean isSupportSpotLight() {
        return supportSpotLight;
    }

    public boolean isSupportSuperNightVision() {
        return isSupportSuperNightVision;
    }

    public boolean isSupportSuperNightVision_09() {
        return isSupportSuperNightVision_09;
    }

    public boolean isSupportSmartDoubleLight() {
        // Three conditions must all hold. For example, smart double light set, spotlight set and
        // super night vision clear gives true. Setting super night vision, or clearing spotlight,
        // turns the result false even though the stored flag stays true.
        return isSupportSmartDoubleLight && !isSupportSuperNightVision && supportSpotLight;
    }

    public boolean isSupportBlackWhiteNightVision() {
        // Super night vision overrides this flag, so a device with both flags set reports false
        // here.
        return isSupportBlackWhiteNightVision && !isSupportSuperNightVision;
    }

    public boolean isSupportNightVisionEnhance() {
        return supportNightVisionEnhance;
    }

    public boolean isStarLightDev() {
        return starLightDev;
    }

    public boolean isBallBallGunBall() {
        return isBallBallGunBall;
    }

    public boolean isSingleBallBallGunBall() {
        return isSingleBallBallGunBall;
    }

    public boolean isSupportGunBall() {
        return supportGunBall;
    }

    public boolean isUnitGun() {
        return isUnitGun;
    }

    public boolean isABFrame() {
        return isABFrame;
    }

    public boolean isQuanZhi() {
        return isQuanZhi;
    }

    public boolean isDuoFang() {
        return isDuoFang;
    }

    public boolean isSupportFHD() {
        // Threshold test on the stored pixel count. With the default of 0 and a positive constant,
        // this is false until setPixels is called.
        return pixels >= PwConstDevice.PIXELS_2MP;
    }

    public int getSupportHDLevel() {
        // Integer division truncates. 2,073,600 gives 2, 3,686,400 gives 3, and any count below
        // 1,000,000 (including the default 0) gives 0.
        return pixels / 1000000;
    }

    public void setIsCloudOk(int isCloudOk) {
        this.isCloudOk = isCloudOk;
    }

    public void setTfOk(boolean tfOk) {
        isTfOk = tfOk;
    }


    public void setPan(boolean pan) {
        isPan = pan;
    }

    public void setTilt(boolean tilt) {
        isTilt = tilt;
    }

    public void setSupportUnion(boolean supportUnion) {
        isSupportUnion = supportUnion;
    }

    public void setSupportUnitGunBall(boolean supportUnitGunBall) {
        this.supportUnitGunBall = supportUnitGunBall;
    }

    public void setUnitEnabled(boolean unitEnabled) {
        this.unitEnabled = unitEnabled;
    }

    public void setUnitVideoEnabled(boolean unitVideoEnabled) {
        this.unitVideoEnabled = unitVideoEnabled;
    }

    public void setSupportLampW(boolean supportLampW) {
        isSupportLampW = supportLampW;
    }

    public void setSupportLampGW(boolean supportLampGW) {
        isSupportLampGW = supportLampGW;
    }

    public void setSupportLampAdjust(boolean supportLampAdjust) {
        isSupportLampAdjust = supportLampAdjust;
    }

    public void setSupportLampD(boolean supportLampD) {
        isSupportLampD = supportLampD;
    }


    public void setSupportAlarmPir(boolean supportAlarmPir) {
        isSupportAlarmPir = supportAlarmPir;
    }

    public void setSupportAlarmPirSense(boolean supportAlarmPirSense) {
        isSupportAlarmPirSense = supportAlarmPirSense;
    }

    public void setSupportAlarmHuman(boolean supportAlarmHuman) {
        isSupportAlarmHuman = supportAlarmHuman;
    }

    public void setSupportMoveTrack(boolean supportMoveTrack) {
        isSupportMoveTrack = supportMoveTrack;
    }

    public void setSupportAlarmCplx(boolean supportAlarmCplx) {
        isSupportAlarmCplx = supportAlarmCplx;
    }

    public void setSupportFishEye(boolean supportFishEye) {
        isSupportFishEye = supportFishEye;
    }

    public void setSupportRotate(boolean supportRotate) {
        isSupportRotate = supportRotate;
    }

    public void setSupportPhysicZoom(boolean supportPhysicZoom) {
        isSupportPhysicZoom = supportPhysicZoom;
    }

    public void setSupportTenPhysicZoom(boolean supportTenPhysicZoom) {
        isSupportTenPhysicZoom = supportTenPhysicZoom;
    }

    public void setSupportTwentyPhysicZoom(boolean supportTwentyPhysicZoom) {
        isSupportTwentyPhysicZoom = supportTwentyPhysicZoom;
    }

    public void setSupport4g(boolean support4g) {
        isSupport4g = support4g;
    }

    public void setVer(boolean ver) {
        isVer = ver;
    }

    public void setLowPower(boolean lowPower) {
        isLowPower = lowPower;
    }

    public void setFullTimeZoomGunBall(boolean fullTimeZoomGunBall) {
        isFullTimeZoomGunBall = fullTimeZoomGunBall;
    }

    public void setFishEyeGun(boolean fishEyeGun) {
        mFishEyeGun = fishEyeGun;
    }

    public void setUpHoisting(boolean upHoisting) {
        this.upHoisting = upHoisting;
    }


    public void setLensNum(int lensNum) {
        this.lensNum = lensNum;
    }

    public void setSupportNightVision(boolean supportNightVision) {
        this.supportNightVision = supportNightVision;
    }

    public void setSupportColorful(boolean supportColorful) {
        this.supportColorful = supportColorful;
    }

    public void setSupportSpotLight(boolean supportSpotLight) {
        this.supportSpotLight = supportSpotLight;
    }

    public void setSupportSuperNightVision(boolean supportSuperNightVision) {
        isSupportSuperNightVision = supportSuperNightVision;
    }

    public void setSupportSuperNightVision_09(boolean supportSuperNightVision_09) {
        isSupportSuperNightVision_09 = supportSuperNightVision_09;
    }

    public void setSupportSmartDoubleLight(boolean supportSmartDoubleLight) {
        isSupportSmartDoubleLight = supportSmartDoubleLight;
    }

    public void setSupportBlackWhiteNightVision(boolean supportBlackWhiteNightVision) {
        isSupportBlackWhiteNightVision = supportBlackWhiteNightVision;
    }

    public void setSupportNightVisionEnhance(boolean supportNightVisionEnhance) {
        this.supportNightVisionEnhance = supportNightVisionEnhance;
    }

    public void setStarLightDev(boolean starLightDev) {
        this.starLightDev = starLightDev;
    }

    public void setIsBallBallGunBall(boolean ballBallGunBall) {
        isBallBallGunBall = ballBallGunBall;
    }

    public void setSingleBallBallGunBall(boolean singleBallBallGunBall) {
        isSingleBallBallGunBall = singleBallBallGunBall;
    }


    public void setSupportGunBall(boolean supportGunBall) {
        this.supportGunBall = supportGunBall;
    }

    public void setUnitGun(boolean unitGun) {
        isUnitGun = unitGun;
    }

    public void setABFrame(boolean ABFrame) {
        isABFrame = ABFrame;
    }

    public void setQuanZhi(boolean quanZhi) {
        isQuanZhi = quanZhi;
    }

    public void setDuoFang(boolean duoFang) {
        isDuoFang = duoFang;
    }

    /**
     * Feeds isSupportFHD and getSupportHDLevel, which read this value on every call, so a later
     * change is seen at once.
     */
    public void setPixels(int pixels) {
        this.pixels = pixels;
    }

    public boolean isCommonOrScaleGunBall() {
        // Needs exactly two lenses. A gun-ball device with lensNum 3 returns false here, while
        // hasSecondLens would return true for it.
        return isSupportGunBall() && getLensNum() == 2;
    }

    public boolean isSupportCustomizeIp() {
        return supportCustomizeIp;
    }

    public void setSupportCustomizeIp(boolean supportCustomizeIp) {
        this.supportCustomizeIp = supportCustomizeIp;
    }

    public boolean isSupportAlarmZone() {
        return supportAlarmZone;
    }

    public void setSupportAlarmZone(boolean supportAlarmZone) {
        this.supportAlarmZone = supportAlarmZone;
    }

    public boolean isSupportAlarmVoice() {
        return supportAlarmVoice;
    }

    public void setSupportAlarmVoice(boolean supportAlarmVoice) {
        this.supportAlarmVoice = supportAlarmVoice;
    }

    public boolean isSupportT21() {
        return isSupportT21;
    }

    public void setSupportT21(boolean isSupportT21) {
        this.isSupportT21 = isSupportT21;
    }

    public boolean isSupportDoublePtz() {
        // Needs pan or tilt first. A double-ball device with neither axis set is therefore not
        // reported as double-PTZ.
        if (!isSupportPtz())
            return false;
        return isBallBallGunBall();
    }

    public boolean isSupportPtz() {
        // Either axis alone is enough, so a tilt-only device counts as PTZ.
        return isPan || isTilt;
    }

    public boolean isSupportMonoGunBall() {
        return supportMonoGunBall;
    }

    public void setSupportMonoGunBall(boolean supportMonoGunBall) {
        this.supportMonoGunBall = supportMonoGunBall;
    }

    public boolean isSupportSmartMode() {
        return supportSmartMode;
    }

    public void setSupportSmartMode(boolean supportSmartMode) {
        this.supportSmartMode = supportSmartMode;
    }

    public String getOptions() {
        return options;
    }

    public void setOptions(String options) {
        this.options = options;
    }

    public boolean isSupportMultiLens() {
        return supportMultiLens;
    }

    public void setSupportMultiLens(boolean supportMultiLens) {
        this.supportMultiLens = supportMultiLens;
    }

    public boolean isSupportCardVideoLength() {
        return supportCardVideoLength;
    }

    public void setSupportCardVideoLength(boolean supportCardVideoLength) {
        this.supportCardVideoLength = supportCardVideoLength;
    }

    public boolean hasSecondLens() {
        // Strictly greater than 1, so lens counts 2, 3 and higher all return true.
        return getLensNum() > 1;
    }

    public boolean hasPtz() {
        // Broader than isSupportPtz: gun-ball support, the masked vertical flag or rotate support
        // also count, even with neither pan nor tilt set.
        return isSupportGunBall() || isVer() || isTilt() || isPan() || isSupportRotate();
    }

    public boolean isLinkageDisabled() {
        return linkageDisabled;
    }

    public void setLinkageDisabled(boolean linkageDisabled) {
        this.linkageDisabled = linkageDisabled;
    }

    public int getUnitCapturePixels() {
        return unitCapturePixels;
    }

    public void setUnitCapturePixels(int unitCapturePixels) {
        this.unitCapturePixels = unitCapturePixels;
    }

    public int getPixels() {
        return pixels;
    }

    public int getChannelNum() {
        // Channel count is the lens count itself, so the two can't differ.
        return lensNum;
    }

    public int getDeviceLensType() {
        // The checks run in priority order and the first match wins: mono gun-ball gives 3, AB
        // frame gives 2, unit gun gives 1 or 6, unit gun-ball gives 4 or 5, and anything else
        // gives 0. For example, a device with both isABFrame and isUnitGun set returns 2, and
        // isUnitVideoEnabled is never read for it.
        if (isSupportMonoGunBall()) {
            return 3;
        }
        if (isABFrame()) {
            return 2;
        } else if (isUnitGun()) {
            // In the unit-gun branch, the video-zoom flag picks 1 and its absence picks 6.
            if (isUnitVideoEnabled()) {
                return 1;
            } else {
                return 6;
            }
        } else //球
        if (isSupportUnitGunBall()) {
            // Same video-zoom flag as the unit-gun branch, mapped to 4 or 5 here, so the one flag
            // gives different codes depending on the branch.
            if (isUnitVideoEnabled()) {
                return 4;
            } else {
                return 5;
            }
        } else {
            // Reached when none of the four type flags is set, which includes a freshly built
            // device.
            return 0;
        }
    }

    public String getDeviceModel(String deviceParam) {
        // Empty string is the result whenever no model token can be found, so callers never
        // receive null.
        String model = "";
        // A null or zero-length param returns the empty model before any split is tried.
        if (TextUtils.isEmpty(deviceParam))
            return model;
        if (isLowPower()) {
            // Low-power devices need at least three underscore parts and no parenthesis suffix is
            // removed. For example, "a_B1_c" gives "B1" but "a_B1" gives "". String.split also
            // drops trailing empty parts, so "a_B1_" has only two parts and gives "".
            String[] split = deviceParam.split("_");
            if (split.length > 2) {
                model = split[1];

            }
        } else {
            // Other devices need only two parts. For example, "a_B1" gives "B1".
            String[] split = deviceParam.split("_");
            if (split.length >= 2) {
                model = split[1];
            }
            // Cuts the token at its first "(". For example, "x_M2(s)_y" gives "M2". A "(" at index
            // 0 is not cut, because the test is i > 0, and when no "(" is found indexOf returns -1
            // and nothing is cut.
            int i = model.indexOf("(");
            if (i > 0) {
                model = model.substring(0, i);
            }
        }
        return model;
    }

    public boolean isOwner() {
        // Compares the inherited ownerType with the owner constant. Owner and shared are separate
        // checks, and a device can match neither.
        return ownerType == PwConstDevice.PwConstDeviceOwnerType.OWNER;
    }

    public boolean isShared() {
        return ownerType == PwConstDevice.PwConstDeviceOwnerType.SHARE;
    }

    /**
     * These accessors override the base ones and read or write the inherited fields directly, with
     * no extra logic.
     */
    @Override
    public int getDeviceId() {
        return deviceId;
    }

    @Override
    public void setDeviceId(int deviceId) {
        this.deviceId = deviceId;
    }

    @Override
    public String getDeviceName() {
        return deviceName;
    }

    @Override
    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    @Override
    public String getDeviceParam() {
        return deviceParam;
    }

    @Override
    public void setDeviceParam(String deviceParam) {
        this.deviceParam = deviceParam;
    }

    @Override
    public String getDeviceType() {
        return deviceType;
    }

    @Override
    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    @Override
    public int getGroupId() {
        return groupId;
    }

    @Override
    public void setGroupId(int groupId) {
        this.groupId = groupId;
    }

    @Override
    public String getGroupName() {
        return groupName;
    }

    @Override
    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    @Override
    public String getMac() {
        return mac;
    }

    @Override
    public void setMac(String mac) {
        this.mac = mac;
    }

    @Override
    public int getManageServerIp() {
        return manageServerIp;
    }

    @Override
    public void setManageServerIp(int manageServerIp) {
        this.manageServerIp = manageServerIp;
    }

    @Override
    public int getOwnerType() {
        return ownerType;
    }

    @Override
    public void setOwnerType(int ownerType) {
        this.ownerType = ownerType;
    }

    @Override
    public int getParentId() {
        return parentId;
    }

    @Override
    public void setParentId(int parentId) {
        this.parentId = parentId;
    }

    @Override
    public String getServerCode() {
        return serverCode;
    }

    @Override
    public void setServerCode(String serverCode) {
        this.serverCode = serverCode;
    }

    @Override
    public String getShareName() {
        return shareName;
    }

    @Override
    public void setShareName(String shareName) {
        this.shareName = shareName;
    }

    @Override
    public boolean isDifServer() {
        return isDifServer;
    }

    @Override
    public void setDifServer(boolean difServer) {
        isDifServer = difServer;
    }

    @Override
    public boolean isOnline() {
        return isOnline;
    }

    @Override
    public void setOnline(boolean online) {
        isOnline = online;
    }

    @Override
    public boolean equals(Object o) {
        // The exact-class check means an instance of a subclass never equals a PwDevice, even when
        // it has identical fields.
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        PwDevice device = (PwDevice) o;
        // Name, mac, server code and param of this instance are dereferenced directly, so they
        // must be non-null on the receiver. Only shareName is compared through Objects.equals, so
        // it may be null on either side.
        return deviceId == device.deviceId &&
                ownerType == device.ownerType &&
                deviceName.equals(device.deviceName) &&
                Objects.equals(shareName, device.shareName) &&
                mac.equals(device.mac) &&
                serverCode.equals(device.serverCode) &&
                deviceParam.equals(device.deviceParam);
    }

    @Override
    public int hashCode() {
        // Hashes the same seven fields that equals compares, which keeps the two consistent.
        // Capability flags are left out, so changing a flag does not change the hash.
        return Objects.hash(deviceName, shareName, mac, serverCode, deviceId, ownerType, deviceParam);
    }

    @Override
    public PwDevice getDefaultDevice() {
        // Returns this same instance rather than a new device.
        return this;
    }

    @Override
    public String toString() {
        // Prints raw fields rather than getter results, so masked values such as isVer and
        // isSupportSmartDoubleLight show their stored flags. The embedded newlines split the
        // output into groups.
        return super.toString() +
                "\n PwDevice{" +
                "defKbps=" + defKbps +
                ", isCloudOk=" + isCloudOk +
                ", isTfOk=" + isTfOk +
                ", isPan=" + isPan +
                ", isTilt=" + isTilt +
                ", isSupportUnion=" + isSupportUnion +
                ", supportUnitGunBall=" + supportUnitGunBall +
                ", unitEnabled=" + unitEnabled +
                ", unitVideoEnabled=" + unitVideoEnabled +
                ", \n isSupportLampW=" + isSupportLampW +
                ", isSupportLampGW=" + isSupportLampGW +
                ", isSupportLampAdjust=" + isSupportLampAdjust +
                ", isSupportLampD=" + isSupportLampD +
                ", isSupportAlarmPir=" + isSupportAlarmPir +
                ", isSupportAlarmPirSense=" + isSupportAlarmPirSense +
                ", isSupportAlarmHuman=" + isSupportAlarmHuman +
                ", isSupportMoveTrack=" + isSupportMoveTrack +
                ", isSupportAlarmCplx=" + isSupportAlarmCplx +
                ", isSupportFishEye=" + isSupportFishEye +
                ", isSupportRotate=" + isSupportRotate +
                ", \n isSupportPhysicZoom=" + isSupportPhysicZoom +
                ", isSupportTenPhysicZoom=" + isSupportTenPhysicZoom +
                ", isSupportTwentyPhysicZoom=" + isSupportTwentyPhysicZoom +
                ", isSupport4g=" + isSupport4g +
                ", isVer=" + isVer +
                ", isLowPower=" + isLowPower +
                ", isFulltimeZoomGunball=" + isFullTimeZoomGunBall +
                ", mFishEyeGun=" + mFishEyeGun +
                ", upHoisting=" + upHoisting +
                ", \n lensNum=" + lensNum +
                ", supportNightVision=" + supportNightVision +
                ", supportColorful=" + supportColorful +
                ", supportSpotLight=" + supportSpotLight +
                ", isSupportSuperNightVision=" + isSupportSuperNightVision +
                ", isSupportSuperNightVision_09=" + isSupportSuperNightVision_09 +
                ", isSupportSmartDoubleLight=" + isSupportSmartDoubleLight +
                ", isSupportBlackWhiteNightVision=" + isSupportBlackWhiteNightVision +
                ", isSupportNightVision=" + isSupportNightVision +
                ", supportNightVisionEnhance=" + supportNightVisionEnhance +
                ", \n starLightDev=" + starLightDev +
                ", isBallBallGunBall=" + isBallBallGunBall +
                ", isSingleBallBallGunBall=" + isSingleBallBallGunBall +
                ", supportGunBall=" + supportGunBall +
                ", isUnitGun=" + isUnitGun +
                ", isABFrame=" + isABFrame +
                ", isQuanZhi=" + isQuanZhi +
                ", isDuoFang=" + isDuoFang +
                ", pixels=" + pixels +
                ", \n supportCustomizeIp=" + supportCustomizeIp +
                ", supportAlarmZone=" + supportAlarmZone +
                ", supportAlarmVoice=" + supportAlarmVoice +
                ", isSupportT21=" + isSupportT21 +
                ", supportMonoGunBall=" + supportMonoGunBall +
                ", supportSmartMode=" + supportSmartMode +
                ", options='" + options + '\'' +
                ", supportMultiLens=" + supportMultiLens +
                ", supportCardVideoLength=" + supportCardVideoLength +
                ", linkageDisabled=" + linkageDisabled +
                '}';
    }
}
