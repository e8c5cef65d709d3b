/*
 * Implements the device request interface by passing each call to the native API or to the SDK's
 * device and alarm modules, then shaping their results for callers. Most reads make at most two
 * attempts. They retry only when the failure is the SDK timeout code 15000, read from either the
 * response or the SDK's last-error value, and any other failure ends the loop at once. Requests
 * that need an owner first look up the device in the device manager's data source and pass the
 * owner's user id for shared devices, otherwise 0. Writes mostly make a single call and report a
 * boolean or the native integer code, where 0 is treated as success.
 */
package com.pw.sdk.android.device.request;

import com.pw.sqlite.util.LogUtil;
import common.debug.log.core.DebugLogger;

import com.pw.sdk.android.PwSdk;
import com.pw.sdk.android.device.DeviceManager;
import com.pw.sdk.api.PwNativeApi;
import com.pw.sdk.core.jni.RecordCalendar;
import com.pw.sdk.core.model.PwDevice;
import com.pw.sdk.core.model.PwModAlarmIndex;
import com.pw.sdk.core.model.PwModAlarmState;
import com.pw.sdk.core.model.PwModAlarmVoice;
import com.pw.sdk.core.model.PwModLanguage;
import com.pw.sdk.core.model.PwModSmartModeNightVision;
import com.pw.sdk.core.model.PwModSuperNightVision;
import com.pw.sdk.core.model.PwModTfState;
import com.pw.sdk.core.param.ParamDeviceBase;
import com.pw.sdk.core.param.bind.ParamAppBindInfo;
import com.pw.sdk.core.param.common.ParamDeviceObj;
import com.pw.sdk.core.param.response.ResponseInt;
import com.pw.sdk.core.param.response.ResponseObject;
import com.pw.sdk.core.param.response.base.ResponseBase;

public class PwDeviceRequest implements ItfDeviceRequest {
    @Override
    public RecordCalendar getAlarmCalendar(int iSubId, int iDeviceId, int iYear, int iMonth) {
        PwDevice dev = DeviceManager.getDataSource().getDevice(iDeviceId);
        int iOwnerId = 0;
        if (dev == null) {
            LogUtil.debug("getAlarmCalendar called. dev=[" + iDeviceId + "] info is null.");
        } else {
            if (dev.isShared()) {
                iOwnerId = PwSdk.PwModuleDevice.getOwnerUserId(iDeviceId);
            }
        }
        ResponseObject response = PwNativeApi.nGetAlarmCalendar(iDeviceId, iSubId, iYear, iMonth, iOwnerId);
        if (response != null) {
            return (RecordCalendar) response.getResponseObject0();
        } else {
            return null;
        }
    }
    @Override
    public ResponseObject getAlarmState(int iDevId, PwDevice device) {
        ResponseObject pResBase = null;
        for (int i = 0; i < 2; i++) {
            if (device.isLowPower()) {
                pResBase = PwSdk.PwModuleDevice.getAlarmLowPower(iDevId);
            } else if (device.isSupportAlarmPir()) {
                pResBase = PwSdk.PwModuleDevice.getAlarmCombind(iDevId);
            } else {
                pResBase = PwSdk.PwModuleDevice.getAlarmNormal(iDevId);
            }
            // A null response is treated like a failed one, so the SDK's last error still decides
            // whether to retry.
            if (pResBase == null || !pResBase.isSuc()) {
                long err = PwSdk.PwModuleSystem.getNetSdkLastError();
                // 15000 is the SDK timeout error; only a timeout is retried
                if (err != 15000L) {
                    LogUtil.error("PwDeviceRequest:requestGetAlarmState: " + iDevId + " error=" + err);
                    break;
                }
            } else {
                break;
            }
        }
        return pResBase;
    }

    @Override
    public ResponseObject getAlarmTrackTypeState(int iDevId) {
        ResponseObject pResBase = null;
        for (int i = 0; i < 2; i++) {
            pResBase = PwNativeApi.nGetAlarmTrackTypeState(iDevId);
            if (pResBase == null) {
                continue;
            }
            if (pResBase.isSuc() || pResBase.isUnsupported()) {
                break;
            }
            if (!pResBase.isTimeOutError()) {
                break;
            }
        }
        return pResBase;
    }

    @Override
    public ResponseObject getAlarmVoiceFileName(int iDevId) {
        return PwSdk.PwModuleDevice.getAlarmVoice(iDevId);
    }

