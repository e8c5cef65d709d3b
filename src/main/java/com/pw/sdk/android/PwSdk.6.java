package com.pw.sdk.android;

import logging.android.base.PwAndroidLog;
import logging.core.common.log.PwLogger;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.Nullable;
import com.pw.sdk.android.biz.ObjectUtil;
import com.pw.sdk.android.device.DeviceManager;
import com.pw.sdk.android.init.AppClient;
import com.pw.sdk.android.init.AppStorage;
import com.pw.sdk.android.product.ProductUtil;
import com.pw.sdk.android.util.CollectUtil;
import com.pw.sdk.api.PwNativeApi;
import com.pw.sdk.core.jni.ModelUpgradeConditionInResponse;
import com.pw.sdk.core.jni.ModelUpgradeConditionInfo;
import com.pw.sdk.core.jni.PtzPositionTarget;
import com.pw.sdk.core.model.PwDevice;
import com.pw.sdk.core.model.PwDeviceMotorSpeed;
import com.pw.sdk.core.model.PwDeviceUnion;
import com.pw.sdk.core.model.PwMod4GDeviceParams;
import com.pw.sdk.core.model.PwModAlarmState;
import com.pw.sdk.core.model.PwModAlarmTimeInterval;
import com.pw.sdk.core.model.PwModAlarmVoice;
import com.pw.sdk.core.model.PwModGPoint;
import com.pw.sdk.core.model.PwModLanguage;
import com.pw.sdk.core.model.PwModLedState;
import com.pw.sdk.core.model.PwModLedStateD;
import com.pw.sdk.core.model.PwModPwTime;
import com.pw.sdk.core.model.PwModTfRecord;
import com.pw.sdk.core.model.PwModTfState;
import com.pw.sdk.core.model.PwModTimeZone;
import com.pw.sdk.core.model.PwModVideoBitRate;
import com.pw.sdk.core.model.PwStreamViewAngle;
import com.pw.sdk.core.param.ParamDeviceBase;
import com.pw.sdk.core.param.ParamNativeCall;
import com.pw.sdk.core.param.common.ParamDeviceObj;
import com.pw.sdk.core.param.device.ParamLedControl;
import com.pw.sdk.core.param.device.ParamRename;
import com.pw.sdk.core.param.device.ParamSetLensRotation;
import com.pw.sdk.core.param.response.ResponseInt;
import com.pw.sdk.core.param.response.ResponseObject;
import java.nio.ByteBuffer;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

public class PwSdk {
    /**
     * The alarm, suppression and LED setters read this context to get the current user id, so it
     * must be set before they are called. Volatile makes a write from one thread visible to the
     * others.
     */
    private volatile static Context sAppContext = null;

    /**
     * 设备相关功能
     */
    public static class PwModuleDevice {
        /**
         * 获取SD卡录像信息
         *
         * @param deviceId 设备Id
         * @return SD卡录像信息
         */
        public static PwModTfRecord getTfRecord(int deviceId) {
            return PwNativeApi.nGetTfRecord(deviceId);
        }

        /**
         * 获取SD卡状态信息, 分享设备使用主人的用户Id
         *
         * @param deviceId 设备Id
         * @return 状态
         */
        public static PwModTfState getTfState(int deviceId) {
            PwDevice device = DeviceManager.getDataSource().getDevice(deviceId);
            // Zero is passed for devices the user owns and for ids the data source does not know.
            // Only shared devices use the owner's id.
            int ownerUserId = 0;
            if (ObjectUtil.isNotNull(device) && device.isShared()) {
                ownerUserId = getOwnerUserId(deviceId);
            }
            return PwNativeApi.nGetTfState(deviceId, ownerUserId);
        }

