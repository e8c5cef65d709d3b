/*
 * Routes media-stream playback for several devices through one process-wide instance. Every public
 * call and every SDK media callback looks up, or creates on first use, a DevicePlayer keyed by the
 * int id and delegates to it. init() registers two SDK subscribers, starts a HandlerThread and
 * gives its Handler to existing players; release() stops and destroys every player, empties the
 * map and listener list, unregisters the subscribers and quits the thread. State changes are
 * fanned out to StreamStateListener objects as (handle, channel, state) triples, while a
 * single-thread executor runs queued work in submission order.
 */
package com.pw.sdk.android.ext.stream;

import com.pw.sqlite.util.LogUtil;
import common.debug.log.core.DebugLogger;

import android.os.Handler;
import android.os.HandlerThread;

import com.pw.sdk.android.PwSdk;
import com.pw.sdk.android.PwSdkCb;
import com.pw.sdk.android.biz.ObjectUtil;
import com.pw.sdk.android.ext.model.datarepo.device.DataRepoDevices;
import com.pw.sdk.android.ext.workflow.WorkFlowPlay;
import com.pw.sdk.android.ext.workflow.WorkFlowStream;
import com.pw.sdk.android.player.PwSdkPlayerManager;
import com.un.utilax.livedata.LiveDataSetDirect;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

@SuppressWarnings({"WeakerAccess"})
public class PwPlayManager {
    private static final String TAG = "PwPlayManager";

    /**
     * 媒体流事件回调
     */
    private final PwSdkCb.PwMediaSubscriber mediaSubscriber = new PwSdkCb.EmptyMediaSubscriber() {
        @Override
        public void onFirstFramePacket(int devId, int channel_0_main_1_sub) {
            LogUtil.info("[PwPlayManager]onFirstFramePacket() called with: deviceId = ["
                    + devId + "], channelId = [" + channel_0_main_1_sub + "]");
            DevicePlayer devicePlayer = getOrCreateDevicePlayer(devId);
            // The started check comes before any bookkeeping, so a first frame on a stopped player
            // is dropped: onStreamReady is not called and no listener hears about it.
            if (!devicePlayer.isStarted()) {
                LogUtil.warn("[PwPlayManager]onFirstFramePacket: dev=[" + devId + "] is stopped.");
                return;
            }

            devicePlayer.onStreamReady(channel_0_main_1_sub);
            // Listeners are told only after the player has recorded the ready channel, so one that
            // queries the player from onStateChanged sees the updated state.
            PwPlayManager.this.notifyStreamStateChanged(devId, channel_0_main_1_sub, 4);
        }

        @Override
        public void onFrameSizeChanged(int devId, int pwVideoWidth, int pwVideoHeight, int channel_0_main_1_sub) {
            DevicePlayer devicePlayer = getOrCreateDevicePlayer(devId);
            devicePlayer.onFrameSizeChanged(pwVideoWidth, pwVideoHeight, channel_0_main_1_sub);
        }

        @Override
        public void onGetThumbnail(int streamHandle, int recordType, String path) {
            super.onGetThumbnail(streamHandle, recordType, path);
            // The stream handle, not the thumbnail path, is what gets posted to the shared
            // device-thumbnail data.
            DataRepoDevices.getInstance().liveDataDeviceThumb.postValue(streamHandle);
        }

        @Override
        public void onOutVideoCountStatistic(int streamHandle, int totFrame, int incFrame, int totBlk, int expectBlk) {
            LogUtil.verbose("[Stream]onOutVideoCountStatistic: " + streamHandle + ",stream statistic totFrame="
                    + totFrame + ",incFrame=" + incFrame + ",totBlk=" + totBlk + ",expectBlk=" + expectBlk);
        }

        @Override
        public void onPlayStop(int streamHandle) {
            LogUtil.info("[Stream]onPlayStop: " + streamHandle);
            // Reports channel 0 and state 11 whatever channel stopped; unlike onStreamDisconnect
            // it leaves the device's WorkFlowStream unchanged.
            notifyStreamStateChanged(streamHandle, 0, 11);
        }

        @Override
        public void onPlayStopBySdk(int streamHandle) {
            LogUtil.info("[Stream]onPlayStopBySdk: " + streamHandle);
            // Goes to the separate onPlayStopBySdk listener method rather than onStateChanged, and
            // does not touch the DevicePlayer.
            for (StreamStateListener stateListener : mStreamStateListenerList) {
                stateListener.onPlayStopBySdk(streamHandle);
            }
        }

        @Override
        public void onSecurityErr(int streamHandle) {
        }

        @Override
        public void onStreamBps(int streamHandle, int bps) {
        }

        @Override
        public void onStreamConnect(int streamHandle) {
            LogUtil.info("[Stream]onStreamConnect: " + streamHandle);
            DevicePlayer devicePlayer = getOrCreateDevicePlayer(streamHandle);
            // Updates the device's WorkFlowStream to 2 without notifying listeners;
            // changeToRealPlay and getStreamState later read this value.
            devicePlayer.getWorkFlowStream().setCurrentState(2);
        }

        @Override
        public void onStreamDisconnect(int streamHandle) {
            LogUtil.info("[Stream]onStreamDisconnect: " + streamHandle);
            DevicePlayer devicePlayer = getOrCreateDevicePlayer(streamHandle);
            // The WorkFlowStream is set to 3 before listeners get the same 3 on channel 0, so a
            // listener reading getStreamState sees the new value.
            devicePlayer.getWorkFlowStream().setCurrentState(3);

            notifyStreamStateChanged(streamHandle, 0, 3);
        }

        @Override
        public void onStreamSecurity(int streamHandle, boolean isSecure) {
            DevicePlayer devicePlayer = getOrCreateDevicePlayer(streamHandle);
            // Stored per player; isStreamSecurity reads it back for the same id.
            devicePlayer.setStreamSecurity(isSecure);
        }

        @Override
        public void onStreamTime(int devId, int channel_0_main_1_sub, long timeSec) {
            super.onStreamTime(devId, channel_0_main_1_sub, timeSec);
            DevicePlayer devicePlayer = getOrCreateDevicePlayer(devId);
            devicePlayer.onGetStreamTime(timeSec);
        }

        @Override
        public void onVideoFramePacket(int devId) {
            DevicePlayer devicePlayer = getOrCreateDevicePlayer(devId);
            devicePlayer.addVideoFrameCount();
        }
    };

