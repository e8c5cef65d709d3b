/*
 * Holds four single callback slots (init, login, bind, union) and thirteen subscriber lists, one
 * for each remaining subscriber interface declared here, so every interface has exactly one
 * holder. A slot keeps one callback at a time, and assigning it replaces the earlier one. A list
 * keeps any number of subscribers, and CopyOnWriteArrayList iterators walk a snapshot, so a
 * subscriber that adds or removes itself during delivery neither throws nor changes the iteration
 * already under way. EmptyMediaSubscriber lets a screen implement the large media interface by
 * overriding only the events it wants.
 */
package com.pw.sdk.android;

import com.pw.sdk.core.jni.Update2MobileInvite;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The callbacks and subscribers that PwSdk hands the native SDK's events to. The lists are iterated
 * on worker threads while screens register and unregister, so they are copy-on-write.
 */
public class PwSdkCb {

    /**
     * volatile makes a slot assigned on one thread visible to the thread that reads it next; null
     * leaves the slot empty.
     */
    public volatile PwInitCb cbPwInit;
    public volatile PwLoginCb cbPwLogin;
    public volatile PwBindCb cbPwBind;
    public volatile PwUnionSubscriber cbPwUnion;

    /**
     * Lists allow duplicates: adding the same subscriber twice keeps two entries, and
     * remove(Object) takes out only the first.
     */
    public final List<PwMgrSubscriber> cbPwMgrSubscriber = new CopyOnWriteArrayList<>();
    /**
     * Each add or remove copies the whole backing array, which suits lists that change far less
     * often than they are read.
     */
    public final List<Pw4GMgrSubscriber> cbPw4GMgrSubscribers = new CopyOnWriteArrayList<>();
    public final List<PwMediaSubscriber> cbPwMediaSubscriber = new CopyOnWriteArrayList<>();
    public final List<PwMediaFileSubscriber> cbMediaFileSubscriber = new CopyOnWriteArrayList<>();
    public final List<PwSurfaceSubscriber> mPwSurfaceSubscriberList = new CopyOnWriteArrayList<>();
    public final List<PwNoNetConnectSubscriber> cbPwNoNetConnectSubscriber = new CopyOnWriteArrayList<>();
    public final List<PwDeviceConnectSubscriber> cbPwDeviceConnectSubscriber = new CopyOnWriteArrayList<>();
    public final List<PwDeviceRefreshSubscriber> cbPwDeviceRefreshSubscriber = new CopyOnWriteArrayList<>();
    public final List<PwDeviceAlarmSubscriber> cbPwDeviceAlarmSubscriber = new CopyOnWriteArrayList<>();
    public final List<PwDeviceUpgradeSubscriber> cbPwDeviceUpgradeSubscriber = new CopyOnWriteArrayList<>();
    public final List<PwDeviceLowBatterySubscriber> cbPwDeviceLowBatterySubscriber = new CopyOnWriteArrayList<>();
    public final List<PwDeviceHowlingSubscriber> cbPwDeviceHowlingSubscriber = new CopyOnWriteArrayList<>();
    public final List<PwDeviceStreamPswdBeOldSubscriber> cbPwDeviceStreamPswdBeOldSubscriber = new CopyOnWriteArrayList<>();

    /**
     * PwInitCb, PwLoginCb and PwBindCb all share onSuc, onErr(int) and onUnhandleEvent(int) and
     * add cases of their own; having no default methods, each must be implemented in full.
     */
    public interface PwInitCb {
        void onSuc();

        void onErr(int errCode);

        void onUnhandleEvent(int eventCode);

        void onServerConnectFail();

        void onFolderCreateFail();

        void onServerDomain(String serverDomain);
    }

    public interface PwLoginCb {
        void onSuc();

        void onErr(int errCode);

        void onUnhandleEvent(int eventCode);

        void onAccountNotExist();

        void onAccountVerifyError();

        void onUnsupportThirdLogin();

        void onLoginFail();
    }

    public interface PwBindCb {
        void onSuc();

        void onErr(int errCode);

        void onUnhandleEvent(int eventCode);

        void onBindByOther();

        void onBindBySelf();

        void onBindAppDenied();

        /**
         * The only bind event that carries a device id.
         */
        void onReceiveDeviceId(int deviceId);
    }

    /**
     * Besides the outcome methods shared with the Cb interfaces, it has onStart and onStop, and
     * onReceive passes an int index.
     */
    public interface PwUnionSubscriber {
        void onStart();

        void onStop();

        void onSuc();

        void onErr(int errCode);

        void onReceive(int index);
    }

    /**
     * Held in a list, so several screens can hear these four events at the same time.
     */
    public interface PwMgrSubscriber {
        void onMgrConnect();

        void onMgrDisconnect();

        void onNeedLogout();

        void onNeedReLogin();
    }

    /**
     * Only the connect pair; it is held in its own list, apart from cbPwMgrSubscriber.
     */
    public interface Pw4GMgrSubscriber {
        void onMgrConnect();

        void onMgrDisconnect();
    }

    /**
     * All twenty-three methods take devId first, so one subscriber can tell devices apart;
     * implementing them all is what EmptyMediaSubscriber spares.
     */
    public interface PwMediaSubscriber {
        void onStreamConnect(int devId);