        /**
         * 获取第三方4G卡的ICCID并缓存
         *
         * @param context 上下文
         * @param device  设备
         */
        public static void getThird4gIccId(Context context, PwDevice device) {
            AppStorage appStorage = new AppStorage(context);
            Log.i("PwLog", "run: getSpThirdPartyCard : " + appStorage.getSpThirdPartyCard());
            // The MAC list is fetched only while the cached value is empty. Once it is stored, it
            // is never refreshed here.
            if (TextUtils.isEmpty(appStorage.getSpThirdPartyCard())) {
                Log.i("PwLog", "run: getSpThirdPartyCard  null");
                appStorage.setSpThirdPartyCard(PwSdkManager.getInstance().getThirdPartyCardMacList());
            }
            String spThirdCardInfo = appStorage.getSpThirdCardInfo(device.getMac());
            Log.i("PwLog", " spThirdCardInfo : " + spThirdCardInfo);
            // An ICCID already cached for this MAC skips the device query. A null params or a null
            // ICCID stores nothing, so the next call tries again.
            if (TextUtils.isEmpty(spThirdCardInfo)) {
                // This uses the signed-in user's id, not the owner's, even for shared devices.
                int userId = AppClient.getInstance(context).getUserId();
                PwMod4GDeviceParams params = get4gDeviceParams(device.getDeviceId(), userId);
                if (params == null) {
                    return;
                }
                String iccid = params.getIccid();
                if (iccid == null) {
                    return;
                }
                Log.i("PwLog", "onChangeWithCheck: iccId \uff1a" + iccid);
                appStorage.setSpThirdCardInfo(device.getMac(), iccid);
            }
        }

        /**
         * 获取设备时区, 失败时重试一次
         *
         * @param deviceId 设备Id
         * @return 时区, 获取失败为null
         */
        @Nullable
        public static PwModTimeZone getTimeZone(int deviceId) {
            int result = PwNativeApi.nGetTimeZone(deviceId);
            // -1 means the native call failed. It is retried exactly once, and a second -1 falls
            // through to the lookup.
            if (result == -1) {
                result = PwNativeApi.nGetTimeZone(deviceId);
            }
            PwLogger.d("[PwSdk]getTimeZone() dev = [" + deviceId + "], result = [" + result + "]");
            PwModTimeZone timeZone = PwModTimeZone.getTimeZone(result);
            // 未匹配的值减去 10000 后作为偏移秒数
            if (timeZone == null && result > 5000) {
                timeZone = new PwModTimeZone();
                // For example, 38800 gives 28800 seconds (+8 h), and 6000 gives -4000 seconds.
                // Codes of 5000 and below that match no zone leave the result null.
                result -= 10000;
                timeZone.setmTimeOffsetSec(result);
            }
            // Only a resolved zone is cached. A failed read keeps the previous cached zone, which
            // getVideoBitRate still uses.
            if (timeZone != null) {
                DeviceManager.getDataSource().setTimeZone(deviceId, timeZone);
            }
            return timeZone;
        }

        /**
         * 获取视频通道状态等
         *
         * @param deviceId 设备Id
         * @return union
         */
        public static PwDeviceUnion getUnion(int deviceId) {
            return PwNativeApi.nGetUnion(deviceId);
        }

        /**
         * 获取SDK内置的设备升级条件
         *
         * @param deviceId
         * @return
         */
        public static List<ModelUpgradeConditionInfo> getUpgradeCondition(String deviceId) {
            // An empty or null id returns null before any native call.
            if (TextUtils.isEmpty(deviceId)) {
                PwAndroidLog.i("PwLog getUpgradeCondition - product is null");
                return null;
            }
            // The loop tries the native query at most twice, and the product is looked up again on
            // each pass. The log shows retry 1, then 2. A failure, a null object or an empty list
            // all move on to the next pass.
            for (int i = 2; i > 0; i--) {
                String product = ProductUtil.getProduct(deviceId);
                ResponseObject response = PwNativeApi.nGetUpgradeCondition(product);
                PwAndroidLog.i("PwLog getUpgradeCondition - product: " + deviceId + " param: " + product +
                        "\n response: " + response + "\n retry: " + (3 - i));
                if (response.isSuc()) {
                    Object object = response.getResponseObject0();
                    if (object != null) {
                        // The success payload is taken to be a ModelUpgradeConditionInResponse;
                        // any other type throws ClassCastException.
                        ModelUpgradeConditionInResponse data = (ModelUpgradeConditionInResponse) object;
                        if (!CollectUtil.isEmpty(data.list)) {
                            return data.list;
                        }
                    }
                }
            }
            // Null covers both an empty id and two failed or empty attempts.
            return null;
        }

