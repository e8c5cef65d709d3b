/*
 * Wraps a core PwDevice as a list entry. The constructor copies the source device's fields one by
 * one and derives a fixed item type from its unit-gun, unit-enabled, mono-gun-ball and gun-ball
 * flags. getItemType returns that type, and getTagLongId folds it into a numeric id.
 */
package com.pw.sdk.android.ext.model.base.item;

import com.pw.sdk.core.model.PwDevice;

public class ModelDevice extends PwDevice implements PlayMultiItemEntity {
    /**
     * Set only in the constructor, so later changes to the inherited flags do not change the item
     * type.
     */
    private int mEntityType;

    public ModelDevice(PwDevice model) {
        setDeviceId(model.getDeviceId());
        setDeviceName(model.getDeviceName());
        setMac(model.getMac());
        setDifServer(model.isDifServer());
        setGroupName(model.getGroupName());
        setOnline(model.isOnline());
        setOwnerType(model.getOwnerType());
        setSupportUnion(model.isSupportUnion());
        setShareName(model.getShareName());
        setVer(model.isVer());
        setSupportAlarmCplx(model.isSupportAlarmCplx());
        setServerCode(model.getServerCode());
        setSupportRotate(model.isSupportRotate());
        setLowPower(model.isLowPower());
        setDeviceParam(model.getDeviceParam());
        setGroupId(model.getGroupId());
        setSupport4g(model.isSupport4g());
        setPixels(model.getPixels());
        setIsCloudOk(model.getIsCloudOk());
        // Either gun-ball capability counts as gun-ball support, both for the stored flag and for
        // the type choice below.
        boolean isSupportGunBall = model.isSupportGunBall() || model.isFullTimeZoomGunBall();
        setSupportGunBall(isSupportGunBall);
        setLensNum(model.getLensNum());

        boolean isUnitGun = model.isUnitGun();
        setUnitGun(isUnitGun);
        boolean isUnitEnabled = model.isUnitEnabled();
        setUnitEnabled(isUnitEnabled);
        setUnitVideoEnabled(model.isUnitVideoEnabled());
        boolean isSupportMonoGunball = model.isSupportMonoGunBall();
        setSupportMonoGunBall(isSupportMonoGunball);
        // Unit gun takes precedence: 6 when enabled, 8 when not. Otherwise mono gun-ball gives 7,
        // plain gun-ball gives 2, and anything else gives 0.
        if (isUnitGun){
            if (isUnitEnabled){
                mEntityType = 6;
            }else {
                mEntityType = 8;
            }
        }else {
            if (isSupportMonoGunball){
                mEntityType = 7;
            }else if (isSupportGunBall) {
                mEntityType = 2;
            } else {
                mEntityType = 0;
            }
        }


    }

    @Override
    public int getItemType() {
        return mEntityType;
    }

    @Override
    public long getTagLongId() {
        // Type times 10^10 plus device id. For example, type 2 and id 123 give 20000000123, which
        // keeps ids of different types apart while the id stays below 10^10.
        return getItemType() * 10000000000L + getDeviceId();
    }
}
