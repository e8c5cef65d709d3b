package com.pw.sdk.android.device;

import android.content.Context;

import com.pw.sdk.android.itf.ItfManager;
import com.pw.sdk.core.jni.AlarmTrackTypeState;
import com.pw.sdk.core.jni.ClientVcmMsg;
import com.pw.sdk.core.jni.CloudOrderInfo;
import com.pw.sdk.core.jni.CspDeviceFirmwareVersionResult;
import com.pw.sdk.core.jni.RecordCalendar;
import com.pw.sdk.core.model.PwDevice;
import com.pw.sdk.core.model.PwDeviceFuncFeatures;
import com.pw.sdk.core.model.PwModAlarmIndex;
import com.pw.sdk.core.model.PwModAlarmState;
import com.pw.sdk.core.model.PwModAlarmVoice;
import com.pw.sdk.core.model.PwModAlarmZone;
import com.pw.sdk.core.model.PwModDevWifiInfo;
import com.pw.sdk.core.model.PwModDeviceAIDetection;
import com.pw.sdk.core.model.PwModLanguage;
import com.pw.sdk.core.model.PwModLowPowerState;
import com.pw.sdk.core.model.PwModPwTime;
import com.pw.sdk.core.model.PwModRecordParam;
import com.pw.sdk.core.model.PwModShareParamInfo;
import com.pw.sdk.core.model.PwModSmartModeNightVision;
import com.pw.sdk.core.model.PwModSuperNightVision;
import com.pw.sdk.core.model.PwServerCredential;
import com.pw.sdk.core.model.PwSuperStarLightOrderFromServer;
import com.pw.sdk.core.param.bind.ParamAppBindInfo;
import com.pw.sdk.core.param.response.ResponseObject;

import java.util.List;

public interface ItfDeviceManager extends ItfManager {

	/***********************************************************************************************
	 * 升级
	 **********************************************************************************************/

	/**
	 * 获取设备的固件详细版本信息
	 */
	CspDeviceFirmwareVersionResult getDeviceLastFwVersionInfo(int devId, String product);

	/**
	 * 获取自动升级接口的参数
	 *
	 * @param deviceId deviceId
	 * @return ResponseObject
	 */
	ResponseObject getAutoUpdateInfo(String deviceId);

	ResponseObject getUpdateState(int devId);

	int setAutoUpdateInfo(String deviceId, boolean autoDownSwitch, int autoUpdateTime);

	/***********************************************************************************************
	 * 告警事件
	 **********************************************************************************************/

	/**
	 * 设置 是 贪睡告警 或者 需要通知告警
	 * 是否 被贪睡告警Callback receive
	 *
	 * @param devId    devId
	 * @param isSnooze 被贪睡告警Callback receive 或者 notification receive
	 */
	void setSnoozeAlarmState(int devId, int endTime);

	/**
	 * 获取贪睡告警的时间
	 *
	 * @param devId devId
	 * @return int
	 */
	int getSnoozeAlarmTime(int devId);

	/**
	 * 清除cache的参数
	 */
	void clearCacheForLogout();

	/**
	 * 设置警铃开关
	 */
	void setAlarmVoice(int deviceId, PwModAlarmVoice modAlarmVoice);

	/**
	 * 获取警铃开关及声音数据
	 * */
	ResponseObject getAlarmVoiceState(int deviceId);

	/**
	 * 获取camera的报警音的名称
	 * @param deviceId deviceId
	 */
	String getAlarmVoiceFileName(int deviceId);

	List<PwModAlarmZone> getAlarmZones(int deviceId);

	/**
	 * 获取告警日历
	 */
	RecordCalendar getAlarmCalendar(int userId, int deviceId, int year, int month);

	/**
	 * 设定 报警 的开关以及推送方式
	 *
	 * @param deviceId    device id
	 */
	boolean setAlarmState(int deviceId, PwDevice device, PwModAlarmState alarmState);

	PwModAlarmState getAlarmState(int deviceId, PwDevice device);

	ResponseObject getAlarmTrackTypeState(int deviceId);

	AlarmTrackTypeState getAlarmTrackTypeStateFromCache(int deviceId);

	/**
	 * 1.获取 ipc 云存告警录像的索引
	 */
	PwModAlarmIndex getIpcCloudAlarmIndex(int deviceId, long startTime);

	/**
	 * 1.获取 ipc 云存告警录像的索引 Did not go through the cache
	 */
	PwModAlarmIndex getIpcCloudAlarmIndexWithoutCache(int deviceId, long startTime);

	PwModAlarmIndex getIpcCloudAlarmIndexFromCache(int deviceId, long startTime);

	PwModAlarmIndex getIpcTfAlarmIndex(int deviceId, long startTime);

	PwModAlarmIndex getIpcTfAlarmIndexFromCache(int deviceId, long startTime);

	PwModAlarmIndex findIpcTfAlarmIndexAfterTimeFromCache(int deviceId, long startTime);

	boolean clearCachedTfCardInfo(int deviceId);

	void deleteDeviceFromCache(int deviceId);

	boolean updateCachedDeviceIp(int deviceId, int ip);

	void removeCloudAlarmIndexCache(int deviceId, long key);

	/***********************************************************************************************
	 * 录像相关
	 **********************************************************************************************/

	/**
	 * 获取录像参数
	 *
	 * @param deviceId devid
	 * @param channel channel
	 */
	PwModRecordParam getRecordParam(int deviceId, int channel);

	PwModRecordParam getRecordParamFromCache(int devId, int channel);

	PwModShareParamInfo getSharePermissionInfo(int shareUserId, int deviceId);