        /**
         * 获取码率
         *
         * @param deviceId 设备Id
         * @return BitRate
         */
        public static PwModVideoBitRate getVideoBitRate(int deviceId) {
            PwModTimeZone pwModTimeZone = DeviceManager.getDataSource().getTimeZone(deviceId);
            PwModVideoBitRate pwModVideoBitRate = PwNativeApi.nGetVideoBitRate(deviceId);
            int timeOffset;
            if (pwModTimeZone == null) {
                TimeZone tz = Calendar.getInstance().getTimeZone();
                timeOffset = tz.getRawOffset();
            }else {
                // The cached offset is in seconds and Date needs milliseconds. Without a cached
                // zone, the phone's raw offset is used instead; it ignores daylight saving.
                timeOffset = pwModTimeZone.getmTimeOffsetSec()*1000;
            }
            // The calendar is pinned to GMT because the offset is already added to the instant. A
            // local-zone calendar would shift the fields a second time. For example, an end stamp
            // of 0 with a 28800-second offset reads 1970-01-01 08:00:00.
            Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("GMT"));
            // 生成时间
            Date date = new Date(pwModVideoBitRate.getEndTimeStamp() * 1000L + timeOffset);
            calendar.setTime(date);
            PwModPwTime pwModPwTime = new PwModPwTime(calendar.get(Calendar.YEAR),
                    calendar.get(Calendar.MONTH) + 1,
                    calendar.get(Calendar.DAY_OF_MONTH),
                    calendar.get(Calendar.HOUR_OF_DAY),
                    calendar.get(Calendar.MINUTE),
                    calendar.get(Calendar.SECOND),
                    calendar.get(Calendar.DAY_OF_WEEK),
                    calendar.get(Calendar.DAY_OF_YEAR));
            pwModVideoBitRate.setmEndTime(pwModPwTime);
            return pwModVideoBitRate;
        }

        /**
         * 获取视频参数
         *
         * @param deviceId 设置Id
         * @return 视频参数
         */
        public static ResponseObject getVideoFrameParam(int deviceId) {
            return PwNativeApi.nGetVideoFrameParam(deviceId);
        }

        /**
         * 获取当前视角类型
         *
         * @param deviceId 设备id
         * @return 视角类型
         */
        public static ResponseInt getVisualAngleType(int deviceId) {
            int angle = PwNativeApi.nGetVisualAngleType(new ParamDeviceBase(deviceId, 2));
            Locale locale = Locale.getDefault();
            PwLogger.d(String.format(locale, "getVisualAngleType result = %d", angle));
            boolean success = true;
            // The form stays 2 when the angle falls in none of the windows below.
            int form = 2;

            if (angle != -1) {
                // 角度归一化到 [0, 360)
                angle = angle % 360;
                if (angle < 0) {
                    angle += 360;
                }
                PwDevice pwDevice = DeviceManager.getDataSource().getDevice(deviceId);
                if (pwDevice != null) {
                    // This reads as (pan or tilt) and not low power, or unit gun. Such devices
                    // only report form 4, near 90 degrees, and every other angle stays 2.
                    if ((pwDevice.isPan() || pwDevice.isTilt()) && !pwDevice.isLowPower() || pwDevice.isUnitGun()) {
                        if (angle > 85 && angle < 95) {
                            form = 4;
                        }
                    } else if (angle == 90 || (angle > 85 && angle < 95)) {
                        form = 1;
                    } else if ((angle > 175 && angle < 185)) {
                        form = 4;
                    } else if (Math.abs(angle) >= 5 && angle > 265 && angle < 275) {
                        form = 0;
                    }
                } else {
                    form = 0;
                    success = false;
                }
            }else{
                form = 0;
                success = false;
            }
            ResponseInt responseInt = new ResponseInt();
            responseInt.setSuc(success);
            responseInt.setResponseInt0(form);
            return responseInt;
        }

        /**
         * 获取 音量和指示灯
         *
         * @param deviceId
         * @return
         */
        public static ResponseObject getVolumeAndStateLed(int deviceId) {
            ParamDeviceBase paramDeviceBase = new ParamDeviceBase(deviceId, 2);
            return (ResponseObject) PwNativeApi.nGetVolumeAndStateLed(paramDeviceBase);
        }

        /**
         * 获取zoom等级
         *
         * @param deviceId id
         * @return zoom等级, 失败为-1
         */
        public static int getZoomLevel(int deviceId) {
            ResponseInt response = PwNativeApi.nGetZoomLevel(deviceId);
            // -1 is returned only when the native response reports failure. A successful response
            // passes its value through unchanged.
            return response.isSuc() ? response.getResponseInt0() : -1;
        }

