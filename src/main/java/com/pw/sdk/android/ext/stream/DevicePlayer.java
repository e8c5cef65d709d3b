/*
 * Drives playback for one device through the player manager: live view, TF card playback and cloud
 * playback, each started, switched and stopped through this object. The play type in mWorkFlowPlay
 * and the stream state in workFlowStream record which mode is active and whether the stream was
 * stopped. mStarted gates the start and change methods: a start of the same type is ignored while
 * a session runs, and a change needs one running. Live and TF starts, restarts and changes reset
 * the frame counter and clock, then post a delayed check that restarts playback when too few
 * frames arrived. Stream callbacks feed frame counts, ready and stream-time events and frame sizes
 * back into this state, and stopping live view first captures cover thumbnails.
 */
package com.pw.sdk.android.ext.stream;

import com.pw.sqlite.util.LogUtil;
import common.util.core.time.TimeFormatUtil;
import base.tools.common.time.TimeUtil;

import android.content.Context;
import android.os.Handler;
import android.os.SystemClock;

import androidx.annotation.Nullable;

import com.pw.sdk.android.PwSdk;
import com.pw.sdk.android.biz.ObjectUtil;
import com.pw.sdk.android.device.DeviceManager;
import com.pw.sdk.android.ext.model.datarepo.device.DataRepoDevices;
import com.pw.sdk.android.ext.saveloader.BizFileUtil;
import com.pw.sdk.android.ext.saveloader.PwSqlDataManager;
import com.pw.sdk.android.ext.workflow.WorkFlowPlay;
import com.pw.sdk.android.ext.workflow.WorkFlowStream;
import com.pw.sdk.android.init.AppClient;
import com.pw.sdk.android.player.PwSdkPlayerManager;
import com.pw.sdk.android.stream.PwStreamHandler;
import com.pw.sdk.android.thread.ThreadExeUtil;
import com.pw.sdk.core.model.PwDevice;
import com.pw.sqlite.util.SqliteConfig;

import java.util.ArrayList;

class DevicePlayer {
    private static final String TAG = "DevicePlayer";
    /**
     * Delay in milliseconds between a start, restart or change and its health check; the check
     * also requires mLastStartTime to be at least this old before acting.
     */
    private static long RETRY_START_PLAY_DELAY = 8000;
    /**
     * Frames that must be counted through addVideoFrameCount for a check to leave the stream
     * alone; with 4 or fewer it restarts playback.
     */
    private static int MIN_RECEIVED_FRAME_COUNT = 5;

    private final int mDeviceId;
    /**
     * 码流处理器。
     */
    private PwStreamHandler mStreamHandler;
    /**
     * Stream state: the start and change methods set it to 1, onStreamReady to 4 and the stop
     * methods to 11; the restart paths and the retry check give up while it holds 11.
     */
    private final WorkFlowStream workFlowStream = new WorkFlowStream();
    /**
     * Holds the play type read by getPlayType and isPlayback: 1 from the live start and change, 10
     * from the TF ones, 11 from the cloud starts.
     */
    private final WorkFlowPlay mWorkFlowPlay = new WorkFlowPlay();

    /**
     * Runs the delayed retry checks; while it is null nothing is posted, so no automatic restart
     * happens.
     */
    private Handler mHandler;
    /**
     * Elapsed-realtime stamp of the latest start, restart or change; the retry check measures its
     * age to drop checks queued before a newer start.
     */
    private volatile long mLastStartTime;
    /**
     * Reset to zero by each start, restart and change, so the retry check counts only frames since
     * the most recent one.
     */
    private long frameCount = 0;
    /**
     * Lets onGetStreamTime insert one delay record per stream until onStreamReady clears the flag.
     */
    private volatile boolean mStreamDelayEventRecorded;
    private volatile boolean mPlayerCreated;
    /**
     * Width and height per channel, indexed [channel][0 for width, 1 for height], for channels 0
     * to 5; filled by onFrameSizeChanged.
     */
    private final int[][] mChannelFrameSizes = new int[6][2];
    /**
     * Used only by stopRealPlay, so clearing mStarted and the thumbnail capture run as one step
     * against other stopRealPlay calls.
     */
    private final Object mObjLock = new Object();

    private boolean mStreamSecurity;//当前播放是否为加密码流
    // 本次播放是否在进行
    private volatile boolean mStarted = false;
    // 本次播放的开始时间
    private long mStartPlayTime = 0;
    // 本次播放的清晰度
    private int mDefinition = 0;
    // TF卡回放的开始时间
    private long mTfPlaybackTimestamp;