    /**
     * 订阅旧密码播放通知，非回放流时恢复默认流加密
     */
    PwSdkCb.PwDeviceStreamPswdBeOldSubscriber oldPwdSubscriber = new PwSdkCb.PwDeviceStreamPswdBeOldSubscriber() {
        @Override
        public void onOldPwd(int streamHandle) {
            if (isPlayback(streamHandle))//录像的不处理
                return;

            LogUtil.debug("[DEBUG][DataRepoMultiStream]oldPwdSubscriber: onOldPwd  result=" +
                    PwSdk.PwModuleDevice.setStrmEncryptDefault(streamHandle));
        }
    };

    // Holder class: INSTANCE is built on the first getInstance() call, and JVM class
    // initialization runs that construction once even when several threads race.
    private static class Singleton {
        public static final PwPlayManager INSTANCE = new PwPlayManager();
    }

    // Read and written only inside the synchronized init() and release(), which makes both
    // idempotent: a second init() returns at once, and release() before init() does nothing.
    private boolean mInited = false;

    //多设备播放管理
    private Map<Integer, DevicePlayer> mDevicePlayerMap = new ConcurrentHashMap<>();
    // Serializes only the creation of players; reads go straight to the ConcurrentHashMap without
    // it.
    private final Object mDevicePlayerLock = new Object();

    // Runs tasks one at a time in submission order. release() does not touch it, so
    // runOnWorkThread and waitWorkFinish keep working after release.
    private ExecutorService mWorkExecutor = Executors.newSingleThreadExecutor();
    // Both are non-null only between init() and release(); init() reuses mRetryThread if it is
    // still set.
    private HandlerThread mRetryThread = null;
    private Handler mHandler = null;

    //播放类型，直播，TF卡，云存储
    private final LiveDataSetDirect<Integer> liveDataPlayType = new LiveDataSetDirect<>();