    @Override
    public ResponseObject getAlarmZones(int iDevId) {
        return PwSdk.PwModuleAlarm.getAlarmZones(iDevId);
    }

    @Override
    public PwModLanguage getCameraVoice(int deviceId) {
        return PwSdk.PwModuleDevice.getLanguage(deviceId);
    }

    @Override
    public ResponseObject getCloudStorageServerSign(int iDevId, long queryTime) {
        ResponseObject retRes = null;
        for (int i = 0; i < 2; i ++) {
            retRes = PwNativeApi.nGetCloudStorageServerSign(queryTime, new ParamDeviceBase(iDevId));
            if (retRes == null) {
                continue;
            }
            if (!retRes.isSuc()) {
                if (PwSdk.PwModuleSystem.getNetSdkLastError() != 15000L) {
                    break;
                }
            } else {
                return retRes;
            }
        }
        return retRes;
    }

    @Override
    public ResponseObject getDeviceAIDetection(int deviceId) {
        return PwSdk.PwModuleDevice.getDeviceAIDetection(deviceId);
    }

    @Override
    public ResponseObject getDeviceWifiInfo(int iDevId) {
        PwDevice dev = DeviceManager.getDataSource().getDevice(iDevId);
        int iOwnerId = 0;
        if (dev == null) {
            DebugLogger.log("[Request]getDeviceWifiInfo(" + iDevId + ") info is null.");
        } else {
            if (dev.isShared()) {
                iOwnerId = PwSdk.PwModuleDevice.getOwnerUserId(iDevId);
            }
        }
        ResponseObject response = null;
        for (int i = 0; i < 2; i++) {
            response = PwNativeApi.nGetDeviceWifiInfo(iDevId, iOwnerId);
            if (response == null) {
                continue;
            }
            if (!response.isSuc()) {
                if (response.getError() != 15000L) {
                    break;
                }
            } else {
                break;
            }
        }
        return response;
    }

    @Override
    public ResponseObject getFuncFeatures(int iDevId) {
        ResponseObject pResBase = null;
        for (int i = 0; i < 2; i++) {
            pResBase =  PwNativeApi.nGetFuncFeatures(iDevId);
            if (pResBase != null) {
                if (pResBase.isSuc()) {
                    break;
                }
                if (pResBase.getResCode() == PwSdk.ResultCode.NOT_SUPPORT.getCode()) {
                    break;
                }
                pResBase.getError();
            }
        }
        return pResBase;
    }

    @Override
    public PwModAlarmIndex getIpcCloudAlarmIndex(int iDevId, long queryTime) {
        return PwSdk.PwModuleAlarm.getIpcCloudAlarmIndex(iDevId, queryTime);
    }

    @Override
    public ResponseObject getIpcSensor(int iDevId) {
        PwDevice dev = DeviceManager.getDataSource().getDevice(iDevId);
        if (dev == null) {
            return null;
        }
        int iOwnerId = 0;
        if (dev.isShared()) {
            iOwnerId = PwSdk.PwModuleDevice.getOwnerUserId(iDevId);
        }
        ResponseObject res = PwNativeApi.nGetIpcSensor(iDevId, iOwnerId);
        // The second call happens when the response is null, or when it is neither successful nor
        // unsupported and reports a timeout. For example, an unsupported reply is returned as is
        // after one call.
        if (res == null || !(res.isSuc() || res.isUnsupported() || !res.isTimeOutError())) {
            res = PwNativeApi.nGetIpcSensor(iDevId, iOwnerId);
        }
        return res;
    }

    @Override
    public PwModAlarmIndex getIpcTfAlarmIndex(int iDevId, long queryTime) {
        return PwSdk.PwModuleAlarm.getIpcTfAlarmIndex(iDevId, queryTime);
    }

    @Override
    public PwModSmartModeNightVision getNewNightVisionSetting(int iDevId) {
        ResponseObject res = PwNativeApi.nGetNewNightVisionSetting(iDevId);
        if (!res.isSuc()) {
            if (!(res.isUnsupported() || !res.isTimeOutError())) {
                res = PwNativeApi.nGetNewNightVisionSetting(iDevId);
            }
        }
        if (!res.isSuc()) {
            LogUtil.debug("PwDeviceRequest nSetNewNightVisionSetting failed  getResCode : " + res.getResCode());
            return null;
        }
        return (PwModSmartModeNightVision)res.getResponseObject0();
    }