    /**
     * Creates the stream handler up front; createPlayer sets it up and destroyPlayer releases it.
     */
    public DevicePlayer(int deviceId, @Nullable Handler handler) {
        LogUtil.d("[" + TAG + "]DevicePlayer: " + deviceId + " new Instance@" + Integer.toHexString(hashCode()));
        this.mDeviceId = deviceId;
        this.mHandler = handler;
        mStreamHandler = new PwStreamHandler(deviceId);
    }

    void setHandler(@Nullable Handler handler) {
        this.mHandler = handler;
    }

    private void changePlayType(int playType) {
        mWorkFlowPlay.setCurrentState(playType);
    }

    /**
     * Stops the running session when a start asks for a different play type, so the caller's own
     * mStarted check then lets the new start go ahead; with the same type, or nothing running, it
     * does nothing and that start returns as already started.
     */
    private void closeInvalidPlay(int newPlayType) {
        if (this.getPlayType() == newPlayType) {
            return;
        }
        if (!mStarted) {
            return;
        }
        stopPlay();
    }

    private String formatTimestamp(long timestamp) {
        return (TimeFormatUtil.format(timestamp));
    }

    private void notifyThumbUpdated(int deviceId) {
        DataRepoDevices.getInstance().liveDataDeviceThumb.postValue(deviceId);
    }

    /**
     * Reports the old and new definition as one event through the native callback.
     */
    private void postDefinitionChanged(int deviceId, int oldDef, int newDef) {
        PwSdk.getCbNative().onEvent(50000001, deviceId, oldDef, newDef);
    }

    /**
     * 延迟执行任务，任务以弱引用方式持有。
     */
    private void postDelayEvent(long delayMillis, Runnable worker) {
        if (mHandler != null) {
            mHandler.postDelayed(new PwPlayManager.WeakRunnable(worker), delayMillis);
        }
    }

    /**
     * 重新开始实时预览。码流已关闭、播放类型不是实时预览或已停止时忽略。
     */
    public void restartRealPlay(int definition) {
        LogUtil.d("[" + TAG + "]restartRealPlay: dev=[" + mDeviceId + "],playType=" + this.getPlayType());
        int streamState = workFlowStream.getCurrentState();
        if (streamState == 11) {
            LogUtil.d("[" + TAG + "]restartRealPlay: dev=" + mDeviceId + ",stream=[" + streamState + "]retry cancel.");
            return;
        }
        int playType = this.getPlayType();
        if (playType != 1) {
            LogUtil.d("[" + TAG + "]restartRealPlay: dev=[" + mDeviceId + "],playType=[" + playType + "]retry cancel.");
            return;
        }
        if (!mStarted) {
            LogUtil.d("[" + TAG + "]restartRealPlay: dev=[" + mDeviceId + "] already stopped.");
            return;
        }
        LogUtil.d("restartRealPlay begin dev=" + mDeviceId);

        // Resets the stream state to 1, as a fresh start does, before the player is stopped and
        // started again with the given definition.
        workFlowStream.setCurrentState(1);
        PwSdkPlayerManager.getInstance().stopPlay(mDeviceId);
        PwSdkPlayerManager.getInstance().startPlay(mDeviceId, definition, true);
        // The change event compares against the stored definition, which is then updated here.
        if (definition != mDefinition) {
            postDefinitionChanged(mDeviceId, mDefinition, definition);
            mDefinition = definition;
        }
        // A restart counts as a new start: clock and frame count reset and a new check is posted,
        // so a stream still sending too few frames is restarted again every 8000 ms until frames
        // arrive, the type changes or playback stops.
        mLastStartTime = SystemClock.elapsedRealtime();
        frameCount = 0;
        LogUtil.d("restartRealPlay end dev=" + mDeviceId);

        postDelayEvent(RETRY_START_PLAY_DELAY, mRetryStartRunnable);
    }

