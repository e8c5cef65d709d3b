/*
 * Routes a tapped push notification to the right screen, using the hosting activity only as a
 * trampoline. It reads the push fields from the launching intent and logs them. If the app is
 * already running, it handles the push in place. Device-alarm types open a page for the alarm's
 * device through gotoPlayPage. The web type opens the redirect URL. The alarm-suppression type
 * posts a notification to DataRepoAlarm's LiveData. Every other type, and every push while the app
 * is not running, is forwarded to ActivityStartUp. Each path ends by finishing the trampoline, in
 * some cases only after background work.
 */
package com.pw.app.ipcpro.presenter.common;

import com.pw.sqlite.util.LogUtil;
import base.lang.util.BooleanUtil;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import com.pw.app.ipcpro.component.account.ActivityStartUp;
import com.pw.app.ipcpro.component.base.AppProject;
import com.pw.app.ipcpro.component.device.play.ActivityCloudVideoList;
import com.pw.app.ipcpro.component.device.play.ActivityPlay;
import com.pw.app.ipcpro.component.device.play.ActivityTfPlayback;
import com.pw.app.ipcpro.component.device.play.IActivityPlay;
import com.pw.app.ipcpro.utils.TrackingPushUtils;
import com.pw.app.ipcpro.viewholder.VhPushHelper;
import com.pw.sdk.android.PwSdk;
import com.pw.sdk.android.PwSdkManager;
import com.pw.sdk.android.biz.ObjectUtil;
import com.pw.sdk.android.ext.commonui.base.PresenterAndroidBase;
import com.pw.sdk.android.ext.model.datarepo.alarm.DataRepoAlarm;
import com.pw.sdk.android.ext.model.datarepo.device.DataRepoDevices;
import com.pw.sdk.android.thread.ThreadExeUtil;
import com.pw.sdk.core.model.PwDevice;
import com.pw.sdk.core.model.PwModTfState;

import java.util.Locale;

public class PresenterPushHelper extends PresenterAndroidBase {
    /**
     * Extra keys read from the push intent. toActivityStartUp writes the same keys, but stores the
     * message type and the device id as ints, not as the strings read here.
     */
    public static final String INTENT_PUSH_SOURCE = "pushSource";
    public static final String INTENT_TITLE = "title";
    public static final String INTENT_MESSAGE = "message";
    public static final String INTENT_MESSAGE_TYPE = "messageType";
    public static final String INTENT_MESSAGE_REDIRECT_URL = "messageRedirectUrl";
    public static final String INTENT_MESSAGE_IMAGE_URL = "imageUrl";
    public static final String INTENT_MESSAGE_DEVICE_ID = "device_id";

    VhPushHelper vh;