        void onStreamDisconnect(int devId);

        void onSecurityErr(int devId);

        void onStreamSecurity(int devId, boolean secure);

        void onStreamBps(int devId, int bps);

        void onStreamTime(int devId, int channel, long time);

        void onStreamPanTilt(int devId, int pan, int tilt);

        void onFirstFramePacket(int devId, int channel);

        void onVideoFramePacket(int devId);

        void onFrameSizeChanged(int devId, int channel, int width, int height);

        void onDecodeSlow(int devId);

        /**
         * Passes both the old and the new value so a listener can compare them.
         */
        void onNewDefinition(int devId, int definitionOld, int definitionNew);

        void onRecordStop(int devId, int channel, boolean autoStop);

        void onGetThumbnail(int devId, int channel, String path);

        void onOutVideoCountStatistic(int devId, int totFrame, int incFrame, int totBlk, int expectBlk);

        void onLocalAreaNetworkRealPlay(int devId);

        void onLocalPlayStop(int devId);

        void onPlayStop(int devId);

        void onPlayStopBySdk(int devId);

        void onSeiCalibration(int devId, int sensorId, int status);

        void onSeiNightVision(int devId, int channel, int nvStatus);

        void onSeiTfState(int devId, int channel, int tfStatus);

        void onSensorChanged(int devId, int newId, int previous);
    }

    /**
     * A media subscriber that ignores every event; screens override the ones they need.
     */
    public static class EmptyMediaSubscriber implements PwMediaSubscriber {
        /**
         * Every body here is empty, so a subclass overriding one method compiles without the other
         * twenty-two, and an override loses nothing by not calling super.
         */
        @Override
        public void onStreamConnect(int devId) {
        }

        @Override
        public void onStreamDisconnect(int devId) {
        }

        @Override
        public void onSecurityErr(int devId) {
        }

        @Override
        public void onStreamSecurity(int devId, boolean secure) {
        }

        @Override
        public void onStreamBps(int devId, int bps) {
        }

        @Override
        public void onStreamTime(int devId, int channel, long time) {
        }

        @Override
        public void onStreamPanTilt(int devId, int pan, int tilt) {
        }

        @Override
        public void onFirstFramePacket(int devId, int channel) {
        }

        @Override
        public void onVideoFramePacket(int devId) {
        }

        @Override
        public void onFrameSizeChanged(int devId, int channel, int width, int height) {
        }

        @Override
        public void onDecodeSlow(int devId) {
        }

        @Override
        public void onNewDefinition(int devId, int definitionOld, int definitionNew) {
        }

        @Override
        public void onRecordStop(int devId, int channel, boolean autoStop) {
        }

        @Override
        public void onGetThumbnail(int devId, int channel, String path) {
        }

        @Override
        public void onOutVideoCountStatistic(int devId, int totFrame, int incFrame, int totBlk, int expectBlk) {
        }

        @Override
        public void onLocalAreaNetworkRealPlay(int devId) {
        }

        @Override
        public void onLocalPlayStop(int devId) {
        }

        @Override
        public void onPlayStop(int devId) {
        }

        @Override
        public void onPlayStopBySdk(int devId) {
        }

        @Override
        public void onSeiCalibration(int devId, int sensorId, int status) {
        }

        @Override
        public void onSeiNightVision(int devId, int channel, int nvStatus) {
        }

        @Override
        public void onSeiTfState(int devId, int channel, int tfStatus) {
        }

        /**
         * A method added to PwMediaSubscriber needs an empty body here too, or this class no
         * longer compiles.
         */
        @Override
        public void onSensorChanged(int devId, int newId, int previous) {
        }
    }

    public interface PwMediaFileSubscriber {
        void onCloudFileFinished(int deviceId);

        void onFilePlayEnd(int deviceId, int channel);
    }

    public interface PwSurfaceSubscriber {
        void onSurfaceDisplayChanged(int surfaceCode, int deviceId, int channel);
    }

    public interface PwNoNetConnectSubscriber {
        void onLocalOutline();
    }

    /**
     * Each method takes the device id, so one subscriber can follow the state of every device.
     */
    public interface PwDeviceConnectSubscriber {
        void online(int deviceId);

        void offline(int deviceId);
    }

    public interface PwDeviceRefreshSubscriber {
        void onRefresh();
    }

    /**
     * The alarm arrives as four raw ints; this class decodes none of them.
     */
    public interface PwDeviceAlarmSubscriber {
        void onAlarm(int deviceId, int type, int args1, int args2);
    }

    public interface PwDeviceUpgradeSubscriber {
        void onNeedUpgrade(int deviceId, Update2MobileInvite invite);

        void onUpgradeResult(int deviceId, int result);
    }

    /**
     * Like PwDeviceHowlingSubscriber and PwDeviceStreamPswdBeOldSubscriber, it has one method, so
     * a lambda can implement it; keep that lambda to pass to remove later, since a newly written
     * lambda will not equal the one that was added.
     */
    public interface PwDeviceLowBatterySubscriber {
        void onLow(int deviceId);
    }

    public interface PwDeviceHowlingSubscriber {
        void onHowling(int deviceId);
    }

    public interface PwDeviceStreamPswdBeOldSubscriber {
        void onOldPwd(int deviceId);
    }
}