        /**
         * 镜头回正
         *
         * @param id id
         * @return 操作结果
         */
        public static boolean lensDirect(int id, String channelId) {
            return PwNativeApi.nLensDirect(id, channelId);
        }

        /**
         * 图像校正
         *
         * @param deviceId 设备Id
         * @param ptz      ptz目标
         * @return true:操作成功, false:操作失败
         */
        public static boolean lensLinkagePtzMove(int deviceId, PtzPositionTarget ptz) {
            // A null target returns false without reaching native code.
            if (ptz == null) {
                PwLogger.d("PwLog:lensLinkagePtzMove fail. dev=" + deviceId);
                return false;
            }
            boolean result = PwNativeApi.nPtzMovePixel(deviceId, ptz);
            PwLogger.i("PwLoglensLinkagePtzMove :nPtzMovePixel() returned: " + result);
            return result;
        }

        /**
         * 获取局域网状态下设备报警联动状态
         *
         * @param deviceId 设备Id
         * @return 操作结果
         */
        public static ResponseObject netGetDevAlarmLinkageState(int deviceId) {
            return PwNativeApi.nNetGetDevAlarmLinkageState(deviceId);
        }

        /**
         * 获取重置结果
         *
         * @param deviceId 设备id
         * @return 查询结果
         */
        public static ResponseObject netQueryResetPtzResult(int deviceId) {
            return PwNativeApi.nNetQueryResetPtzResult(deviceId);
        }

        /**
         * 复位显示面板/球机
         *
         * @param deviceId 设备id
         * @return true 成功, false 失败
         */
        public static boolean netResetPtz(int deviceId) {
            return PwNativeApi.nNetResetPtz(deviceId);
        }

        /**
         * 设置局域网状态下设备报警联动状态
         *
         * @param deviceId    设备Id
         * @param audibleFlag 是否打开警笛
         * @param lightFlag   是否打开灯光
         * @param duration    时长
         * @return 操作结果
         */
        public static boolean netSetDevAlarmLinkageState(int deviceId, int audibleFlag, int lightFlag, int duration) {
            return PwNativeApi.nNetSetDevAlarmLinkageState(deviceId, audibleFlag, lightFlag, duration);
        }

        /**
         * 通知ipc扫描wifi
         *
         * @param deviceId 设备id
         * @param channel  设备channel
         * @return 调用结果
         */
        public static int notifyIPCScanWiFi(int deviceId, int channel){
            return PwNativeApi.nNotifyIPCScanWiFi(deviceId, channel);
        }

        /**
         * 获取设备是否在线
         *
         * @param deviceId
         * @return true 在线, 反之离线
         */
        public static boolean onLineStatus(int deviceId) {
            return PwNativeApi.nOnLineState(deviceId);
        }

        /**
         * 解析图片列表
         *
         * @param contentLength 总长度
         * @param oid
         * @param command       命令字
         * @return
         */
        public static ResponseObject parsePictureList(int contentLength, byte[] oid, int command) {
            return PwNativeApi.nParsePictureList(contentLength, oid, command);
        }

        /**
         * 设置自定义镜头位置
         *
         * @param deviceId     设备Id
         * @param cameraFlag   摄像头标志
         * @param cameraStaX 相机水平X坐标
         * @param cameraStaY 相机垂直Y坐标
         */
        public static boolean ptzCustomLensLocation(int deviceId, int cameraFlag, int cameraStaX, int cameraStaY) {
            PwLogger.d("PwLog:ptzCustomLensLocation() called with: deviceId = [" + deviceId + "], x = [" + cameraStaX + "], cameraFlag = [" + cameraFlag + "], y = [" + cameraStaY + "]");
            return PwNativeApi.nPtzCustomLensLocation(deviceId, cameraFlag, new PwModGPoint(cameraStaX, cameraStaY));
        }

        /**
         * ptz 命令移动至指定目标对象;
         *
         * @param deviceId device id;
         * @param target target ref use;
         * @return ptz goto result;
         */
        public static boolean ptzGoto(int deviceId, PwModGPoint target) {
            return PwNativeApi.nPtzGoto(deviceId, target);
        }