    @Override
    public void initData(FragmentActivity activity) {
        super.initData(activity);
        Intent intent = activity.getIntent();
        // Without an intent there is nothing to route, so the trampoline closes at once.
        if (intent == null) {
            activity.finish();
            return;
        }
        LogUtil.info("[PresenterPushHelper][Push] onReceive.");
        String source = intent.getStringExtra(INTENT_PUSH_SOURCE);
        String title = intent.getStringExtra(INTENT_TITLE);
        String message = intent.getStringExtra(INTENT_MESSAGE);
        String messageType = intent.getStringExtra(INTENT_MESSAGE_TYPE);
        String messageRedirectUrl = intent.getStringExtra(INTENT_MESSAGE_REDIRECT_URL);
        String imageUrl = intent.getStringExtra(INTENT_MESSAGE_IMAGE_URL);
        String receiveDeviceId = intent.getStringExtra(INTENT_MESSAGE_DEVICE_ID);
        Bundle bundle = intent.getExtras();

        // Builds a dump of every extra for the log. Empty keys are skipped. For example, extras
        // title=A and message=B give {title:A;message:B;}, in the order of the bundle's key set.
        StringBuilder builder = new StringBuilder();
        builder.append("{");
        if (bundle != null) {
            for (String key : bundle.keySet()) {
                if (TextUtils.isEmpty(key)) {
                    continue;
                }
                String value = bundle.getString(key);
                builder.append(key).append(":").append(value).append(";");
            }
        }
        builder.append("}");

        LogUtil.infoFormat("[Push]source=%s, title=%s, message=%s, messageType=%s, redirectUrl=%s, imageUrl=%s, receiveDeviceId=%s, all=%s", source, title, message, messageType, messageRedirectUrl, imageUrl, receiveDeviceId, builder);
        // Only a running app is routed in place. Otherwise every push type is deferred to
        // ActivityStartUp.
        boolean isAppRunning = AppProject.isAppRunning();
        LogUtil.infoFormat("[Push]isAppRunning = %b", isAppRunning);

        // A missing or non-numeric messageType becomes -1, which none of the type checks accept,
        // so it falls through to ActivityStartUp.
        int type = parseType(messageType);
        if (isAppRunning) {
            if (isDeviceAlarmType(type)) {
                // The alarm's device id is extracted from the message text. A result of 0 means no
                // device was found, so nothing is opened.
                int alarmDeviceId = DataRepoAlarm.getInstance().filterAlarmDeviceId(message);
                LogUtil.info("[Push] getAlarmDeviceId : " + alarmDeviceId);
                if (alarmDeviceId == 0) {
                    activity.finish();
                    return;
                }
                // The device is recorded as selected before gotoPlayPage, whose navigation happens
                // later on a worker thread.
                DataRepoAlarm.getInstance().setSelectedDevice(alarmDeviceId, activity);
                gotoPlayPage(alarmDeviceId, activity);
            } else if (isWebPushType(type)) {
                TrackingPushUtils.gotoPageDefaultTitle(
                        activity,
                        messageRedirectUrl
                );
                activity.finish();
            } else if (isAlarmSuppression(type)) {
                // The explicit device_id extra wins. If it is missing, empty or not an integer,
                // the id stays 0 and is taken from the message text instead. For example,
                // device_id "abc" fails to parse, a warning is logged, and
                // filterAlarmDeviceId(message) supplies the id.
                int alarmDeviceId = 0;
                try {
                    if (!TextUtils.isEmpty(receiveDeviceId)) {
                        alarmDeviceId = Integer.parseInt(receiveDeviceId);
                    }
                } catch (Exception e) {
                    LogUtil.warn(String.format(Locale.getDefault(), "[Push]device_id parse error. device_id = %s.", receiveDeviceId), e);
                }
                if (alarmDeviceId == 0) {
                    alarmDeviceId = DataRepoAlarm.getInstance().filterAlarmDeviceId(message);
                }
                LogUtil.info("[Push]getAlarmSuppressionDeviceId : " + alarmDeviceId);
                if (alarmDeviceId == 0) {
                    activity.finish();
                    return;
                }
                DataRepoAlarm.getInstance().setSelectedDevice(alarmDeviceId, activity);
                onReceiveAlarmSuppressionPush(alarmDeviceId, message, imageUrl, activity);
            } else {
                // Unhandled types, including -1 from a bad messageType, go to the startup flow.
                toActivityStartUp(activity, message, type,
                        messageRedirectUrl, imageUrl, receiveDeviceId);
            }
        } else {
            toActivityStartUp(activity, message, type, messageRedirectUrl, imageUrl,
                    receiveDeviceId);
        }
    }

    private boolean isAlarmSuppression(int type) {
        return type == 14;
    }

    private boolean isDeviceAlarmType(int type) {
        return type == 0
                || type == 2
                || type == 3
                || type == 11;
    }

    private boolean isCall(int type) {
        return type == 1; // Call
    }

    private boolean isWebPushType(int type) {
        return type == 13;
    }

    /**
     * Returns the integer value of messageType. It returns -1 when the value is null, empty or not
     * a valid integer, and logs the parse error. For example, "13" gives 13 and "x" gives -1.
     */
    private int parseType(String messageType) {
        if (!TextUtils.isEmpty(messageType)) {
            try {
                return Integer.parseInt(messageType);
            } catch (Exception e) {
                LogUtil.error(String.format(Locale.getDefault(), "[Push]messageType parse error. messageType = %s.", messageType), e);
            }
        }
        return -1;
    }

    // region 找到目标activity并跳入
    private void toActivityStartUp(FragmentActivity activity,
                                   String message, int messageType, String messageRedirectUrl,
                                   String imageUrl, String receiveDeviceId) {
        // A missing or unparseable device_id is sent as 0, so ActivityStartUp always receives an
        // int for this key.
        int redirectDeviceId = 0;
        if (!TextUtils.isEmpty(receiveDeviceId)) {
            try {
                redirectDeviceId = Integer.parseInt(receiveDeviceId);
            } catch (Exception e) {
                LogUtil.warn(
                        String.format(
                                Locale.getDefault(),
                                "[Push]toActivityStartUp() device_id parse error. device_id = %s.",
                                receiveDeviceId
                        ),
                        e
                );
            }
        }
        Intent toStartUp = new Intent(activity, ActivityStartUp.class);
        // The startup activity is launched with NEW_TASK, and the trampoline finishes right after,
        // so only the startup flow remains.
        toStartUp.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        toStartUp.putExtra(INTENT_MESSAGE, message);
        toStartUp.putExtra(INTENT_MESSAGE_TYPE, messageType);
        toStartUp.putExtra(INTENT_MESSAGE_REDIRECT_URL, messageRedirectUrl);
        toStartUp.putExtra(INTENT_MESSAGE_IMAGE_URL, imageUrl);
        toStartUp.putExtra(INTENT_MESSAGE_DEVICE_ID, redirectDeviceId);
        activity.startActivity(toStartUp);
        activity.finish();
    }