    //工作流，主要编排播放方式
    private WorkFlowPlay mWorkFlowPlay = new WorkFlowPlay();
    // Copy-on-write lets notify loops run on SDK callback threads while listeners are added or
    // removed; each loop walks a snapshot taken when it started.
    private List<StreamStateListener> mStreamStateListenerList = new CopyOnWriteArrayList<>();

    /**
     * 单例模式
     */
    public static PwPlayManager getInstance() {
        return Singleton.INSTANCE;
    }

    private PwPlayManager() {
    }

    /**
     * 获取或者新建一个DevicePlayer
     */
    private DevicePlayer getOrCreateDevicePlayer(int deviceId) {
        // Lock-free fast path for the common case where the player already exists.
        DevicePlayer devicePlayer = mDevicePlayerMap.get(deviceId);
        if (devicePlayer == null) {
            synchronized (mDevicePlayerLock) {
                // Re-checked under the lock so two threads missing the same id at once create one
                // player instead of one overwriting the other.
                devicePlayer = mDevicePlayerMap.get(deviceId);
                if (devicePlayer == null) {
                    // The handler is captured when the player is created. Players created before
                    // init() or after release() get null, because mHandler is only assigned in
                    // init() and cleared in release(). init() hands them its new handler.
                    devicePlayer = new DevicePlayer(deviceId, mHandler);
                    mDevicePlayerMap.put(deviceId, devicePlayer);
                }
            }
        }
        return devicePlayer;
    }

    // Runs synchronously on the caller's thread, whether an SDK callback thread or the app thread
    // that called changeToRealPlay. A listener that throws stops delivery to those after it and
    // propagates to the caller.
    private void notifyStreamStateChanged(int streamHandle, int channel_0_main_1_sub, int newState) {
        for (StreamStateListener stateListener : mStreamStateListenerList) {
            stateListener.onStateChanged(streamHandle, channel_0_main_1_sub, newState);
        }
    }

    /**
     * 添加视频播放状态变化通知
     */
    public boolean addStreamStateListener(StreamStateListener listener) {
        // Adding the same listener twice is a no-op that still returns true, so each listener is
        // notified once per event.
        if (mStreamStateListenerList.contains(listener)) {
            return true;
        }
        return mStreamStateListenerList.add(listener);
    }

    public void captureThumbnail(int devId) {
        DevicePlayer devicePlayer = getOrCreateDevicePlayer(devId);
        devicePlayer.captureThumbnails();
    }

    /**
     * 更改播放类型
     */
    public void changePlayType(int playType) {
        LogUtil.info("[PwPlayManager]changePlayType() called with: playType = [" + playType + "]");
        // The workflow state is set before the value is posted, so observers reacting to the post
        // see the workflow already switched.
        mWorkFlowPlay.setCurrentState(playType);
        liveDataPlayType.postValue(playType);
    }

    /**
     * 切换到实时播放
     */
    public void changeToRealPlay(int devId, int definition) {
        DevicePlayer devicePlayer = getOrCreateDevicePlayer(devId);
        devicePlayer.changeToRealPlay(definition);
        // Listeners get whatever state the WorkFlowStream holds after the switch, with channel 0.
        // If the switch leaves it at 2 from an earlier onStreamConnect, 2 is what they receive.
        notifyStreamStateChanged(devId, 0, devicePlayer.getWorkFlowStream().getCurrentState());
    }

    /**
     * 切换到TF卡回放模式
     */
    public void changeToTfPlayback(int devId, long time) {
        DevicePlayer devicePlayer = getOrCreateDevicePlayer(devId);
        devicePlayer.changeToTfPlayback(time);
    }

    /**
     * 创建播放器
     */
    public boolean createPlayer(int streamHandle, int channel_0_main_1_sub) {
        return createPlayer(streamHandle, channel_0_main_1_sub, -1);
    }

    /**
     * 创建播放器
     */
    public boolean createPlayer(int streamHandle, int channel_0_main_1_sub, int smartSncpPort) {
        DevicePlayer devicePlayer = getOrCreateDevicePlayer(streamHandle);
        return devicePlayer.createPlayer(channel_0_main_1_sub, smartSncpPort);
    }