        /**
         * ptz 命令移动;
         *
         * @param devId           device id;
         * @param gPoint          target ref use;
         * @param channel         channel number;
         * @param mustMove        重复命令 是否需要执行;
         * @return native result;
         */
        public static boolean ptzMove(int devId, PwModGPoint gPoint, int channel, boolean mustMove) {
            if (gPoint == null) {
                PwLogger.dFormat("[PwSdk]ptzMove(%d) gPoint is null.", devId);
                return false;
            } else {
                boolean isStopDev = gPoint.isSupportStop();
                int x = gPoint.getX();
                int y = gPoint.getY();

                int dX = 10;
                int dY = 10;

                if (isStopDev) {
                    dX = 360;
                    dY = 180;
                } else {
                    PwDevice device = DeviceManager.getDataSource().getDevice(devId);
                    // Both device checks carry their own null test, so an unknown id keeps the
                    // default step of 10.
                    if (device != null && device.isSupportGunBall() || device != null && device.isSupportTenPhysicZoom()) {
                        PwStreamViewAngle angle = DeviceManager.getDataSource().getViewAngle(devId, channel);
                        if (angle != null) {
                            long duration = gPoint.getTouchDuration();
                            // Touches lasting 301 to 700 ms use a sixth of the view angle instead
                            // of a twelfth, which doubles the step. For example, a 96-degree view
                            // gives 8 for a tap and 16 for a medium press. The step never drops
                            // below 3.
                            boolean isNormal = duration <= 300 || duration > 700;
                            int div = isNormal ? 12 : 6;
                            dX = (int) Math.max(angle.getViewVirAngle() / div, 3);
                            dY = (int) Math.max(angle.getViewAngleVer() / div, 3);
                            // 放大时按缩放倍数减小步长
                            int zoom = gPoint.getZoom();
                            if (device.isSupportTenPhysicZoom() && zoom > 1) {
                                float x1 = angle.getViewVirAngle() / zoom;
                                float y1 = angle.getViewAngleVer() / zoom;

                                // While zoomed, the step is capped at a quarter of the zoomed
                                // view, with a floor of 1. For example, a 96-degree view at zoom 4
                                // caps at 96/4/4 = 6, so a step of 16 drops to 6.
                                float x2 = x1 / 4;
                                float y2 = y1 / 4;

                                if (dX > x2) dX = (int) Math.max(x2, 1);
                                if (dY > y2) dY = (int) Math.max(y2, 1);
                            }
                        }
                    }
                }
                // A zero axis stays zero, meaning no movement on it; any other value becomes plus
                // or minus the step. The caller's gPoint is changed in place and keeps these
                // values after the call.
                if (x != 0) {
                    x = (x <= 0 ? -dX : dX);
                    gPoint.setX(x);
                }
                if (y != 0) {
                    y = (y <= 0 ? -dY : dY);
                    gPoint.setY(y);
                }

                // do ptz move;
                PwLogger.d("PwLog:PtzMove(" + devId + "," + gPoint.getX() + "," + gPoint.getY() + ",zoom=[" + gPoint.getZoom() + "],d=[" + gPoint.getTouchDuration() + "ms])");

                return PwNativeApi.nPtzMove(devId, gPoint, channel, mustMove);
            }
        }

        /**
         * ptz 移动到指定位置;
         *
         * @param devId device id;
         * @param x     水平方向;
         * @param y     俯仰方向;
         * @param cid   channel id;
         * @return ptz move result;
         */
        public static boolean ptzMoveValue(int devId, int x, int y, int cid) {
            // Unlike ptzMove, x and y are sent without step scaling, and repeated commands are not
            // forced (mustMove false).
            PwAndroidLog.i("[PwLog]ptzMoveValue() called with: deviceId = [" + devId + "], x = [" + x + "], y = [" + y + "], channelId = [" + cid + "]");
            return PwNativeApi.nPtzMove(devId, new PwModGPoint(x, y), cid, false);
        }

        /**
         * ptz 复位;
         *
         * @param id device id;
         * @return ptz reset result;
         */
        public static boolean ptzReset(int id) {
            return PwNativeApi.nPtzReset(id);
        }

        /**
         * ptz 停止移动;
         *
         * @param deviceId device id;
         * @return ptz stop result;
         */
        public static boolean ptzStop(int deviceId) {
            return PwNativeApi.nPtzStop(deviceId);
        }

        /**
         * 发送事件反馈
         *
         * @param deviceId 设备Id
         * @return true:操作成功, false:操作失败
         */
        public static boolean putAiFeedback(int deviceId) {
            return PwNativeApi.nAiFeedback(deviceId);
        }