    // endregion

    // region 跳转到播放页面
    public void gotoPlayPage(int deviceId, Activity activity) {
        LogUtil.info("[Push]gotoPlayPage deviceId=" + deviceId);
        if (deviceId == 0) {
            activity.finish();
            return;
        }

        // The device, cloud and TF checks run on a global worker thread. Each navigation is posted
        // back through runOnUiThread, and the trampoline is finished inside that posted runnable.
        ThreadExeUtil.execGlobal("gotoPlayPage", new Runnable() {
            @Override
            public void run() {
                // Navigation starts from the app's current activity rather than from the
                // trampoline. With no current activity there is nothing to start from, so only the
                // trampoline is closed.
                Activity currActivity = AppProject.getCurrActivity();
                if (currActivity == null) {
                    LogUtil.info("[Push]gotoPlayPage deviceId=" + deviceId + " current is null");
                    activity.finish();
                    return;
                }
                // If a play-related page is already current, the push does not open another one.
                boolean isPlayActivity = currActivity instanceof IActivityPlay
                        || currActivity instanceof ActivityCloudVideoList
                        || currActivity instanceof ActivityTfPlayback
                        ;
                if (isPlayActivity) {
                    String simpleName = currActivity.getLocalClassName();
                    LogUtil.info("[Push]gotoPlayPage deviceId=" + deviceId + " current is playActivity name=" + simpleName);
                    activity.finish();
                    return;
                }

                PwDevice pwDevice = DataRepoDevices.getInstance().getDevice(deviceId);
                // Shared devices skip the cloud and TF checks and always open live play.
                if (pwDevice != null && pwDevice.isShared()) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ActivityPlay.start(currActivity, deviceId, false);
                            activity.finish();
                        }
                    });
                    return;
                }

                // The cached cloud-plan answer is used first. A null from the cache means it has
                // no answer, so checkCloudPlanAvailable is asked directly.
                Boolean cloudPlanAvailable = PwSdkManager.getInstance().checkCloudPlanAvailableFromCache(deviceId);
                if (cloudPlanAvailable == null) {
                    cloudPlanAvailable = PwSdkManager.getInstance().checkCloudPlanAvailable(deviceId);
                }
                LogUtil.info("[Push]gotoPlayPage hasCloud=" + cloudPlanAvailable);
                if (BooleanUtil.isTrue(cloudPlanAvailable)) {
                    // 有云回放，跳回放列表页
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The cloud list starts 10 seconds before now. For example, a current
                            // time of 1,000,000 ms gives a startTime of 990,000 ms.
                            long startTime = System.currentTimeMillis() - 10000;
                            ActivityCloudVideoList.start(currActivity, deviceId, startTime, false);
                            activity.finish();
                        }
                    });
                    return;
                }

                PwModTfState tfState = PwSdk.PwModuleDevice.getTfState(deviceId);
                // A missing TF state, or any status other than 1, counts as having no TF card.
                boolean noTf = ObjectUtil.isNull(tfState) || (tfState.getmStatus() != 1);
                LogUtil.info("[Push]gotoPlayPage noTf=" + noTf);
                if (noTf) {
                    // 无TF卡回放，跳播放页
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ActivityPlay.start(currActivity, deviceId, false);
                            activity.finish();
                        }
                    });
                } else {
                    // 有tf卡，跳本地回放页
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // TF playback starts five minutes back, because 1000 * 60 * 5 =
                            // 300,000 ms before now.
                            long startTime = System.currentTimeMillis() - 1000 * 60 * 5;
                            ActivityTfPlayback.start(currActivity, deviceId, startTime, 2);
                            activity.finish();
                        }
                    });
                }
            }
        });

    }

    //endregion

    // region 各种推送处理器
    private void onReceiveAlarmSuppressionPush(int deviceId, String message, String imageUrl, Activity activity) {
        // With no current activity, the suppression push is dropped and only the trampoline is
        // finished.
        if (AppProject.getCurrActivity() == null) {
            LogUtil.info("[Push]onReceiveAlarmSuppressionPush deviceId=" + deviceId + " current is null");
            activity.finish();
            return;
        }
        // Wraps the push as a type-14 notification. postValue delivers it to the LiveData's
        // observers on the main thread, whichever thread calls this.
        DataRepoAlarm.Notification notification = new DataRepoAlarm.Notification(14, message, deviceId, imageUrl);
        DataRepoAlarm.getInstance().mLiveDataAlarmSuppression.postValue(notification);
        activity.finish();
    }
    //endregion
}