    /**
     * Same flow as restartRealPlay for TF card playback, resuming from mTfPlaybackTimestamp, with
     * a ThreadExeUtil.sleep(100) pause on the calling thread between stop and start.
     */
    private void restartTfPlayback() {
        LogUtil.d("[" + TAG + "]restartTfPlayback: dev=[" + mDeviceId + "],playType=" + this.getPlayType());
        int streamState = workFlowStream.getCurrentState();
        if (streamState == 11) {
            LogUtil.d("[" + TAG + "]restartTfPlayback: dev=" + mDeviceId + ",stream=[" + streamState + "]retry cancel.");
            return;
        }
        int playType = this.getPlayType();
        if (playType != 10) {
            LogUtil.d("[" + TAG + "]restartTfPlayback: dev=[" + mDeviceId + "],playType=[" + playType + "]retry cancel.");
            return;
        }
        if (!mStarted) {
            LogUtil.d("[" + TAG + "]restartTfPlayback: dev=[" + mDeviceId + "] already stopped.");
            return;
        }
        LogUtil.d("restartTfPlayback begin dev=" + mDeviceId);

        workFlowStream.setCurrentState(1);
        PwSdkPlayerManager.getInstance().stopTfPlayback(mDeviceId);
        ThreadExeUtil.sleep(100);
        PwSdkPlayerManager.getInstance().startTfPlayback(mDeviceId, mTfPlaybackTimestamp);
        mLastStartTime = SystemClock.elapsedRealtime();
        frameCount = 0;
        LogUtil.d("restartTfPlayback end dev=" + mDeviceId);

        postDelayEvent(RETRY_START_PLAY_DELAY, mRetryStartRunnable);
    }

    /**
     * Health check for live and TF playback. Example: started at t=0, the check at t=8000 sees
     * elapsed 8000, which is not below the delay, and frameCount 3, below 5; with the stream state
     * not 11 and mStarted true, live play restarts with definition 1 and TF playback restarts from
     * its stored time.
     */
    private Runnable mRetryStartRunnable = new Runnable() {
        @Override
        public void run() {
            long elapsed = SystemClock.elapsedRealtime() - mLastStartTime;
            // A later start or change resets mLastStartTime, so older checks still queued cancel
            // here. Start at t=0 and change at t=3000: the check at t=8000 sees elapsed 5000 <
            // 8000 and returns. The changeTo methods post a check of their own, which covers the
            // stream after the change.
            if (elapsed < RETRY_START_PLAY_DELAY) {
                LogUtil.d("[" + TAG + "]CheckRestart: dev=" + mDeviceId + ",only delay=[" + elapsed + "ms]retry cancel.");
                return;
            }
            if (frameCount >= MIN_RECEIVED_FRAME_COUNT) {
                LogUtil.d("[" + TAG + "]CheckRestart: dev=" + mDeviceId + ",frameCount=[" + frameCount + "]stream healthily. retry cancel.");
                return;
            }

            int streamState = workFlowStream.getCurrentState();
            if (streamState == 11) {
                LogUtil.d("[" + TAG + "]CheckRestart: dev=" + mDeviceId + ",stream=[" + streamState + "] close. retry cancel.");
                return;
            }
            if (!mStarted) {
                LogUtil.d("[" + TAG + "]CheckRestart: dev=" + mDeviceId + " not in start.");
                return;
            }
            // Cloud play types match neither branch, so they are never restarted here.
            int playType = getPlayType();
            if (playType == 1) {
                restartRealPlay(1);
            } else if (playType == 10) {
                restartTfPlayback();
            }
        }
    };

    /**
     * 开始播放。
     */
    public void startRealPlay(int definition) {
        LogUtil.d("[" + TAG + "]startRealPlay: dev=[" + mDeviceId + "],definition=" + definition);
        closeInvalidPlay(1);
        // 已经在播放中，直接忽略。
        if (mStarted) {
            LogUtil.i("[" + TAG + "]startRealPlay: dev=[" + mDeviceId + "] already started.");
            return;
        }
        mStarted = true;
        changePlayType(1);
        // Keeps state 4 when onStreamReady has already reported the stream; any other state is
        // reset to 1.
        if (workFlowStream.getCurrentState() != 4) {
            workFlowStream.setCurrentState(1);
        }
        // In local mode the device MAC is handed to the player as the stream path; when the device
        // isn't found, null is passed.
        if (PwSdk.PwModuleSystem.isLocalMode()) {
            PwDevice device = DeviceManager.getDataSource().getDevice(mDeviceId);
            String strStreamPath = null;
            if (device != null) {
                strStreamPath = device.getMac();
            }
            LogUtil.d("[" + TAG + "]startRealPlay() local mode. dev= [" + mDeviceId + "], mac=[" + strStreamPath + "]");
            PwSdkPlayerManager.getInstance().startLocalPlay(mDeviceId, strStreamPath);
        } else {
            PwSdkPlayerManager.getInstance().startPlay(mDeviceId, definition, false);
        }
        mLastStartTime = SystemClock.elapsedRealtime();
        // Wall-clock start used by onStreamReady to measure loading time, separate from the
        // elapsed-realtime stamp used by the retry check.
        mStartPlayTime = System.currentTimeMillis();
        frameCount = 0;
        // Stored so restartRealPlay can report a definition change against it.
        mDefinition = definition;
        LogUtil.d("[" + TAG + "]startRealPlay: dev=[" + mDeviceId + "] end.");

        postDelayEvent(RETRY_START_PLAY_DELAY, mRetryStartRunnable);
    }