        /**
         * 重启设备
         *
         * @param deviceId 设备Id
         * @return 结果 true为成功，false为失败
         */
        public static boolean rebootDevice(int deviceId) {
            return PwNativeApi.nRebootDevice(deviceId);
        }

        /**
         * 移除分享
         *
         * @param deviceId    设备Id
         * @param sharedMotherId 要移除的用户Id
         * @return true 成功, false 失败,
         */
        public static boolean removeShare(int deviceId, int sharedMotherId) {
            return PwNativeApi.nRemoveShare(deviceId, sharedMotherId);
        }

        /**
         * 重命名设备
         *
         * @param deviceId 设备Id
         * @param nick     新名字
         * @return 结果 0为成功，失败为1
         */
        public static int rename(int deviceId, String nick) {
            // The native true maps to 0 and false to 1, matching the documented 0-means-success
            // result.
            return PwNativeApi.nRename(new ParamRename(deviceId, nick)) ? 0 : 1;
        }

        /**
         * 获取ipc event发送授权
         *
         * @param contentLength
         * @return
         */
        public static ResponseObject requestGetLoginSeverLicence(int contentLength) {
            return PwNativeApi.nNetGetLoginSeverLicence(contentLength);
        }

        /**
         * 获取图片列表
         *
         * @param contentLength
         * @return
         */
        public static ResponseObject requestGetPictureList(int contentLength, int contentUnit, int contentPeriod) {
            return PwNativeApi.nNetGetPictureList(contentLength, contentUnit, contentPeriod);
        }

        /**
         * 获取用于图片传输的token
         *
         * @param contentLength
         * @param mPictureName
         * @return
         */
        public static ResponseObject requestGetPictureServerToken(int contentLength, String mPictureName) {
            return PwNativeApi.nNetGetPictureServerToken(contentLength, mPictureName);
        }

        /**
         * 获取图片服务器授权
         *
         * @param contentLength
         * @return
         */
        public static ResponseObject requestPictureServerAuthToken(int contentLength) {
            return PwNativeApi.nNetPictureServerAuthToken(contentLength);
        }

        /**
         * 发送设备报警
         *
         * @param deviceId 设备Id
         * @param pid      产品Id
         * @return 结果 true为成功，false为失败
         */
        public static boolean sendDeviceAlarm(int deviceId, String pid) {
            int userId = AppClient.getInstance(sAppContext).getUserId();
            return PwNativeApi.nSendDeviceAlarm(deviceId, userId, pid);
        }

        /**
         * 通知native连接nail的ip
         *
         * @param devId device id
         * @param ip    连接的ip
         * @return
         */
        public static boolean sendNailDevIp(int devId, int ip) {
            return PwNativeApi.nSendNailDevIp(devId, ip);
        }

        /**
         * 断网状态发送设备报警
         *
         * @param deviceId 设备Id
         * @return 结果 true为成功，false为失败
         */
        public static boolean sendNoNetDeviceAlarm(int deviceId) {
            // With no network, the alarm is sent with user id 0 and an empty product id.
            return PwNativeApi.nSendDeviceAlarm(deviceId, 0, "");
        }

        /**
         * 通知ipc日志上传
         *
         * @param deviceId 设备id
         * @return 结果
         */
        public static boolean sendNoticeOfUploadIpcLog(int deviceId) {
            return PwNativeApi.nSendNoticeOfUploadIpcLog(deviceId);
        }

        /**
         * 发送语音数据
         *
         * @param deviceId 设备Id
         * @param bytes    bytes
         * @return true:操作成功, false:操作失败
         */
        public static boolean sendTalkData(int deviceId, byte[] bytes) {
            ParamDeviceObj param = new ParamDeviceObj();
            param.setDeviceId(deviceId);
            // A direct buffer lets native code read the bytes without a JVM copy. After put, the
            // position sits at bytes.length; the buffer is not flipped.
            ByteBuffer buffer = ByteBuffer.allocateDirect(bytes.length);
            buffer.put(bytes);
            param.setParamObj0(buffer);
            return PwNativeApi.nCallNativeBoolean(new ParamNativeCall(40002, param));
        }

