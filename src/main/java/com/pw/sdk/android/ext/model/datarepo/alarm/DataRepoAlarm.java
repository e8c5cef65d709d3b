/*
 * Turns an alarm push broadcast into the device it concerns and records that device as the last
 * alarm, both in memory and through BizSpConfig. filterAlarmDeviceId matches the text against the
 * names of the devices held by DataRepoDevices, and receiveAlarmMessage hands any non-zero result
 * to setSelectedDevice. The shared instance also carries LiveData flags for observers and the
 * Notification chosen to show at start, which are set and read through plain accessors.
 */
package com.pw.sdk.android.ext.model.datarepo.alarm;

import com.pw.sqlite.util.LogUtil;

import android.content.Context;
import android.text.TextUtils;

import com.pw.sdk.android.ext.model.base.biz.ModelBizLastAlarm;
import com.pw.sdk.android.ext.model.datarepo.device.DataRepoDevices;
import com.pw.sdk.android.ext.saveloader.sp.BizSpConfig;
import com.pw.sdk.core.model.PwDevice;
import com.un.utilax.livedata.LiveDataSetDirect;

import java.util.ArrayList;
import java.util.List;

public class DataRepoAlarm {
    private static final String TAG = "DataRepoAlarm";
    private static volatile DataRepoAlarm sInstance = null;
    public LiveDataSetDirect<Boolean> liveDataNeedRefreshAlarm = new LiveDataSetDirect<>();
    public LiveDataSetDirect<Boolean> mLiveDataPushDisable = new LiveDataSetDirect<>();
    public LiveDataSetDirect<Notification> mLiveDataAlarmSuppression = new LiveDataSetDirect<>();

    public static void clearInstance() {
        if (sInstance != null) {
            synchronized (DataRepoAlarm.class) {
                if (sInstance != null) {
                    sInstance = null;
                }
            }
        }
    }

    public static DataRepoAlarm getInstance() {
        if (sInstance == null) {
            synchronized (DataRepoAlarm.class) {
                if (sInstance == null) {
                    sInstance = new DataRepoAlarm();
                }
            }
        }
        return sInstance;
    }

    /**
     * In-memory copy only, 0 until a device is selected; setSelectedDevice also persists the same
     * id as a ModelBizLastAlarm.
     */
    private int mLastAlarmDeviceId;
    private Notification mStartedNotification;

    public int getLastAlarmDeviceId() {
        return mLastAlarmDeviceId;
    }

    public Notification getStartedNotification() {
        return mStartedNotification;
    }

    private DataRepoAlarm() {
    }

    public void receiveAlarmMessage(Context context, String msgBroadcast) {
        int deviceIdOfAlarm = filterAlarmDeviceId(msgBroadcast);
        // 0 is the no-match result of filterAlarmDeviceId, so an empty or unmatched broadcast
        // changes nothing.
        if (deviceIdOfAlarm == 0) {

            return;
        }
        if (context == null) {

            return;
        }
        setSelectedDevice(deviceIdOfAlarm, context.getApplicationContext());
    }

    public void setSelectedDevice(int deviceId, Context context) {
        if (null == context) {
            LogUtil.error("[DataRepoAlarm]setSelectedDevice: dev=" + deviceId + ", context is null.");

            return;
        }
        Context appContext = context.getApplicationContext();
        ModelBizLastAlarm lastAlarmInfo = new ModelBizLastAlarm();
        lastAlarmInfo.setDeviceId(deviceId);
        BizSpConfig.setLastAlarm(appContext, lastAlarmInfo);
        // The field is set only after the preference write and only when a context was given, so a
        // null context leaves both the stored and the in-memory value unchanged.
        mLastAlarmDeviceId = deviceId;
    }