    /**
     * 停止当前播放。若没有在播放，被忽略。
     */
    public void stopRealPlay() {
        LogUtil.d("[" + TAG + "]stopRealPlay: dev=" + mDeviceId + ",playType=" + this.getPlayType() + ",streamState=" + workFlowStream.getCurrentState());
        synchronized (mObjLock) {
            // Reading and clearing mStarted under the lock means only the call that ended a
            // running session captures thumbnails; a second stopRealPlay finds it false and skips
            // capture.
            boolean started = mStarted;
            mStarted = false;
            // 抓图的放到这里。
            if (started) {
                captureThumbnails();
            }
            // 停止播放
            workFlowStream.setCurrentState(11);
            PwSdkPlayerManager.getInstance().stopPlay(mDeviceId);
            PwSdk.PwModuleMedia.stopRecord(mDeviceId);
            LogUtil.d("[" + TAG + "]stopRealPlay: dev=" + mDeviceId + ",playType=" + this.getPlayType() + " end.");
        }
    }

    /**
     * 抓图。该图片作为设备的封面显示。
     */
    public void captureThumbnails() {
        // Returns without capturing or notifying when the device is unknown. Example: a two-lens
        // device captures slots 0 and 1 from channels 0 and 1; a mono gun-ball device captures
        // those two slots whatever its lens count.
        PwDevice pwDevice = DeviceManager.getDataSource().getDevice(mDeviceId);
        if (!ObjectUtil.isNotNull(pwDevice)) {
            return;
        }
        int channelSize = pwDevice.getLensNum();
        if (pwDevice.isSupportMonoGunBall()) {
            channelSize = 2;
        }
        Context appContext = PwSdk.getAppContext();
        String userName = AppClient.getInstance(appContext).getUserName();
        for (int index = 0; index < channelSize; index++) {
            String filePath = BizFileUtil.getThumbnailFullPath(appContext, userName, mDeviceId, index);
            LogUtil.d("[" + TAG + "]stopRealPlay: dev=" + mDeviceId + ",index=" + index + ",filePath=" + filePath);
            PwSdk.PwModuleMedia.capture(mDeviceId, index, filePath, true, false);
        }
        // 3通道抓图
        if (pwDevice.isUnitGun() && pwDevice.isUnitEnabled()) {
            String filePath = BizFileUtil.getThumbnailFullPath(appContext, userName, mDeviceId, 2);
            LogUtil.d("[" + TAG + "]stopRealPlay: dev=" + mDeviceId + ",UnitGun,filePath=" + filePath);
            PwSdk.PwModuleMedia.capture(mDeviceId, 0, filePath, true, false);
        }

        // 4，5通道合一抓图
        if (pwDevice.isSupportUnitGunBall() && pwDevice.isUnitVideoEnabled()) {
            // Slots 3 and 4 are each captured from the channel with the same number.
            int[] unitGunBallIndex = {3, 4};
            for (int index = 0; index < unitGunBallIndex.length; index++) {
                String filePath = BizFileUtil.getThumbnailFullPath(appContext, userName, mDeviceId, unitGunBallIndex[index]);
                LogUtil.d("[" + TAG + "]stopRealPlay: dev=" + mDeviceId + ",UnitGunBall,filePath=" + filePath);
                PwSdk.PwModuleMedia.capture(mDeviceId, unitGunBallIndex[index], filePath, true, false);
            }
        }
        // Posted for every device that was found, even when the loops captured nothing.
        notifyThumbUpdated(mDeviceId);
    }

    public void pausePlay() {
        PwSdkPlayerManager.getInstance().pausePlay(mDeviceId);
    }

    public void resumePlay() {
        PwSdkPlayerManager.getInstance().resumePlay(mDeviceId);
    }