    /**
     * 销毁所有播放器
     */
    public void destroyAllPlayer() {
        LogUtil.info("[PwPlayManager]destroyAllPlayer() called");
        // Destroys each player but keeps its map entry and does not call stopPlay first, unlike
        // release(), which stops, destroys and then clears the map.
        for (DevicePlayer devicePlayer : mDevicePlayerMap.values()) {
            devicePlayer.destroyPlayer();
        }
    }

    /**
     * 保留指定设备播放，其他设备全部销毁播放
     */
    public void destroyOtherPlayer(int liveDevId) {
        LogUtil.info("[PwPlayManager]destroyOtherPlayer() dev=" + liveDevId);
        for (Map.Entry<Integer, DevicePlayer> entry : mDevicePlayerMap.entrySet()) {
            // The Integer key is unboxed against the int, so the comparison is by value: with
            // liveDevId 7, only the entry for 7 is skipped.
            if (entry.getKey() == liveDevId) continue;
            DevicePlayer devicePlayer = entry.getValue();
            devicePlayer.destroyPlayer();
        }
    }

    /**
     * 销毁播放器
     */
    public boolean destroyPlayer(int streamHandle) {
        // An unknown id gets a fresh player that is then destroyed, and that player stays in the
        // map.
        DevicePlayer devicePlayer = getOrCreateDevicePlayer(streamHandle);
        return devicePlayer.destroyPlayer();
    }

    public int getCachedFrameCount(int streamHandle, int channel_0_main_1_sub) {
        // Queries PwSdkPlayerManager directly, so unlike most getters it adds no DevicePlayer
        // entry.
        return PwSdkPlayerManager.getInstance().getCachedFrameCount(streamHandle, channel_0_main_1_sub);
    }

    /**
     * 监控流尺寸
     */
    public int[] getMainStreamVideoSize(int streamHandle, int mainStrm) {
        return PwSdkPlayerManager.getInstance().getMainStreamVideoSize(streamHandle, mainStrm);
    }

    public int getPlayType(int streamHandler) {
        return getOrCreateDevicePlayer(streamHandler).getPlayType();
    }

    public int[] getStreamSize(int streamHandle, int channel_0_main_1_sub) {
        return getOrCreateDevicePlayer(streamHandle).getStreamSize(channel_0_main_1_sub);
    }

    /**
     * 获取设备的流状态工作流
     */
    public WorkFlowStream getStreamState(int devId) {
        // Returns the player's live WorkFlowStream object, the same one the connect and disconnect
        // callbacks update, not a snapshot.
        return getOrCreateDevicePlayer(devId).getWorkFlowStream();
    }

    /**
     * 初始化：注册流订阅并启动重试线程
     */
    public synchronized void init() {
        LogUtil.info("[PwPlayManager]init: state=" + mInited);
        if (mInited) return;
        mInited = true;
        LogUtil.info("[PwPlayManager]init: start.");
        PwSdk.PwModuleSubscriber.registerMediaSubscriber(mediaSubscriber);
        PwSdk.PwModuleSubscriber.registerStreamOldPwdSubscriber(oldPwdSubscriber);

        // release() sets mRetryThread to null, so init() after release() starts a fresh thread.
        // Its name uses the singleton's hashCode and so is the same on every init.
        if (mRetryThread == null) {
            mRetryThread = new HandlerThread("RetryThread-" + hashCode());
            DebugLogger.log("[PwPlayManager]init: new Thread=" + mRetryThread);
            mRetryThread.start();
        } else {
            LogUtil.info("[PwPlayManager]init: RetryThread is not null.");
        }

        // HandlerThread.getLooper() blocks until the started thread has prepared its Looper, so
        // the Handler is bound to a live looper. A new Handler is made on every successful init().
        mHandler = new Handler(mRetryThread.getLooper());
        for (DevicePlayer devicePlayer : mDevicePlayerMap.values()) {
            devicePlayer.setHandler(mHandler);
        }
        LogUtil.info("[PwPlayManager]init: end.");
    }

    /**
     * 根据流句柄，检查是否是回放
     */
    public boolean isPlayback(int streamHandle) {
        // Reads the flag from the per-device player; an unknown handle first gets a new player and
        // then reports that player's value.
        DevicePlayer devicePlayer = getOrCreateDevicePlayer(streamHandle);
        return devicePlayer.isPlayback();
    }