    /**
     * Returns an id only when exactly one device is identified: every device whose name occurs
     * anywhere in the text is collected first, a single hit returns at once, and several hits pass
     * through the framing filter below, returning only if exactly one survives. No hit, several
     * survivors, empty text or any exception give 0.
     */
    public int filterAlarmDeviceId(String msgBroadcast) {
        int deviceId = 0;
        try {
            if (TextUtils.isEmpty(msgBroadcast)) {
                return 0;
            }
            DataRepoDevices instance = DataRepoDevices.getInstance();
            List<PwDevice> deviceList = instance.getDeviceList();
            List<PwDevice> devIdList = new ArrayList<>();
            PwDevice matchedDevice = null;
            for (PwDevice pwDevice : deviceList) {
                String devName = pwDevice.getDeviceName();
                // A null device name would make contains throw, which the catch below turns into
                // 0.
                if (msgBroadcast.contains(devName)) {
                    LogUtil.debug("[Push]Broadcast name : " + devName);
                    devIdList.add(pwDevice);
                    // Ends as the last hit, and is used only when it is the only hit.
                    matchedDevice = pwDevice;
                }
            }
            if (matchedDevice == null) {
                LogUtil.debug("[Push]Broadcast data : not matched");
            } else {
                if (devIdList.size() == 1) {
                    deviceId = matchedDevice.getDeviceId();
                    LogUtil.debug("[Push]Broadcast data : mathched one dev=" + deviceId);
                    return deviceId;
                } else {
                    LogUtil.debug("[Push]Broadcast data : mathched size=" + devIdList.size());
                }
                int msgBroadcastLength = msgBroadcast.length();
                List<PwDevice> finalDevIdList = new ArrayList<>();
                PwDevice finalMatchedDevice = null;
                // keep only names framed by a colon before and a comma after
                for (PwDevice dev : devIdList) {
                    String devName = dev.getDeviceName();
                    // indexOf gives only the first occurrence, so a name that also appears earlier
                    // without framing is judged at that earlier spot.
                    int index = msgBroadcast.indexOf(devName);
                    String strPrefix = null;
                    String strSuffix = null;
                    // A name at the very start has no prefix and one ending at the last character
                    // has no suffix, so both are dropped.
                    if (index > 0) {
                        strPrefix = msgBroadcast.substring(index - 1, index);
                        int indexPlusLength = index + devName.length();
                        if (indexPlusLength < msgBroadcastLength) {
                            // With devices Cam and Cam2 and text Alarm:Cam2,motion both names
                            // match first; Cam at index 6 has prefix a colon but suffix 2 and is
                            // dropped, while Cam2 has a colon before and a comma after, so its id
                            // is returned.
                            strSuffix = msgBroadcast.substring(indexPlusLength, indexPlusLength + 1);
                        }
                    }
                    if (strPrefix != null && strSuffix != null) {
                        // Both ASCII and full-width colon and comma are accepted, so text written
                        // in either form can match.
                        if (":".equals(strPrefix) || "：".equals(strPrefix)) {
                            if (",".equals(strSuffix) || "，".equals(strSuffix)) {
                                finalDevIdList.add(dev);
                                finalMatchedDevice = dev;
                            }
                        }
                    }
                }
                if (finalMatchedDevice == null) {
                    LogUtil.debug("[Push]Broadcast data : filter failed.");
                } else if (finalDevIdList.size() == 1) {
                    deviceId = finalMatchedDevice.getDeviceId();
                    LogUtil.debug("[Push]Broadcast data : final matched=" + deviceId);

                    return deviceId;
                } else {
                    LogUtil.debug("[Push]Broadcast data : final mathched size=" + finalDevIdList.size());
                }

            }
        } catch (Exception e) {
            LogUtil.error("[Push]Broadcast data  exception:" + e.getMessage());
            // deviceId is assigned only right before each successful return, so it is still 0
            // whenever this line is reached.
            return deviceId;
        }

        return 0;
    }

    public void setStartedNotification(Notification startedNotificationToShow) {
        mStartedNotification = startedNotificationToShow;
    }

    public void setStartedNotification(int type, String message, String echomsg, String imgurl, int cameraId) {
        // Arguments are reordered for the constructor: echomsg becomes redirectUrl and cameraId
        // becomes deviceId.
        mStartedNotification = new Notification(type, message, echomsg,cameraId, imgurl);
    }

    public static class Notification {
        private int type;
        private String message;

        private String redirectUrl;
        private int deviceId;
        private String imageUrl;

        public Notification(int type, String message, String redirectUrl ,int cameraId, String imageUrl) {
            this.type = type;
            this.message = message;
            this.redirectUrl = redirectUrl;
            this.deviceId = cameraId;
            this.imageUrl = imageUrl;
        }

        public int getDeviceId() {
            return deviceId;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public String getMessage() {
            return message;
        }

        public String getRedirectUrl() {
            return redirectUrl;
        }

        public int getType() {
            return type;
        }

        /**
         * Leaves redirectUrl null, which toString prints as null.
         */
        public Notification(int type, String message, int cameraId, String imageUrl) {
            this.type = type;
            this.message = message;
            this.deviceId = cameraId;
            this.imageUrl = imageUrl;
        }

        @Override
        public String toString() {
            return "Notification{" +
                    "type=" + type +
                    ", message='" + message + '\'' +
                    ", redirectUrl='" + redirectUrl + '\'' +
                    ", deviceId=" + deviceId +
                    ", imageUrl='" + imageUrl + '\'' +
                    '}';
        }
    }
}
