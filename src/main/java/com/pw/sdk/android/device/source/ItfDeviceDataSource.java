/*
 * Declares a per-device data source where each setter stores a state model and a matching getter
 * reads it back. Entries are keyed mostly by an int device id. Some entries add a second key: a
 * channel, a share user id, a long timestamp, or a credential type and bucket name. The interface
 * fixes no behaviour for unset keys. setAllCloudOrderCacheExpired and clearAllCache take no device
 * id at all.
 */
package com.pw.sdk.android.device.source;

import com.pw.sdk.core.jni.AlarmTrackTypeState;
import com.pw.sdk.core.jni.ClientVcmMsg;
import com.pw.sdk.core.jni.CloudOrderInfo;
import com.pw.sdk.core.model.PwDeviceFuncFeatures;
import com.pw.sdk.core.model.PwModAlarmIndex;
import com.pw.sdk.core.model.PwModAlarmState;
import com.pw.sdk.core.model.PwModAlarmVoice;
import com.pw.sdk.core.model.PwModAlarmZone;
import com.pw.sdk.core.model.PwModDevWifiInfo;
import com.pw.sdk.core.model.PwModDeviceAIDetection;
import com.pw.sdk.core.model.PwModLowPowerState;
import com.pw.sdk.core.model.PwModRecordParam;
import com.pw.sdk.core.model.PwModShareParamInfo;
import com.pw.sdk.core.model.PwModSmartModeNightVision;
import com.pw.sdk.core.model.PwModSuperNightVision;
import com.pw.sdk.core.model.PwModTfState;
import com.pw.sdk.core.model.PwServerCredential;
import com.pw.sdk.core.model.PwSuperStarLightOrderFromServer;

import java.util.List;

public interface ItfDeviceDataSource {

    void setWifiInfo(int deviceID, PwModDevWifiInfo pwModDevWifiInfo);

    PwModDevWifiInfo getWifiInfo(int deviceID);

    PwModAlarmState getAlarmState(int deviceID);

    void setAlarmState(int deviceID, PwModAlarmState pwModAlarmState);

    void setAlarmVoice(int deviceID, PwModAlarmVoice pwModAlarmVoice);

    PwModAlarmVoice getAlarmVoice(int deviceID);

    AlarmTrackTypeState getAlarmTrackTypeState(int deviceID);

    void setAlarmTrackTypeState(int deviceID, AlarmTrackTypeState trackTypeState);

    PwModLowPowerState getPowerState(int deviceID);

    void setPowerState(int deviceID, PwModLowPowerState lowPowerState);

    void setVoiceCoilMotor(int deviceID, ClientVcmMsg vcmMsg);

    ClientVcmMsg getVoiceCoilMotor(int deviceID);

    PwDeviceFuncFeatures getFuncFeatures(int deviceID);

    void setFuncFeatures(int deviceID, PwDeviceFuncFeatures funcFeatures);

    PwModRecordParam getRecordParam(int deviceID,int channel);

    /**
     * The record parameter comes before the two int keys here, unlike the getter. Passing
     * channel and deviceId in the wrong order still compiles, since both are int.
     */
    void setRecordParamInfo(PwModRecordParam recordParam,int channel, int deviceId);

    /**
     * The share user id comes before the device id here. Both are int, so swapping them still
     * compiles and silently addresses a different entry.
     */
    PwModShareParamInfo getSharePermission(int shareUserId, int deviceId);

    /**
     * The model comes first, then the two int keys in the getter's order.
     */
    void setSharePermission(PwModShareParamInfo sharePermission, int shareUserId, int deviceId);

    PwSuperStarLightOrderFromServer getSuperStarLightOrderSyncFromServer(int targetDeviceID);

    void setSuperStarLightOrderSyncFromServer(int targetDeviceID, PwSuperStarLightOrderFromServer order);

    void removeCloudAlarmIndex(int targetDeviceID, long startDayTimeStamp);

    /**
     * Cloud alarm indexes are keyed by the device id plus a long timestamp, so one device can hold
     * several indexes side by side.
     */
    PwModAlarmIndex getCloudAlarmIndex(int targetDeviceID, long startTimeStamp);

    void setCloudAlarmIndex(int targetDeviceID, long startTimeStamp, PwModAlarmIndex alarmIndex);

    PwModTfState getTfState(int targetDeviceID);

    void setTfState(int targetDeviceID, PwModTfState tfState);

    PwModSuperNightVision getSuperNightVision(int targetDeviceID);

    void setSuperNightVision(int targetDeviceID, PwModSuperNightVision superNVInfo);

    PwModSmartModeNightVision getSmartModeNightVision(int targetDeviceID);

    void setSmartModeNightVision(int targetDeviceID, PwModSmartModeNightVision smNVInfo);

    void setAllCloudOrderCacheExpired(long millis);

    void setCloudOrder(int deviceID, CloudOrderInfo orderInfo);

    CloudOrderInfo getCloudOrder(int deviceID);

    void setCloudOrderDirty(int deviceID, long timeMillis);

    /**
     * The dirty time is a primitive long, so this getter cannot return null for a device that was
     * never marked. What it returns then is up to the implementation.
     */
    long getCloudOrderDirtyTime(int deviceID);

    /**
     * Unlike removeCloudAlarmIndex, this takes no timestamp, only the device id.
     */
    void removeTfIndex(int deviceID);

    PwModAlarmIndex getTfAlarmIndex(int targetDeviceID, long beginTimeStamp);

    void setTfAlarmIndex(int targetDeviceID, long beginTimeStamp, PwModAlarmIndex alarmIndex);

    /**
     * Loading takes a dateTimeMillis that storeCloudStorageCredential lacks. The store call
     * therefore receives only device id, type and bucket name as keys.
     */
    PwServerCredential loadCloudStorageCredential(int targetDeviceID,int type,String bucketName,long dateTimeMillis);

    void storeCloudStorageCredential(int targetDeviceID,int type,String bucketName,PwServerCredential pwServerCredential);

    void setSnoozeAlarmTime(int deviceID,int time);

    /**
     * The value is a primitive int, so an unset device cannot be reported as null.
     */
    int getSnoozeAlarmTime(int deviceID);

    void setDeviceAIDetection(int deviceID,PwModDeviceAIDetection deviceAIDetection);

    PwModDeviceAIDetection getDeviceAIDetection(int deviceID);

    /**
     * This setter pairs with getAlarmZones below through the same device id, despite the different
     * name.
     */
    void setAlarmZonesCache(int deviceID, List<PwModAlarmZone> zoneArrayList);

    List<PwModAlarmZone> getAlarmZones(int deviceID);

    void clearAllCache();

    /**
     * Takes a single device id, while clearAllCache above takes none.
     */
    void deleteDeviceCache(int deviceId);
}