    public void changeToRealPlay(int definition) {
        LogUtil.d("[" + TAG + "]changeToRealPlay: dev=" + mDeviceId + ",playType=" + this.getPlayType() + ",streamState=" + workFlowStream.getCurrentState());
        if (!mStarted) {
            LogUtil.w("[" + TAG + "]changeToRealPlay() not started.");
            return;
        }
        // Only switches a session that is already running; unlike the start methods it skips
        // closeInvalidPlay and leaves mDefinition unchanged.
        changePlayType(1);
        workFlowStream.setCurrentState(1);
        // A failed switch is tried once more after a 50 ms pause; the clock, frame count and
        // health check are then reset whatever the outcome.
        boolean ret = PwSdkPlayerManager.getInstance().changeToRealPlay(mDeviceId, definition);
        if (!ret) {
            ThreadExeUtil.sleep(50);
            PwSdkPlayerManager.getInstance().changeToRealPlay(mDeviceId, definition);
        }
        mLastStartTime = SystemClock.elapsedRealtime();
        mStartPlayTime = System.currentTimeMillis();
        frameCount = 0;

        postDelayEvent(RETRY_START_PLAY_DELAY, mRetryStartRunnable);
    }

    public void startTfPlayback(long playTimestamp) {
        LogUtil.d("[" + TAG + "]startTfPlayback: dev=[" + mDeviceId + "],time=[" + formatTimestamp(playTimestamp) + "],playType=" + this.getPlayType());
        closeInvalidPlay(10);
        if (mStarted) {
            LogUtil.i("[" + TAG + "]startTfPlayback: dev=[" + mDeviceId + "],time=[" + formatTimestamp(playTimestamp) + "] already started.");
            return;
        }
        mStarted = true;
        changePlayType(10);
        workFlowStream.setCurrentState(1);

        // Kept per instance. restartTfPlayback resumes from the last start time passed to this
        // instance, not from the current playback position.
        mTfPlaybackTimestamp = playTimestamp;
        PwSdkPlayerManager.getInstance().startTfPlayback(mDeviceId, playTimestamp);
        mLastStartTime = SystemClock.elapsedRealtime();
        mStartPlayTime = System.currentTimeMillis();
        frameCount = 0;

        postDelayEvent(RETRY_START_PLAY_DELAY, mRetryStartRunnable);
    }

    public void stopTfPlayback() {
        LogUtil.d("[" + TAG + "]stopTfPlayback: dev=[" + mDeviceId + "],playState=" + this.getPlayType());
        mStarted = false;
        workFlowStream.setCurrentState(11);

        PwSdkPlayerManager.getInstance().stopTfPlayback(mDeviceId);
    }

    public void changeToTfPlayback(long playTimestamp) {
        LogUtil.d("[" + TAG + "]changeToTfPlayback: dev=" + mDeviceId + ",playType=" + this.getPlayType() + ",streamState=" + workFlowStream.getCurrentState());
        if (!mStarted) {
            LogUtil.w("[" + TAG + "]changeToTfPlayback() not started.");
            return;
        }
        changePlayType(10);
        workFlowStream.setCurrentState(1);

        // Same single retry after 50 ms as in changeToRealPlay.
        boolean ret = PwSdkPlayerManager.getInstance().changeToTfPlayback(mDeviceId, playTimestamp);
        if (!ret) {
            ThreadExeUtil.sleep(50);
            PwSdkPlayerManager.getInstance().changeToTfPlayback(mDeviceId, playTimestamp);
        }
        // Updated after the switch so a later restartTfPlayback resumes from this time.
        mTfPlaybackTimestamp = playTimestamp;
        mLastStartTime = SystemClock.elapsedRealtime();
        mStartPlayTime = System.currentTimeMillis();
        frameCount = 0;

        postDelayEvent(RETRY_START_PLAY_DELAY, mRetryStartRunnable);
    }