    @Override
    public ResponseObject getPowerState(int id) {
        ResponseObject pPwRes = null;
        for (int i = 0; i < 2; i++) {
            pPwRes = PwSdk.PwModuleDevice.getLowPowerBattery(id);
            if (pPwRes == null) {
                continue;
            }
            if (!pPwRes.isSuc()) {
                if (PwSdk.PwModuleSystem.getNetSdkLastError() != 15000L) {
                    break;
                }
            } else {
                break;
            }
        }
        return pPwRes;
    }

    @Override
    public ResponseObject getRecordParam(int deviceId, int channel) {
        ResponseObject res = null;
        int iRepeatReqTmp = 0;
        for (; iRepeatReqTmp < 2; iRepeatReqTmp++) {
            res = PwNativeApi.nGetRecordParam(deviceId, channel);
            if (res != null) {
                if (res.getError() == 15000L) {
                    continue;
                } else if (res.getError() == 102L) {
                    LogUtil.debug("PwDeviceRequestgetRecordParam CSP_ERROR_USER_NAME_NOTEXIST");
                } else if (res.getError() == 415L) {
                    LogUtil.debug("PwDeviceRequestgetRecordParam CSP_ERROR_DEVICE_SN_ID_NOT_MATCH");
                }
                    else if (res.getResCode() == 0) {
                    res.setSuc(true);
                    LogUtil.debug("PwDeviceRequest getRecordParam: response : " + res.isSuc());
                    break;
                }
            }
        }
        // The logged try count is the index of the successful attempt, for example 0 when the
        // first call succeeds, or 2 when none did. The returned res may still be null here.
        LogUtil.debug("PwDeviceRequest getRecordParam: response : " + res + "  try : " +iRepeatReqTmp);
        return res;
    }

    @Override
    public ResponseObject getSharePermissionInfo(int shareUserId, int deviceId) {
        ResponseObject res = null;
        int iRepeatReqTmp = 0;
        for (; iRepeatReqTmp < 2; iRepeatReqTmp++) {
            res = PwNativeApi.nGetShareExpire(shareUserId, deviceId);
            if (res == null) {
                LogUtil.debug("PwDeviceRequest getSharePermissionInfo: response : null");
            } else if(res.getError() == 15000L) {
                LogUtil.debug("PwDeviceRequestgetSharePermissionInfo CSP_ERROR_TIMEOUT shareUserId = "+shareUserId +" deviceId = "+deviceId);
            }
            else if (res.getError() == 102L) {
                LogUtil.debug("PwDeviceRequestgetSharePermissionInfo CSP_ERROR_USER_NAME_NOTEXIST");
            } else if (res.getError() == 415L) {
                LogUtil.debug("PwDeviceRequestgetSharePermissionInfo CSP_ERROR_DEVICE_SN_ID_NOT_MATCH");
            }
            else if (res.getResCode() == 0) {
                res.setSuc(true);
                LogUtil.debug("PwDeviceRequest getSharePermissionInfo: response : " + res.isSuc());
                break;
            }
        }
        LogUtil.debug("PwDeviceRequest getSharePermissionInfo: response : " + res + "  try : " +iRepeatReqTmp +"  shareUserId : "+shareUserId +" deviceId = "+deviceId);
        return res;
    }

    @Override
    public ResponseInt getSnoozeAlarmState(int iDevId) {
        return PwSdk.PwModuleDevice.getSnoozeAlarmInterval(iDevId);
    }

    @Override
    public PwModSuperNightVision getSuperNightVisionSetting(int iDevId) {
        ResponseObject res = PwNativeApi.nGetSuperNightVisionSetting(iDevId);
        if (!res.isSuc()) {
            if (!(res.isUnsupported() || !res.isTimeOutError())) {
                res = PwNativeApi.nGetSuperNightVisionSetting(iDevId);
            }
        }
        if (!res.isSuc()) {
            LogUtil.debug("PwDeviceRequest nSetNewNightVisionSetting failed  getResCode : " + res.getResCode());
            return null;
        }
        return (PwModSuperNightVision)res.getResponseObject0();
    }