    public boolean isPlayerCreated(int streamHandle) {
        DevicePlayer devicePlayer = getOrCreateDevicePlayer(streamHandle);
        return devicePlayer.isPlayerCreated();
    }

    public boolean isStarted(int streamHandle) {
        DevicePlayer devicePlayer = getOrCreateDevicePlayer(streamHandle);
        return devicePlayer.isStarted();
    }

    /**
     * 流是否加密
     */
    public boolean isStreamSecurity(int streamHandle) {
        DevicePlayer devicePlayer = getOrCreateDevicePlayer(streamHandle);
        return devicePlayer.isStreamSecurity();
    }

    /**
     * 暂停播放
     */
    public void pausePlay(int devId) {
        DevicePlayer devicePlayer = getOrCreateDevicePlayer(devId);
        devicePlayer.pausePlay();
    }

    /**
     * 反初始化：销毁播放器、注销订阅并停止重试线程
     */
    public synchronized void release() {
        LogUtil.info("[PwPlayManager]release: state=" + mInited);
        if (!mInited) return;
        mInited = false;
        LogUtil.info("[PwPlayManager]release: start.");

        //销毁设备播放器
        for (DevicePlayer devicePlayer : mDevicePlayerMap.values()) {
            // Each player is stopped before it is destroyed. Clearing the map afterwards means any
            // later call for an id starts with a new player.
            if (devicePlayer != null) {
                devicePlayer.stopPlay();
                devicePlayer.destroyPlayer();
            }
        }
        mDevicePlayerMap.clear();

        PwSdk.PwModuleSubscriber.unregisterMediaSubscriber(mediaSubscriber);
        PwSdk.PwModuleSubscriber.unregisterStreamOldPwdSubscriber(oldPwdSubscriber);
        if (ObjectUtil.isNotNull(mStreamStateListenerList)) {
            // Listeners do not survive release(); callers must add them again after the next
            // init().
            mStreamStateListenerList.clear();
        }
        // Pending posts are dropped before the handler reference is cleared, so no queued work
        // runs once the manager is released.
        if (ObjectUtil.isNotNull(mHandler)) mHandler.removeCallbacksAndMessages(null);
        mHandler = null;

        if (mRetryThread != null) {
            DebugLogger.log("[PwPlayManager]release: Thread=" + mRetryThread);
            // quit() ends the looper without running messages still queued; the field is cleared
            // so the next init() creates a new thread.
            mRetryThread.quit();
            mRetryThread = null;
        }

        LogUtil.info("[PwPlayManager]release: end");
    }

    public boolean removeStreamStateListener(StreamStateListener listener) {
        return mStreamStateListenerList.remove(listener);
    }

    /**
     * 以当前清晰度重新开始实时监控
     */
    public void restartRealPlay(int devId) {
        LogUtil.info("[PwPlayManager]restart() called with: deviceId = [" + devId + "]");
        DevicePlayer devicePlayer = getOrCreateDevicePlayer(devId);
        // Restarts with the player's current definition, so the quality chosen by the last start
        // or switch is kept.
        devicePlayer.restartRealPlay(devicePlayer.getDefinition());
    }

    /**
     * 恢复播放
     */
    public void resumePlay(int devId) {
        DevicePlayer devicePlayer = getOrCreateDevicePlayer(devId);
        devicePlayer.resumePlay();
    }

    public void runOnWorkThread(Runnable runnable) {
        // A null runnable is ignored here; passed on, the executor's execute would throw
        // NullPointerException.
        if (runnable == null) {
            return;
        }
        mWorkExecutor.execute(runnable);
    }

    /**
     * 设置画面旋转角度
     */
    public void setStreamRotation(int devId, int degress) {
        DevicePlayer devicePlayer = getOrCreateDevicePlayer(devId);
        devicePlayer.setStreamRotation(degress);
    }

    public void startCloudPlayback(int devId, long time, boolean isReopen) {
        DevicePlayer devicePlayer = getOrCreateDevicePlayer(devId);
        // The device id is passed to the player again as an argument, along with the time and
        // reopen flag.
        devicePlayer.startCloudPlayback(devId, time, isReopen);
    }