    /**
     * Shares play type 11 with startCloudPlayback. No health check is posted for cloud modes, so
     * this class does not restart them. The player call uses the deviceId argument, while
     * mStarted, the play type and the logs belong to mDeviceId.
     */
    public void startCloudPlaybackForDownload(int deviceId, long currentTimestamp) {
        LogUtil.d("[" + TAG + "]startCloudPlaybackForDownload() called with: deviceId = [" + deviceId + "], timestamp = [" + formatTimestamp(currentTimestamp) + "],playType=" + this.getPlayType());
        closeInvalidPlay(11);
        if (mStarted) {
            LogUtil.i("[" + TAG + "]startCloudPlayback: dev=[" + mDeviceId + "],time=[" + formatTimestamp(currentTimestamp) + "] already started.");
            return;
        }
        mStarted = true;
        changePlayType(11);
        workFlowStream.setCurrentState(1);

        PwSdkPlayerManager.getInstance().downloadCloudPlayBackAlone(deviceId, currentTimestamp);
        mLastStartTime = SystemClock.elapsedRealtime();
        mStartPlayTime = System.currentTimeMillis();
        frameCount = 0;
    }

    public void startCloudPlayback(int deviceId, long currentTimestamp, boolean aSync) {
        LogUtil.d("[" + TAG + "]startCloudPlayback() called with: deviceId = [" + deviceId + "], time = [" + formatTimestamp(currentTimestamp) + "], serial = [" + aSync + "],playType=" + this.getPlayType());
        closeInvalidPlay(11);
        // 已经在播放中，直接忽略。
        if (mStarted) {
            LogUtil.i("[" + TAG + "]startCloudPlayback: dev=[" + mDeviceId + "],time=[" + formatTimestamp(currentTimestamp) + "] already started.");
            return;
        }
        mStarted = true;
        changePlayType(11);
        workFlowStream.setCurrentState(1);

        // When aSync is true the device record is looked up and passed on, and it may be null if
        // the device is unknown; otherwise the standalone start is used.
        if (aSync) {
            PwDevice pwDevice = DeviceManager.getDataSource().getDevice(deviceId);
            PwSdkPlayerManager.getInstance().startCloudPlayBack(deviceId, currentTimestamp, pwDevice);
        } else {
            PwSdkPlayerManager.getInstance().startCloudPlayBackAlone(deviceId, currentTimestamp);
        }
        mLastStartTime = SystemClock.elapsedRealtime();
        mStartPlayTime = System.currentTimeMillis();
        frameCount = 0;
    }

    public void stopCloudPlayback() {
        LogUtil.d("[" + TAG + "]stopCloudPlayback: dev=[" + mDeviceId + "],playState=" + this.getPlayType());
        // Unlike stopRealPlay, no lock is taken and no thumbnails are captured.
        mStarted = false;
        workFlowStream.setCurrentState(11);

        PwSdkPlayerManager.getInstance().stopCloudPlayBack(mDeviceId);
    }

    /**
     * Dispatches on the current play type; any value other than 1, 10 or 11 stops nothing.
     */
    public void stopPlay() {
        int playType = this.getPlayType();
        LogUtil.d("[" + TAG + "]stopPlay: dev=" + mDeviceId + ",playType=" + playType);
        if (playType == 1) {
            stopRealPlay();
        } else if (playType == 10) {
            stopTfPlayback();
        } else if (playType == 11) {
            stopCloudPlayback();
        }
    }

    public boolean isStarted() {
        return mStarted;
    }

    /**
     * Compares the device stream clock with wall-clock time, for live view only, and ignores times
     * whose formatted text starts with 1970 or 2017. Example: a stream time 90 s behind gives diff
     * 90000; if that exceeds SqliteConfig.ONE_MINUTE_MILLIS, one delay record is inserted and
     * later ones wait until onStreamReady clears the flag.
     */
    public void onGetStreamTime(long time) {
        if (getPlayType() == 1) {
            long now = System.currentTimeMillis();
            String tmString = TimeUtil.format(time);
            if (tmString.startsWith("1970") || tmString.startsWith("2017")) {
                return;
            }
            long diff = Math.abs(now - time);
            if (diff > SqliteConfig.ONE_MINUTE_MILLIS) {
                LogUtil.d("[" + TAG + "]onGetStreamTime: dev=" + mDeviceId + ",streamTime=" + formatTimestamp(time) + ",diff=" + diff);
                if (!isStreamDelayEventRecorded()) {
                    setStreamDelayEventRecorded(true);
                    PwSqlDataManager.insertUserPlayDelay(PwSdk.getAppContext(), mDeviceId);
                }
            }
        }
    }