    @Override
    public ResponseObject getTfState(int iDevId) {
        ResponseObject ret = new ResponseObject();
        PwModTfState state = null;
        long err = 0;
        for (int i = 0; i < 2; i++) {
            state = PwSdk.PwModuleDevice.getTfState(iDevId);
            if (state == null) {
                err = PwSdk.PwModuleSystem.getNetSdkLastError();
                if (err != 15000L) {
                    break;
                }
            } else {
                break;
            }
        }
        ret.setResponseObject0(state);
        ret.setSuc(state != null);
        ret.setError(err);
        return ret;
    }

    @Override
    public ResponseObject getUpdateState(int iDevId) {
        return PwNativeApi.nGetUpdateState(iDevId);
    }

    @Override
    public ResponseObject getVoiceCoilMotor(int iDevId) {
        ResponseObject state = null;
        for (int i = 0; i < 2; i++) {
            state = PwNativeApi.nGetVoiceCoilMotor(iDevId);
            if (state == null) {
                continue;
            }
            if (state.isSuc() || state.isUnsupported() || state.getError() != 15000L) {
                break;
            }
        }
        return state;
    }

    @Override
    public boolean putAppBindInfo(int deviceId, ParamAppBindInfo appBindInfo) {
        boolean res = PwNativeApi.nPutAppBindInfo(deviceId, appBindInfo);
        if (!res) {
            LogUtil.debug("PwDeviceRequest nPutAppBindInfo response :" + false);
        }
        return res;
    }

    @Override
    public boolean setAlarmState(int id, PwDevice device, PwModAlarmState alarmState) {
        boolean isSuc = false;
        if (device.isLowPower()) {
            isSuc = PwSdk.PwModuleDevice.setAlarmLowPower(id, alarmState);
        } else if (device.isSupportAlarmPir()) {
            isSuc = PwSdk.PwModuleDevice.setAlarmCombind(id, alarmState);
        } else {
            isSuc = PwSdk.PwModuleDevice.setAlarmNormal(id, alarmState);
        }
        return isSuc;
    }

    @Override
    public boolean setAlarmVoice(int id, PwModAlarmVoice voiceFileName) {
        // The module reports an int code, and only 0 maps to true.
        return PwSdk.PwModuleDevice.setAlarmVoice(id, voiceFileName) == 0;
    }

    @Override
    public boolean setCameraVoice(int deviceId, PwModLanguage language) {
        return PwSdk.PwModuleDevice.setLanguage(deviceId, language);
    }

    @Override
    public int setDeviceAIDetection(int deviceId, int userId, int enableAIHuman, int enableShowHuman) {
        return PwSdk.PwModuleDevice.setDeviceAIDetection(deviceId, userId, enableAIHuman, enableShowHuman);
    }

    @Override
    public ResponseObject setIpcSensor(int iDevId, int sensorType) {
        int iOwnerId = 0;
        PwDevice dev = DeviceManager.getDataSource().getDevice(iDevId);
        if (dev == null) {
            return null;
        }
        if (dev.isShared()) {
            iOwnerId = PwSdk.PwModuleDevice.getOwnerUserId(iDevId);
        }
        return PwNativeApi.nSetIpcSensor(iDevId, iOwnerId, sensorType);
    }

    @Override
    public int setNewNightVisionSetting(int iDevId, PwModSmartModeNightVision modSmartModeNightVision) {
        int res = -1;
        for (int i = 0; i < 2; i++) {
            res = PwNativeApi.nSetNewNightVisionSetting(iDevId, new ParamDeviceObj(iDevId, modSmartModeNightVision));
            if (res != 0) {
                LogUtil.debug("PwDeviceRequest nSetNewNightVisionSetting response failed");
            }
            if (res == 0) {
                break;
            }
        }
        return res;
    }

    @Override
    public int setSuperNightVision(int iDevId, int isOpen, int nTaskNum) {
        int res = -1;
        for (int i = 0; i < 2; i++) {
            res = PwNativeApi.nSetSuperNightVision(iDevId, isOpen, nTaskNum);
            if (res != 0) {
                LogUtil.debug("PwDeviceRequest nSetNewNightVisionSetting response failed");
            }
            if (res == 0) {
                break;
            }
        }
        return res;
    }

    @Override
    public int setVoiceCoilMotor(int iDevId, int motor, int reset) {
        return PwNativeApi.nSetVoiceCoilMotor(iDevId, motor, reset);
    }

    @Override
    public boolean syncCloudOrder(int iDevId) {
        ResponseBase res = PwNativeApi.nGetCloudOrderFromServer(iDevId, 2);
        return !(res == null || !res.isSuc());
    }
}
