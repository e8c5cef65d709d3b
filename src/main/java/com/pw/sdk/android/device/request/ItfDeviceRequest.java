/*
 * Declares the device calls an ItfRequest implementation must supply, split into reads named get
 * and writes named set, put or sync. Most calls take only a device id, but some add a PwDevice, a
 * channel, a time in UTC seconds or a calendar year and month.
 */
package com.pw.sdk.android.device.request;

import com.pw.sdk.android.itf.ItfRequest;
import com.pw.sdk.core.jni.RecordCalendar;
import com.pw.sdk.core.model.PwDevice;
import com.pw.sdk.core.model.PwModAlarmIndex;
import com.pw.sdk.core.model.PwModAlarmState;
import com.pw.sdk.core.model.PwModAlarmVoice;
import com.pw.sdk.core.model.PwModLanguage;
import com.pw.sdk.core.model.PwModSmartModeNightVision;
import com.pw.sdk.core.model.PwModSuperNightVision;
import com.pw.sdk.core.param.bind.ParamAppBindInfo;
import com.pw.sdk.core.param.response.ResponseInt;
import com.pw.sdk.core.param.response.ResponseObject;

/**
 * Requests sent to a device. All are keyed by device id; a few also take a user id. Results
 * vary: ResponseObject or ResponseInt wrappers, model objects, boolean, or raw int codes, so each
 * caller must handle its own form.
 */
public interface ItfDeviceRequest extends ItfRequest {

    /**
     * User id comes first here, before device id, followed by the year and month to look up.
     */
    RecordCalendar getAlarmCalendar(int userId, int deviceId, int year, int month);

    /**
     * Takes the PwDevice as well as its id; setAlarmState does the same.
     */
    ResponseObject getAlarmState(int deviceId, PwDevice dev);

    ResponseObject getAlarmTrackTypeState(int deviceId);

    ResponseObject getAlarmVoiceFileName(int deviceId);

    ResponseObject getAlarmZones(int deviceId);

    PwModLanguage getCameraVoice(int deviceId);

    /**
     * Takes a time in UTC seconds along with the device id.
     */
    ResponseObject getCloudStorageServerSign(int deviceId, long utcSeconds);

    ResponseObject getDeviceAIDetection(int deviceId);

    ResponseObject getDeviceWifiInfo(int deviceId);

    ResponseObject getFuncFeatures(int deviceId);

    /**
     * Same parameters as getIpcTfAlarmIndex; the two differ only in which alarm index they ask
     * for.
     */
    PwModAlarmIndex getIpcCloudAlarmIndex(int deviceId, long utcSeconds);

    ResponseObject getIpcSensor(int deviceId);

    PwModAlarmIndex getIpcTfAlarmIndex(int deviceId, long utcSeconds);

    PwModSmartModeNightVision getNewNightVisionSetting(int deviceId);

    ResponseObject getPowerState(int deviceId);

    ResponseObject getRecordParam(int deviceId, int channel);

    /**
     * The sharing user's id is the first parameter, before the device id.
     */
    ResponseObject getSharePermissionInfo(int shareUserId, int deviceId);

    ResponseInt getSnoozeAlarmState(int deviceId);

    PwModSuperNightVision getSuperNightVisionSetting(int deviceId);

    ResponseObject getTfState(int deviceId);

    ResponseObject getUpdateState(int deviceId);

    ResponseObject getVoiceCoilMotor(int deviceId);

    /**
     * Boolean result, unlike the int codes that several other set calls return.
     */
    boolean putAppBindInfo(int deviceId, ParamAppBindInfo param);

    boolean setAlarmState(int deviceId, PwDevice device, PwModAlarmState alarmState);

    boolean setAlarmVoice(int deviceId, PwModAlarmVoice voice);

    boolean setCameraVoice(int deviceId, PwModLanguage cmd);

    /**
     * User id is the second parameter here, after device id, which is the reverse of
     * getAlarmCalendar.
     */
    int setDeviceAIDetection(int deviceId, int userId, int enableAIHuman, int enableShowHuman);

    ResponseObject setIpcSensor(int deviceId, int sensor);

    /**
     * Returns a raw int code instead of a response wrapper.
     */
    int setNewNightVisionSetting(int deviceId, PwModSmartModeNightVision smartMode);

    int setSuperNightVision(int deviceId, int state, int sensitivity);

    int setVoiceCoilMotor(int deviceId, int time, int result);

    /**
     * Takes only the device id and returns a boolean.
     */
    boolean syncCloudOrder(int deviceId);

}