        /**
         * 设置联动设备报警参数
         *
         * @param deviceId 设备Id
         * @param params   参数
         * @return 操作结果
         */
        public static boolean setAlarmCombind(int deviceId, PwModAlarmState params) {
            int userId = AppClient.getInstance(sAppContext).getUserId();
            return PwNativeApi.nSetAlarmCombind(deviceId, userId, params);
        }

        /**
         * 设置电池设备报警参数
         *
         * @param deviceId 设备Id
         * @param params   参数
         * @return 操作结果
         */
        public static boolean setAlarmLowPower(int deviceId, PwModAlarmState params) {
            int userId = AppClient.getInstance(sAppContext).getUserId();
            return PwNativeApi.nSetAlarmLowPower(deviceId, userId, params);
        }

        /**
         * 设置设备报警参数
         *
         * @param deviceId 设备Id
         * @param params   参数
         * @return 操作结果
         */
        public static boolean setAlarmNormal(int deviceId, PwModAlarmState params) {
            int userId = AppClient.getInstance(sAppContext).getUserId();
            return PwNativeApi.nSetAlarmNormal(deviceId, userId, params);
        }

        /**
         * 设置报警设置时间间隔
         *
         * @param mDeviceId            设备id
         * @param mPwModAlarmTimeInter 报警时间间隔
         * @return whether is succeed
         */
        public static boolean setAlarmSettingTimeInterval(int mDeviceId, PwModAlarmTimeInterval mPwModAlarmTimeInter) {
            // -1 fills the third constructor slot as passed, with no further meaning given here.
            ParamDeviceObj mParamDeviceObj = new ParamDeviceObj(mDeviceId, mPwModAlarmTimeInter, -1);
            return PwNativeApi.nSetAlarmSettingTimeInterval(mParamDeviceObj);
        }

        /**
         * 设置报警抑制
         *
         * @param deviceId    设备Id
         * @param time_period 时长
         * @param level       等级
         * @return 操作结果
         */
        public static int setAlarmSuppression(int deviceId, int time_period, int level) {
            int userId = AppClient.getInstance(sAppContext).getUserId();
            return PwNativeApi.nSetAlarmSuppression(deviceId, userId, time_period, level);
        }

        /**
         * 设置报警声音
         *
         * @param deviceId 设备Id
         * @return 操作结果
         */
        public static int setAlarmVoice(int deviceId, PwModAlarmVoice pwModAlarmVoice) {
            return PwNativeApi.nSetAlarmVoice(deviceId, pwModAlarmVoice);
        }

        /**
         * 设置卡录像录制时间
         *
         * @param deviceId 设备Id
         * @param rt       录制时间
         * @return 操作结果
         */
        public static boolean setCardRecordingTime(int deviceId, int rt) {
            return PwNativeApi.nSetCardRecordingTime(deviceId, rt);
        }

        /**
         * 设置云录制时间
         *
         * @param deviceId 设备Id
         * @param rt       录制时间
         * @return 操作结果
         */
        public static boolean setCloudRecordingTime(int deviceId, int rt) {
            return PwNativeApi.nSetCloudRecordingTime(deviceId, rt);
        }

        /**
         * 设置音频语言
         *
         * @param wordId
         * @return
         */
        public static boolean setDevWordEnv(int contentLength, int contentUnit, int wordId) {
            // The native call runs at most twice, stopping at the first true; the log shows retry
            // 1, then 2.
            for (int i = 2; i > 0; i--) {

                boolean result = PwNativeApi.nSetDevWordEnv(contentLength, contentUnit, wordId);
                PwAndroidLog.i("PwLog setDevWordEnv nSetDevWordEnv-wordEnv: " + wordId + " result: " + result
                        + "\n retry: " + (3 - i));
                if (result) {
                    return true;
                }
            }
            return false;
        }

        /**
         * 设置设备AI检测
         */
        public static int setDeviceAIDetection(int deviceId, int switch_gunball, int switch_battery, int switch_doorbell) {
            return PwNativeApi.nSetDeviceAIDetection(deviceId, switch_gunball, switch_battery, switch_doorbell);
        }