    /**
     * 下载云存储流
     */
    public void startCloudPlaybackForDownload(int devId, long time) {
        DevicePlayer devicePlayer = getOrCreateDevicePlayer(devId);
        devicePlayer.startCloudPlaybackForDownload(devId, time);
    }

    /**
     * 开始实时监控
     */
    public void startRealPlay(int devId, int definition) {
        DevicePlayer devicePlayer = getOrCreateDevicePlayer(devId);
        devicePlayer.startRealPlay(definition);
    }

    /**
     * 开始SD卡回放
     */
    public void startTfPlayback(int devId, long time) {
        DevicePlayer devicePlayer = getOrCreateDevicePlayer(devId);
        devicePlayer.startTfPlayback(time);
    }

    /**
     * 停止全部流
     */
    public void stopAllStream() {
        LogUtil.info("[PwPlayManager]stopAllStream() called");
        for (DevicePlayer devicePlayer : mDevicePlayerMap.values()) {
            devicePlayer.stopPlay();
        }
    }

    /**
     * 停止云存储回放
     */
    public void stopCloudPlayback(int devId) {
        DevicePlayer devicePlayer = getOrCreateDevicePlayer(devId);
        devicePlayer.stopCloudPlayback();
    }

    /**
     * 停止除当前设备外的全部流
     */
    public void stopOtherStream(int liveDevId) {
        LogUtil.info("[PwPlayManager]stopOtherStream() dev=" + liveDevId);
        for (Map.Entry<Integer, DevicePlayer> entry : mDevicePlayerMap.entrySet()) {
            if (entry.getKey() == liveDevId) continue;
            DevicePlayer devicePlayer = entry.getValue();
            devicePlayer.stopPlay();
        }
    }

    /**
     * 停止播放
     */
    public void stopPlay(int LiveDevId) {
        // Stops only this device's player; stopAllStream and stopOtherStream loop the same
        // stopPlay over several map entries.
        DevicePlayer devicePlayer = getOrCreateDevicePlayer(LiveDevId);
        devicePlayer.stopPlay();
    }

    /**
     * 停止实时监控
     */
    public void stopRealPlay(int LiveDevId) {
        DevicePlayer devicePlayer = getOrCreateDevicePlayer(LiveDevId);
        devicePlayer.stopRealPlay();
    }

    /**
     * 停止TF卡回放
     */
    public void stopTfPlayback(int devId) {
        DevicePlayer devicePlayer = getOrCreateDevicePlayer(devId);
        devicePlayer.stopTfPlayback();
    }

    public void waitWorkFinish() {
        DebugLogger.log("PwPlayManager:waitWorkFinish start.");
        try {
            // The executor has one thread and a FIFO queue, so this empty task runs only after
            // every earlier task has finished, and get() blocks the caller until then. Called from
            // a task on that same executor it would wait on itself forever.
            mWorkExecutor.submit(new Runnable() {
                @Override
                public void run() {
                    DebugLogger.log("PwPlayManager:waitWorkFinish run.");
                }
            }).get();
        } catch (ExecutionException e) {
            // Execution and interruption failures are printed, and the method returns normally
            // either way.
            e.printStackTrace();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        DebugLogger.log("PwPlayManager:waitWorkFinish end.");
    }

    /**
     * 播放状态监听器，主要用于向UI更新播放状态
     */
    public interface StreamStateListener {
        void onPlayStopBySdk(int devId);

        void onStateChanged(int streamHandle, int channel_0_main_1_sub, int newState);
    }

    // Keeps the wrapped Runnable only through a WeakReference. If it has been collected by the
    // time run() is called, only the log line runs, so a queued WeakRunnable does not keep its
    // target alive.
    static class WeakRunnable implements Runnable {
        private WeakReference<Runnable> mRunnable;

        public WeakRunnable(Runnable runnable) {
            mRunnable = new WeakReference<>(runnable);
        }

        @SuppressWarnings("ConstantConditions")
        @Override
        public final void run() {
            Runnable runnable = mRunnable.get();
            LogUtil.info("WeakRunnable: run " + runnable);
            if (runnable != null) {
                runnable.run();
            }
        }
    }
}