	PwModShareParamInfo getSharePermissionInfoFromCache(int shareUserId, int deviceId);

	void setAllCloudOrderCacheExpired(long expired);

	/**
	 * TF 卡是否有可用空间
	 *
	 * @param deviceId device ID
	 * @return Boolean
	 */
	Boolean checkTfCardAvailable(int deviceId);

	/**
	 * 获取设备电池状态
	 *
	 * @param deviceId Device ID
	 * @return PwModLowPowerState
	 */
	PwModLowPowerState getPowerState(int deviceId);

	PwModLowPowerState getPowerStateForCache(int deviceId);

	/**
	 * 获取音圈马达（VCM）状态
	 *
	 * @param devId device Id
	 */
	ClientVcmMsg getVoiceCoilMotor(int devId, int clientId);

	ClientVcmMsg getVoiceCoilMotorFromCache(int devId, int clientId);

	/**
	 * 设置音圈马达（VCM）状态
	 *
	 * @param devId      device id
	 */
	int setVoiceCoilMotor(int devId, int workStatus, int workType);

	PwSuperStarLightOrderFromServer getSuperStarLightOrderFromCache(int devId);

	PwSuperStarLightOrderFromServer getSuperStarLightOrderSyncFromServer(int devId);

	boolean putAppBindInfo(int devId, ParamAppBindInfo appInfo);

	/**
	 * @param deviceId deviceId
	 * @return boolean
	 */
	boolean setCameraVoice(int deviceId, PwModLanguage language);

	/**
	 * GetCameraVoice is a method used to retrieve the language information of the camera.
	 *
	 * @param deviceId deviceId
	 */
	PwModLanguage getCameraVoice(int deviceId);

	/**
	 * @param deviceId deviceId
	 * @param enableAIHuman enableAIHuman
	 * @return int
	 */
	int setDeviceAIDetection(int deviceId, int userId, int enableAIHuman, int enableShowHuman);

	/**
	 * 更新缓存中的 AI 检测设置
	 *
	 * @param deviceId deviceId
	 */
	void setDeviceAIDetectionToCache(int deviceId, int userId, int enableAIHuman, int enableShowHuman);

	/**
	 * 刷新云存套餐信息
	 *
	 * @param deviceDao
	 * @return CloudOrderInfo
	 */
	CloudOrderInfo refreshCloudOrder(int deviceDao);

	/**
	 * 同步云存套餐信息
	 */
	boolean syncCloudOrder(int deviceDao);

	/**
	 * 获取云存储服务器的签名凭证
	 *
	 * @param deviceId deviceId
	 */
	PwServerCredential getCloudStorageServerSign(int deviceId, long queryTime);

	/**
	 * 获取云存套餐信息
	 *
	 * @param deviceDao
	 */
	CloudOrderInfo getCloudOrder(int deviceDao);

	CloudOrderInfo getCloudOrderFromCache(int deviceDao);

	int getCloudOrderRemainDays(int deviceDao);

	int getCloudOrderRemainDaysFromCache(int deviceDao);

	/**
	 * 下载录像
	 */
	ResponseObject download264(Context context, int devId, PwModPwTime startTime, int timeout);

	/**
	 * Download history record file
	 *
	 * @param context   Context
	 * @param url       file url
	 * @param devId     Device id.
	 * @param startTime start time of record
	 * @return String
	 */
	public String load264(Context context, String url, int devId, PwModPwTime startTime, int timeout);

	int setSuperNightVision(int devId, int superNightVisionOrder, int action);

	PwModSuperNightVision getSuperNightVision(int devId);

	PwModSuperNightVision getSuperNightVisionFromCache(int devId);

	/**
	 * to check cloud plan available
	 *
	 * @param devId
	 * @return null -> failed, true -> there are your cloud plan. false-> there are not your cloud plan
	 */
	Boolean checkCloudPlanAvailable(final int devId);

	Boolean checkCloudPlanAvailableFromCache(final int devId);

	/**
	 * @param devId device DdbId
	 * @return PwModDeviceAIDetection
	 */
	PwModDeviceAIDetection getDeviceAIDetection(int devId);

	PwModDeviceAIDetection getDeviceAIDetectionFromCache(int devId);

	/**
	 * @param devId      device ID
	 * @param enable     ipc sensor 参数
	 */
	ResponseObject setIpcSensor(int devId, int enable);

	/**
	 * @param devId device ID
	 * @return ret type
	 */
	ResponseObject getIpcSensor(int devId);

	/**
	 * @param devId device ID
	 * @return wifi info
	 */
	public PwModDevWifiInfo getWifiInfo(int devId);

	PwModDevWifiInfo getWifiInfoFromServer(int devId);

	/**
	 *
	 * @param devId
	 * @return cached function features
	 */
	PwDeviceFuncFeatures getFuncFeaturesFromCache(int devId);

	/**
	 *
	 * @param devId
	 * @return function features object
	 */
	PwDeviceFuncFeatures getFuncFeatures(int devId);

	PwModDevWifiInfo getWifiInfoFromCache(int devId);

	/**
	 * @param devId
	 */
	PwModSmartModeNightVision getNewNightVisionSetting(int devId);

	PwModSmartModeNightVision getNewNightVisionSettingFromCache(int devId);

	/**
	 * @param devId device ID
	 * @param newNightVisionSetting night vision setting
	 */
	int setNewNightVisionSetting(int devId, PwModSmartModeNightVision newNightVisionSetting);

	String getFirmwarePureVersion(int devId);

	String getFirmwarePureVersionFromCache(int devId);
}