        /**
         * 设置电机转速
         *
         * @param deviceId
         * @param pwDeviceMotorSpeed
         * @return
         */
        public static boolean setDeviceMotorSpeed(int deviceId, PwDeviceMotorSpeed pwDeviceMotorSpeed) {
            PwAndroidLog.i("PwLog setDeviceMotorSpeed deviceId: " + deviceId + " deviceMotorSpeed: " + pwDeviceMotorSpeed);
            if (pwDeviceMotorSpeed == null) {
                return false;
            }
            // The motor speed is sent at most twice, and the log shows retry 0, then 1. A null
            // speed returns false without any native call.
            for (int i = 2; i > 0; i--) {
                boolean result = PwNativeApi.nSetMotorSpeed(deviceId, pwDeviceMotorSpeed);
                PwAndroidLog.i("PwLog setDeviceMotorSpeed nSetMotorSpeed-ret: " + result
                        + "\n retry: " + (2 - i));
                if (result) {
                    return true;
                }
            }
            return false;
        }

        /**
         * 设置云录制状态
         *
         * @param deviceId 设备Id
         * @param enable   是否开启云录制
         * @return 操作结果
         */
        public static boolean setEnableCloud(int deviceId, boolean enable) {
            return PwNativeApi.nSetEnableCloud(deviceId, enable);
        }

        /**
         * 设置ipc wifi password
         *
         * @param deviceId 设备id
         * @param channel  设备channel
         * @param bssid    wifi的ssid
         * @param password wifi password
         * @return 调用结果
         */
        public static int setIPCWifiPassword(int deviceId, int channel, String bssid, String password) {
            return PwNativeApi.nSetIPCWifiPassword(deviceId, channel, bssid, password);
        }

        /**
         * 设置设备红外灯\夜灯
         *
         * @param deviceId deviceId
         * @param state    开关
         * @return 操作结果
         */
        public static boolean setInfaredNightLight(int deviceId, int state) {
            return PwNativeApi.nSetInfaredNightLight(deviceId, state);
        }

        /**
         * 设置设备声音设置(语言)
         *
         * @param deviceId 设备Id
         * @param language 多语言
         * @return 操作结果
         */
        public static boolean setLanguage(int deviceId, PwModLanguage language) {
            return PwNativeApi.nSetLanguage(deviceId, language.getmLanguage());
        }

        /**
         * 设置LED灯
         *
         * @param deviceId 设备Id
         * @param state    LED灯设置项
         * @return true为成功，false为失败
         */
        public static boolean setLedState(int deviceId, PwModLedState state) {
            int userId = AppClient.getInstance(sAppContext).getUserId();
            ParamLedControl ledStateParam = new ParamLedControl(deviceId, userId, state.getmMode());
            // The array belongs to ledStateParam, so every write below must finish before it is
            // handed to nSetLedState.
            int[] ints = ledStateParam.getValue();

            // Brightness 0 stays 0 (off). Any other value maps to value*7/10+30, and results of 95
            // or more snap to 100. For example, 1 gives 30, 50 gives 65, and 93 gives 95, sent as
            // 100.
            int bright = state.getmBright() == 0 ? 0 : state.getmBright() * 7 / 10 + 30;
            ints[0] = bright >= 95 ? 100 : bright;
            ints[1] = state.getmLightDuraSec();
            // Hours are clamped to 0..23 and minutes to 0..59, then sent as seconds since
            // midnight. For example, 07:30 gives 27000.
            int mHourStart = Math.max(Math.min(state.getmHourStart(), 23), 0);
            int mMinStart = Math.max(Math.min(state.getmMinStart(), 59), 0);
            ints[2] = mHourStart * 3600 + mMinStart * 60;

            int mHourEnd = Math.max(Math.min(state.getmHourEnd(), 23), 0);
            int mMinEnd = Math.max(Math.min(state.getmMinEnd(), 59), 0);
            ints[3] = mHourEnd * 3600 + mMinEnd * 60;
            return PwNativeApi.nSetLedState(new ParamDeviceObj(deviceId, ledStateParam));
        }

        /**
         * 设置灯光
         *
         * @param deviceId 设备Id
         * @param state    LED对象
         * @return 结果
         */
        public static boolean setLedStateD(int deviceId, PwModLedStateD state) {
            return PwNativeApi.nSetLedStateD(deviceId, state);
        }

        /**
         * 设置镜头偏转
         *
         * @param devId    设备id
         * @param rotation 设置的偏转值
         * @return true:操作成功, false:操作失败
         */
        public static boolean setLensRotation(int devId, int rotation) {
            ParamSetLensRotation param = new ParamSetLensRotation(devId, rotation);
            return PwNativeApi.nCallNativeBoolean(new ParamNativeCall(40000, param));
        }

    }
}