    /**
     * Sets stream state 4, marks the channel ready and clears the delay flag. Loading time is
     * measured from mStartPlayTime, which restartRealPlay does not reset, so after a restart it
     * still counts from the original start; it stays 0 until the first start, so earlier ready
     * events are not recorded.
     */
    public void onStreamReady(int channelIndex) {
        workFlowStream.setCurrentState(4);
        workFlowStream.updateChannelStreamReady(channelIndex);

        setStreamDelayEventRecorded(false);
        long nowMills = System.currentTimeMillis();
        long elapsed = nowMills - mStartPlayTime;
        LogUtil.d("[" + TAG + "]onStreamReady: dev=[" + mDeviceId + "],chn=[" + channelIndex + "],startTime=[" + formatTimestamp(mStartPlayTime) + "],loading=[" + elapsed + "ms]");
        if (this.getPlayType() == 1
                && mStartPlayTime != 0
                && elapsed > SqliteConfig.DELAY_MILLIS) {
            PwSqlDataManager.insertUserPlayNoImage(PwSdk.getAppContext(), mDeviceId);
            LogUtil.i("[" + TAG + "]onStreamReady: dev=[" + mDeviceId + "],chn=[" + channelIndex + "],startTime=[" + formatTimestamp(mStartPlayTime) + "],loading=[" + elapsed + "ms]. InsertUserPlayNoImage.");
        }
    }

    public void setStreamSecurity(boolean securityStream) {
        mStreamSecurity = securityStream;
    }

    public void setStreamRotation(int rotation) {
        PwSdk.PwModuleMedia.setStreamRotation(mDeviceId, rotation);
    }

    /**
     * Sets up the stream handler, then registers thumbnail paths for slots 0 to 2 with the media
     * module; it returns true in every case.
     */
    public boolean createPlayer(int bufferPool, int decodeMode) {
        mStreamHandler.setupHandler(bufferPool, decodeMode);
        LogUtil.d("[" + TAG + "]createPlayer() dev=[" + mDeviceId + "] decodeType = [" + bufferPool + "]");
        mPlayerCreated = true;
        Context context = PwSdk.getAppContext();
        String userName = AppClient.getInstance(context).getUserName();
        ArrayList<String> thumbPathList = new ArrayList<>();
        for (int index = 0; index <= 2; index++) {
            thumbPathList.add(BizFileUtil.getThumbnailFullPath(context, userName, mDeviceId, index));
        }
        PwSdk.PwModuleMedia.setThumbPathList(mDeviceId, thumbPathList);
        return true;
    }

    /**
     * Releases the handler built in the constructor and returns true.
     */
    public boolean destroyPlayer() {
        LogUtil.d("[" + TAG + "]destroyPlayer() dev = [" + mDeviceId + "]");
        mPlayerCreated = false;
        mStreamHandler.releaseHandler();
        return true;
    }

    public void onFrameSizeChanged(int channelIndex, int width, int height) {
        LogUtil.d("[" + TAG + "]onFrameSizeChanged() called with: channelId = [" + channelIndex + "], width = [" + width + "], height = [" + height + "]");
        // Sizes for channels outside 0 to 5 are dropped.
        if (channelIndex >= 0 && channelIndex < mChannelFrameSizes.length) {
            mChannelFrameSizes[channelIndex][0] = width;
            mChannelFrameSizes[channelIndex][1] = height;
        }
    }

    public WorkFlowStream getWorkFlowStream() {
        return workFlowStream.clone();
    }

    public int[] getStreamSize(int channelIndex) {
        // Returns the stored {width, height} array itself, zeros until a size is reported; an
        // index outside 0 to 5 throws ArrayIndexOutOfBoundsException.
        return mChannelFrameSizes[channelIndex];
    }

    public void addVideoFrameCount() {
        // Each call adds one to the count that the retry check compares with
        // MIN_RECEIVED_FRAME_COUNT.
        frameCount++;
    }

    public boolean isStreamDelayEventRecorded() {
        return mStreamDelayEventRecorded;
    }

    public void setStreamDelayEventRecorded(boolean streamDelayEventRecorded) {
        this.mStreamDelayEventRecorded = streamDelayEventRecorded;
    }

    public boolean isPlayerCreated() {
        return mPlayerCreated;
    }

    public boolean isStreamSecurity() {
        return mStreamSecurity;
    }

    public boolean isPlayback() {
        // True only for play type 10, set by the TF start and change; cloud play type 11 gives
        // false.
        return mWorkFlowPlay.getCurrentState() == 10;
    }

    public int getPlayType() {
        return mWorkFlowPlay.getCurrentState();
    }

    public int getDefinition() {
        return mDefinition;
    }
}
