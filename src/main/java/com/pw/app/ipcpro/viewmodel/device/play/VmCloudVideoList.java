/*
 * Drives cloud recording playback, download and calendar lookup for one device on top of the SDK
 * player. initData sets the device and the selected time, and changePlaybackTime or startPlay then
 * opens a cloud stream at that time. SDK callbacks arrive through two subscribers, registered for
 * the ViewModel's lifetime, and move the shared play state that is guarded by this instance.
 * download replays the selection segment by segment into a recording file and restarts normal
 * playback afterwards. The day's record list and a month calendar are built from per-day alarm
 * indexes, and the calendar's indexes are cached in mCloudIndexMap.
 */
package com.pw.app.ipcpro.viewmodel.device.play;

import com.pw.sqlite.util.LogUtil;
import common.debug.log.core.DebugLogger;
import common.util.core.list.ListFormatUtil;
import base.common.util.time.AlarmTimeUtil;
import common.util.core.time.TimeFormatUtil;

import android.app.Application;
import android.util.SparseArray;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;

import com.blankj.utilcode.util.FileUtils;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.nexhthome.R;
import com.pw.app.ipcpro.device.DeviceRecordHelper;
import com.pw.app.ipcpro.event.PlayStartEvent;
import com.pw.sdk.android.PwSdk;
import com.pw.sdk.android.PwSdkCb;
import com.pw.sdk.android.PwSdkManager;
import com.pw.sdk.android.biz.AlarmIndexUtil;
import com.pw.sdk.android.biz.BizTime;
import com.pw.sdk.android.config.GlobalBuildConfig;
import com.pw.sdk.android.device.DeviceManager;
import com.pw.sdk.android.ext.model.base.biz.BizAlarmPicture;
import com.pw.sdk.android.ext.model.dataadapter.DataAdapterAlarmIndex;
import com.pw.sdk.android.ext.model.datarepo.RepoManager;
import com.pw.sdk.android.ext.model.datarepo.alarm.DataRepoAlarmPicture;
import com.pw.sdk.android.ext.saveloader.BizFileUtil;
import com.pw.sdk.android.ext.saveloader.sp.BizSpConfig;
import com.pw.sdk.android.ext.stream.PwPlayManager;
import com.pw.sdk.android.ext.uicompenent.recycleviewitem.ItemSelectedAlarmContent;
import com.pw.sdk.android.ext.workflow.WorkFlowStream;
import com.pw.sdk.android.init.AppClient;
import com.pw.sdk.android.player.PwSdkPlayerManager;
import com.pw.sdk.android.thread.ThreadExeUtil;
import com.pw.sdk.core.jni.CloudOrderInfo;
import com.pw.sdk.core.jni.RecordCalendar;
import com.pw.sdk.core.model.PwDevice;
import com.pw.sdk.core.model.PwModAlarmIndex;
import com.pw.sdk.core.model.PwModRecordItem;
import com.un.utilax.livedata.LiveDataSetDirect;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public class VmCloudVideoList extends AndroidViewModel {
    private static final String TAG = "VmCloudVideoList";

    /**
     * Every SDK callback compares its device id with this field and ignores events for any other
     * device.
     */
    private int mDeviceId;
    private PwDevice mPwDevice;

    private boolean mPlayWhenStart;
    /**
     * Nothing in this class assigns it again, so onFilePlayEnd only counts end events on channel
     * 0.
     */
    private int mChannelId = 0;
    /**
     * Volatile because SDK callback threads and the UI both read these flags.
     */
    private volatile boolean mInPlaying;
    private volatile boolean mPaused;
    /**
     * 是否等待第一帧时抓图
     */
    private volatile boolean mNeedThumbnailCapture;
    /**
     * 当前正在播放的录像起始时间（即当前的录像的时间）
     */
    private long mPlaybackTime;
    private volatile boolean isAutoPlayNextItem = true;
    /**
     * 选择的录像时间
     */
    private long mTime;
    /**
     * File play state moves READY to START on the first frame after a start, then to END once
     * mPlayedFileCount reaches mFileCount; startPlay and changePlaybackTime put it back to READY.
     */
    public static final int FILE_PLAY_READY = 0;
    public static final int FILE_PLAY_START = 1;
    public static final int FILE_PLAY_END = 2;
    private int mFilePlayState = FILE_PLAY_READY;

    private int selectedPosition = 0;
    /**
     * 选择的云录像分段数，整个云录像时长为 mFileCount * 10000
     */
    private int mFileCount = 1;

    /**
     * Carries the press time, so each back press is posted as a new value.
     */
    private final LiveDataSetDirect<Long> mLiveDataOnBackPressed = new LiveDataSetDirect<>();
    public final LiveDataSetDirect<Float> mLiveDataPlaySpeed = new LiveDataSetDirect<>();
    public final LiveDataSetDirect<Long> mLiveDataTime = new LiveDataSetDirect<>();
    public final LiveDataSetDirect<CloudOrderInfo> liveDataCloudOrder = new LiveDataSetDirect<>();
    /**
     * Keyed by getCloudIndexKey with a day-start time. Worker tasks in
     * requestGetCloudRecordCalender write it concurrently, and newCloudRecordCalender reads it to
     * mark days.
     */
    private final ConcurrentHashMap<String, PwModAlarmIndex> mCloudIndexMap = new ConcurrentHashMap<>();
    public final LiveDataSetDirect<RecordCalendar> liveDataRecordCalender = new LiveDataSetDirect<>();
    /**
     * Cloud orders per device id, written on the worker thread in requestCloudOrder even when the
     * reply is for a device that is no longer current.
     */
    private SparseArray<CloudOrderInfo> mCloudInfoMap = new SparseArray<>();
    /**
     * Order of the current device; its loop day count limits how far back the calendar looks.
     */
    private CloudOrderInfo mCloudInfo = null;

    public final LiveDataSetDirect<Integer> liveDataScaleType = new LiveDataSetDirect<>();
    private int mScaleType = 1;

    public final LiveDataSetDirect<Boolean> liveDataPipEnabled = new LiveDataSetDirect<>();
    private boolean mPipEnabled = true;

    public final LiveDataSetDirect<Boolean> liveDataUnitEnabled = new LiveDataSetDirect<>();
    public final LiveDataSetDirect<Boolean> liveDataIsPlaying = new LiveDataSetDirect<>();
    public final LiveDataSetDirect<Boolean> liveDataPlayStateUpdated = new LiveDataSetDirect<>();
    private boolean mUnitEnabled = true;
    /**
     * Cleared on every start and stop so observers do not see a time from the previous stream.
     */
    private final LiveDataSetDirect<Long> mLiveDataStreamTime = new LiveDataSetDirect<>();
    /**
     * Emits mTime once a thumbnail for that time has been captured.
     */
    private final LiveDataSetDirect<Long> mLiveDataThumbnailCapture = new LiveDataSetDirect<>();
    /**
     * A null value means audio was never set, and both initData and startPlay treat it as enabled.
     */
    private LiveDataSetDirect<Boolean> mLiveDataAudioEnabled = new LiveDataSetDirect<>();

    private final LiveDataSetDirect<RecordState> mLiveDataRecordState = new LiveDataSetDirect<>();
    public final LiveDataSetDirect<Integer> liveDataFilePlayComplete = new LiveDataSetDirect<>();
    public final LiveDataSetDirect<PlayStartEvent> liveDataFirstFrame = new LiveDataSetDirect<>();
    /**
     * Smallest stream time seen since the last start or stop; 0 means no time has arrived yet.
     */
    private volatile long mStreamFirstFrameTime;
    private volatile boolean mPlayEnd;

    /**
     * Guarded by synchronizing on the list itself. The same instance is posted to mLiveDataList,
     * so observers hold the live list rather than a copy.
     */
    private final List<MultiItemEntity> mDataList = new ArrayList<>();
    public final LiveDataSetDirect<List<MultiItemEntity>> mLiveDataList = new LiveDataSetDirect<>();

    //----------------------------------------------------------------------------------------------
    // 下载录像
    //----------------------------------------------------------------------------------------------
    /**
     * 当前是否正在下载录像
     */
    private volatile boolean isDownloading;
    /**
     * Checked only in onCloudFileFinished, so a cancel takes effect when the current segment
     * finishes.
     */
    private volatile boolean mCancelDownload;

    public VmCloudVideoList(@NonNull Application application) {
        super(application);

        // Both subscribers stay registered until onCleared, so callbacks can reach this object on
        // SDK threads at any time in between.
        PwSdk.PwModuleSubscriber.registerMediaSubscriber(mMediaSubscriber);
        PwSdk.PwModuleSubscriber.registerMediaFileSubscriber(mMediaFileSubscriber);
    }

    /**
     * Flow state 1 is set on start, 4 on the first frame and 11 on stop; isLensStreamGet relies on
     * 4.
     */
    private final WorkFlowStream mFlowStream = new WorkFlowStream();

    @NonNull
    public WorkFlowStream getFlowStream() {
        return mFlowStream;
    }

    private PwSdkCb.PwMediaSubscriber mMediaSubscriber = new PwSdkCb.EmptyMediaSubscriber() {
        @Override
        public void onFirstFramePacket(int deviceId, int channelId) {
            LogUtil.d("[" + TAG + "]onFirstFramePacket() called with: deviceId = [" + deviceId + "], channelId = [" + channelId + "]");
            super.onFirstFramePacket(deviceId, channelId);
            // Events from other devices are dropped before any shared state changes.
            if (deviceId != mDeviceId) {
                return;
            }

            // Only the first frame after a start moves READY to START and resets the ended-file
            // count. Later first frames, such as those of following segments, leave the count
            // alone so it keeps adding up.
            synchronized (VmCloudVideoList.this) {
                if (mFilePlayState == FILE_PLAY_READY) {
                    mPlayedFileCount = 0;
                    mFilePlayState = FILE_PLAY_START;
                }
            }
            mFlowStream.setCurrentState(4);
            mFlowStream.updateChannelStreamReady(channelId);
            liveDataFirstFrame.postValue(new PlayStartEvent(deviceId, channelId));

            // Runs once per initData: the flag is cleared when the file already exists or a
            // capture succeeds. After a failed capture it stays true, so the next first frame
            // tries again.
            if (mNeedThumbnailCapture) {
                String userName = AppClient.getInstance(getApplication()).getUserName();
                long time = mTime;
                // A time of 0 or less gives no thumbnail path, so no capture is tried.
                if (time > 0) {
                    String filePath = BizFileUtil.getAlarmThumbnailFullPath(getApplication(), userName, deviceId, time);
                    if (FileUtils.isFileExists(filePath)) {
                        LogUtil.d("[" + TAG + "]onFirstFramePacket: capture skip. file=[" + filePath + "] already exists.");
                        mNeedThumbnailCapture = false;
                        return;
                    }
                    // Always captures channel 0, whatever channel produced the first frame.
                    boolean ret = PwSdk.PwModuleMedia.capture(deviceId, 0, filePath, true);
                    LogUtil.d("[" + TAG + "]onFirstFramePacket: capture=[" + filePath + "] " + (ret ? "success" : "fail"));
                    if (!ret) {
                        return;
                    }
                    mNeedThumbnailCapture = false;
                    mLiveDataThumbnailCapture.setDirect(time);
                }
            }
        }

        @Override
        public void onStreamTime(int deviceId, int channelId, long time) {
            super.onStreamTime(deviceId, channelId, time);
            LogUtil.v("[" + TAG + "]onStreamTime() called with: deviceId = [" + deviceId + "], time = [" + time + "]");
            if (mDeviceId != deviceId) {
                return;
            }
            // Keeps the smallest time. Example: times 1000 then 900 leave 900, while a later 1200
            // leaves 900 unchanged.
            if (mStreamFirstFrameTime == 0 || mStreamFirstFrameTime > time) {
                mStreamFirstFrameTime = time;
            }
            mLiveDataStreamTime.postValue(time);
        }
    };

    public void setDeviceId(int deviceId) {
        mDeviceId = deviceId;
    }

    public int getDeviceId() {
        return mDeviceId;
    }

    public long getPlaybackTime() {
        return mPlaybackTime;
    }

    public long getStreamFirstFrameTime() {
        return mStreamFirstFrameTime;
    }

    public void setPlayWhenStart(boolean playWhenStart) {
        mPlayWhenStart = playWhenStart;
    }

    public boolean isPlayWhenStart() {
        return mPlayWhenStart;
    }

    @NonNull
    private String getCloudIndexKey(int deviceId, long time) {
        // Example: device 12 with day start 86400000 gives the key "12_86400000"; the same device
        // and day always give the same key.
        return deviceId + "_" + time;
    }

    //**********************************************************************************************
    // 录像控制部分
    //**********************************************************************************************

    /**
     * 初始化设备和时间数据
     */
    public boolean initData(PwDevice dev, long time) {
        // Returns false without touching state when dev is null. Otherwise it sets the device and
        // time and re-arms thumbnail capture. It then reposts the current display settings, so
        // observers of a new screen get values. Finally it asks for the cloud order in the
        // background, which feeds requestGetCloudRecordCalender.
        if (dev == null) {
            LogUtil.e("[" + TAG + "]initData() called with: dev is null.");
            return false;
        }
        int deviceId = dev.getDeviceId();
        mPwDevice = dev;
        mDeviceId = deviceId;
        LogUtil.d("[" + TAG + "]initData() called with: deviceId = [" + deviceId + "], time = [" + TimeFormatUtil.format(time) + "]");

        mTime = time;
        mNeedThumbnailCapture = true;

        // 设备属性
        {
            // Reapplies the audio setting to the SDK for the new device id, defaulting to enabled
            // when none was stored.
            Boolean audioEnabled = isAudioEnabled();
            setAudioEnabled(audioEnabled == null || audioEnabled);
            liveDataPipEnabled.postValue(mPipEnabled);
            liveDataScaleType.postValue(mScaleType);
            liveDataUnitEnabled.postValue(mUnitEnabled);
        }

        if (GlobalBuildConfig.support_picture_alarm) {
            // 加载告警图片索引
            DataRepoAlarmPicture.refreshAlarmPictureIndex(deviceId, mTime);
        }

        // 最新的云存储订单
        requestCloudOrder(deviceId);
        return true;
    }

    public void setTime(long time) {
        mTime = time;
    }

    public long getTime() {
        return mTime;
    }

    public int getFilePlayState() {
        return mFilePlayState;
    }

    public void changePlaybackTime(long time) {
        LogUtil.d("[" + TAG + "]changeData() time = [" + time + "], format=[" + TimeFormatUtil.format(time) + "]");
        // Setting READY first, under the lock, makes a late onFilePlayEnd from the old stream
        // return early, because it only counts while the state is START.
        synchronized (this) {
            mFilePlayState = FILE_PLAY_READY;
        }
        // The old stream is stopped and given 20 ms before initData and startPlay reuse the same
        // device id.
        if (isInPlaying()) {
            stopPlay();
            // 等待20ms
            ThreadExeUtil.sleep(20);
        }
        initData(mPwDevice, time);
        // In this class only this method assigns mPlaybackTime, which download, recording and
        // isPlayingSameDayAsDate all read.
        mPlaybackTime = time;
        startPlay();
    }

    public boolean isLensStreamGet(int lensId) {
        // True only after a first frame has set flow state 4 and that lens channel has reported
        // ready.
        if (mFlowStream.getCurrentState() == 4) {
            return mFlowStream.isChannelStreamReady(lensId);
        }
        return false;
    }

    /**
     * 云录像播放完成
     */
    public boolean isPlayEnd() {
        return mPlayEnd;
    }

    public boolean isInPlaying() {
        return mInPlaying;
    }

    /**
     * Synchronized with resume, startPlay and stopPlay, so the paused flag and the player call
     * change together.
     */
    public synchronized void pause() {
        mPaused = true;
        //暂停播放
        liveDataIsPlaying.postValue(false);
        PwPlayManager.getInstance().pausePlay(mDeviceId);
    }

    public boolean isPaused() {
        return mPaused;
    }

    public synchronized void resume() {
        mPaused = false;
        //播放
        liveDataIsPlaying.postValue(true);
        PwPlayManager.getInstance().resumePlay(mDeviceId);
    }

    /**
     * 获取视频的总时长
     */
    public int getVideoTotalDuration() {
        // Each segment counts as 10000, so the total grows linearly with the segment count set by
        // setSelectedPosition.
        return mFileCount * 10000;
    }

    public void onBackPressed() {
        mLiveDataOnBackPressed.setDirect(System.currentTimeMillis());
    }

    public void observeOnBackPressed(@NonNull LifecycleOwner owner, @NonNull Observer<Long> observer) {
        mLiveDataOnBackPressed.observe(owner, observer);
    }

    public void clearOnBackPressed() {
        mLiveDataOnBackPressed.clear();
    }

    public void observeRecordState(@NonNull LifecycleOwner owner, @NonNull Observer<RecordState> observer) {
        mLiveDataRecordState.observe(owner, observer);
    }

    public void observeStreamTime(@NonNull LifecycleOwner owner, @NonNull Observer<Long> observer) {
        mLiveDataStreamTime.observe(owner, observer);
    }

    public void observeThumbnailCapture(@NonNull LifecycleOwner owner, @NonNull Observer<Long> observer) {
        mLiveDataThumbnailCapture.observe(owner, observer);
    }

    public int getChannelId() {
        return mChannelId;
    }

    public void setSelectedPosition(int position, int fileCount) {
        // The file count set here must match the selection before startPlay or download, because
        // both end detection and segment download read it.
        this.selectedPosition = position;
        this.mFileCount = fileCount;
        LogUtil.dFormat("[%s]setSelectedPosition(%d)", TAG, position);
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public int getFileCount() {
        return mFileCount;
    }

    public boolean isPlayingSameDayAsDate() {
        // Compares the selected date with the time of the stream that was last started through
        // changePlaybackTime.
        return TimeFormatUtil.isSameDay(mTime, mPlaybackTime);
    }

    public boolean isAutoPlayNextItem() {
        return isAutoPlayNextItem;
    }

    public void setAutoPlayNextItem(boolean autoPlayNextItem) {
        isAutoPlayNextItem = autoPlayNextItem;
    }

    public boolean isVerDevice(PwDevice dev) {
        if (dev == null) {
            return false;
        }
        return dev.isVer();
    }

    public boolean isDark(PwDevice dev) {
        // A device with gun-ball support is never dark. Otherwise a vertical, rotating or fisheye
        // device is, and startRecord then records at 90 instead of 0.
        if (dev == null) {
            return false;
        }
        if (dev.isSupportGunBall()) {
            return false;
        }
        return isVerDevice(dev) || dev.isSupportRotate() || dev.isSupportFishEye();
    }

    public PwDevice getDevice() {
        return mPwDevice;
    }

    //**********************************************************************************************
    // 录像功能
    //**********************************************************************************************
    public Integer getRecordState() {
        // Null until some record state has been posted.
        RecordState recordState = mLiveDataRecordState.getValue();
        if (recordState == null) {
            return null;
        }
        return recordState.state;
    }

    public void checkStopRecord(int deviceId, Integer state, boolean isSave) {
        if (state == null) {
            return;
        }
        // State 2 means recording was started by startRecord; the recording is stopped and saved
        // or dropped according to isSave, and the state goes back to 1.
        if (state == 2) {
            DeviceRecordHelper.stopRecordCloudFileAndSave(getApplication(), deviceId, mPlaybackTime, true, isSave);
            updateRecordState(1, false, null);
        }
    }

    //----------------------------------------------------------------------------------------------
    // 其他配置
    //----------------------------------------------------------------------------------------------
    public void changePipEnabled(boolean enabled) {
        mPipEnabled = enabled;
        liveDataPipEnabled.postValue(mPipEnabled);
    }

    public boolean isPipEnabled() {
        return mPipEnabled;
    }

    public void changeScaleType(int scaleType) {
        mScaleType = scaleType;
        liveDataScaleType.postValue(mScaleType);
    }

    public int getScaleType() {
        return mScaleType;
    }

    public void changeUnitEnabled(boolean unitEnabled) {
        mUnitEnabled = unitEnabled;
        liveDataUnitEnabled.postValue(mUnitEnabled);
    }

    public boolean isUnitEnabled() {
        return mUnitEnabled;
    }

    public Boolean isAudioEnabled() {
        return mLiveDataAudioEnabled.getValue();
    }

    public void setAudioEnabled(boolean enabled) {
        LogUtil.d("[" + TAG + "]setAudioEnabled() called with: enabled = [" + enabled + "]");
        PwSdk.PwModuleMedia.setAudioEnable(mDeviceId, enabled);
        mLiveDataAudioEnabled.setDirect(enabled);
    }

    public void observeAudioEnabled(@NonNull LifecycleOwner owner, @NonNull Observer<Boolean> observer) {
        mLiveDataAudioEnabled.observe(owner, observer);
    }

    public int getDisplayAngle() {
        // Unlike isDark, fisheye does not turn the view and gun-ball support does not block it;
        // only vertical or rotating devices give 90.
        if (mPwDevice == null) {
            return 0;
        }
        if (mPwDevice.isVer()) {
            return 90;
        }
        if (mPwDevice.isSupportRotate()) {
            return 90;
        }
        return 0;
    }

    public LiveDataSetDirect<RecordState> getLiveDataRecordState() {
        return mLiveDataRecordState;
    }

    /**
     * 开始播放云录像
     */
    public void startPlay() {
        // All flags are reset and the stream started inside one lock, so a callback cannot see the
        // new stream with stale state. Audio is applied after the player exists, again treating a
        // null setting as enabled.
        synchronized (this) {
            mInPlaying = true;
            mPaused = false;
            mPlayEnd = false;
            mFilePlayState = FILE_PLAY_READY;
            mFlowStream.setCurrentState(1);
            startPlay(mDeviceId, mTime);
            Boolean audioEnabled = mLiveDataAudioEnabled.getValue();
            PwSdk.PwModuleMedia.setAudioEnable(mDeviceId, audioEnabled == null || audioEnabled);
            liveDataIsPlaying.postValue(true);
            liveDataPlayStateUpdated.postValue(true);
        }
    }

    private void startPlay(int deviceId, long time) {
        // The player must be created before cloud playback starts on it; rotation and speed are
        // then set on the running stream.
        LogUtil.d("[" + TAG + "]startPlay() called with: dev = [" + deviceId + "], fileTime = [" + time + "]");
        int decodeType = BizSpConfig.getVideoDecodeType(getApplication());

        PwPlayManager.getInstance().createPlayer(deviceId, decodeType);
        PwPlayManager.getInstance().startCloudPlayback(deviceId, time, true);
        mLiveDataStreamTime.clear();
        mStreamFirstFrameTime = 0;
        mPaused = false;
        // 设置画面翻转旋转
        PwSdk.PwModuleMedia.setStreamRotation(deviceId, getDisplayAngle());

        // 设置播放速度，默认为1.0
        Float speed = mLiveDataPlaySpeed.getValue();
        if (speed == null) {
            speed = 1f;
        }
        PwSdkPlayerManager.getInstance().setPlayRate(deviceId, speed);
    }

    public void stopPlay() {
        // Unlike stopPlayback, this also destroys the player, so the next start creates a fresh
        // one.
        synchronized (this) {
            // 停止播放
            liveDataIsPlaying.postValue(false);
            stopPlay(mDeviceId);
            mFlowStream.setCurrentState(11);
            mLiveDataStreamTime.clear();
            mStreamFirstFrameTime = 0;
            mInPlaying = false;
        }
    }

    private void stopPlay(int deviceId) {
        LogUtil.d("[" + TAG + "]stopPlay() called with: dev = [" + deviceId + "]");
        PwPlayManager.getInstance().stopCloudPlayback(deviceId);
        PwPlayManager.getInstance().destroyPlayer(deviceId);
    }

    private void stopPlayback(int deviceId) {
        // Stops only the cloud stream and keeps the player, which the download loop reuses for the
        // next segment.
        LogUtil.d("[" + TAG + "]stopPlayback() called with: dev = [" + deviceId + "]");
        PwPlayManager.getInstance().stopCloudPlayback(deviceId);
    }

    private void stopPlayback() {
        // Same resets as stopPlay, apart from destroying the player, and without taking the lock.
        liveDataIsPlaying.postValue(false);
        stopPlayback(mDeviceId);
        mFlowStream.setCurrentState(11);
        mLiveDataStreamTime.clear();
        mStreamFirstFrameTime = 0;
        mInPlaying = false;
    }

    /**
     * 已播放完的录像段数
     */
    private int mPlayedFileCount = 0;

    private PwSdkCb.PwMediaFileSubscriber mMediaFileSubscriber = new PwSdkCb.PwMediaFileSubscriber() {
        @Override
        public void onCloudFileFinished(int errCode) {
            // Only acts while a download is running; otherwise segment-finished events are
            // ignored.
            LogUtil.dFormat("[%s]onCloudFileFinished", TAG);
            if (!isDownloading) {
                return;
            }
            LogUtil.dFormat("[%s]onCloudFileFinished() isDownloading=%b, mCancelDownload=%b", TAG, isDownloading, mCancelDownload);
            // A pending cancel drops the recording without saving and restarts normal playback.
            if (mCancelDownload) {
                stopRecordAndRestartPlay(mDeviceId);
                return;
            }

            // An error code of -1 counts as a failed segment, and any other value as a success.
            if (errCode == -1) {
                mFailedSegCount++;
            } else {
                mSuccessSegCount++;
            }
            // Failed plus successful segments is the index of the next one. Example: with 3
            // segments and the first failing, cur is 1, so segment 1 is fetched at mPlaybackTime +
            // 10000; after the third result cur is 3 and the recording is saved.
            final int curIndex = mFailedSegCount + mSuccessSegCount;
            // The finished segment's stream is stopped before the next starts, keeping the player.
            stopPlayback(mDeviceId);
            LogUtil.dFormat("[%s]download cloud %s: dev=%d cur=%d total=%d,failed=%d",
                    TAG, (errCode == -1) ? "failed" : "success", mDeviceId, curIndex, mSegCount, mFailedSegCount);
            if (curIndex >= mSegCount) {
                stopRecord();
                finishDownload();
            } else {
                startDownload(curIndex);
            }
        }

        @Override
        public void onFilePlayEnd(int deviceId, int channelId) {
            LogUtil.d("[" + TAG + "]onFilePlayEnd() called with: deviceId = [" + deviceId + "]" + " channelId = [" + channelId + "]");

            // Only end events for the current device on channel mChannelId count.
            if (deviceId != mDeviceId || channelId != mChannelId) {
                return;
            }
            synchronized (VmCloudVideoList.this) {
                // End events before the first frame, or after END, are ignored.
                if (mFilePlayState != FILE_PLAY_START) {
                    return;
                }
                mPlayedFileCount++;
                LogUtil.d("[" + TAG + "]onCloudFileFinished() dev=[" + deviceId + "]" + ",count = [" + mPlayedFileCount + "],size=[" + mFileCount + "]");
                // Example with mFileCount 2: the first end gives a count of 1 and returns, and the
                // second reaches 2, which sets END.
                if (mPlayedFileCount < mFileCount) {
                    return;
                }
                mFilePlayState = FILE_PLAY_END;
            }

            // The end flag and completion event are posted outside the lock, once per playback,
            // because only one event can move START to END.
            mPlayEnd = true;
            liveDataFilePlayComplete.postValue(deviceId);
        }
    };

    //----------------------------------------------------------------------------------------------
    // 下载录像
    //----------------------------------------------------------------------------------------------
    /**
     * 当前下载的分段数总数
     */
    private int mSegCount = 0;
    /**
     * 下载失败的分段数
     */
    private int mFailedSegCount = 0;
    /**
     * 下载成功的分段数
     */
    private int mSuccessSegCount = 0;

    /**
     * States set in this class are 1 after a recording stops, 2 once recording starts and 3 when a
     * download ends with a toast.
     */
    public static class RecordState {
        public int state;
        public boolean showToast;
        public String toastInfo;

        @Override
        public String toString() {
            return "RecordState{" +
                    "state=" + state +
                    ", showToast=" + showToast +
                    ", toastInfo='" + toastInfo + '\'' +
                    '}';
        }
    }

    public void updateRecordState(int state, boolean showToast, String toastInfo) {
        // A new object is built each time, so observers never see a posted state change
        // afterwards.
        RecordState recordState = new RecordState();
        recordState.state = state;
        recordState.showToast = showToast;
        recordState.toastInfo = toastInfo;
        mLiveDataRecordState.setDirect(recordState);
    }

    public void stopRecordAndRestartPlay(int deviceId) {
        // Recording is stopped without saving, and finishDownload then clears the download flag
        // and restarts playback.
        stopPlayback(deviceId);
        DeviceRecordHelper.stopRecordCloudFileAndSave(getApplication(), deviceId, mPlaybackTime, true, false);
        updateRecordState(1, false, null);
        finishDownload();
    }

    public void download() {
        LogUtil.dFormat("[%s]download()", TAG);
        // The stream is stopped and given 20 ms before the download reuses the player.
        if (isInPlaying()) {
            stopPlayback();
            // 等待20ms
            ThreadExeUtil.sleep(20);
        }
        isDownloading = true;
        mCancelDownload = false;
        // A zero segment count makes startDownload(0) take the count from mFileCount and start the
        // recording.
        mSegCount = 0;
        mSuccessSegCount = 0;
        mFailedSegCount = 0;
        startDownload(0);
    }

    private void finishDownload() {
        // The flag is cleared before startPlay, so segment-finished events from then on are
        // ignored.
        isDownloading = false;
        startPlay();
    }

    private void startDownload(int segIndex) {
        // Only the first call of a download sees 0 here, so the recording starts once and later
        // segments add to the same file.
        if (mSegCount == 0) {
            mSegCount = mFileCount;
            LogUtil.dFormat("[%s]startDownload() mSegCount = %d", TAG, mSegCount);
            startRecord();
        }
        // Segments are 10000 ms apart from the playback time, and multiplying by 10000L keeps the
        // product in long arithmetic. Example: segIndex 2 gives mPlaybackTime + 20000.
        long time = mPlaybackTime + (segIndex * 10000L);
        LogUtil.dFormat("[%s]startDownload() mPlaybackTime = %d, time = %d", TAG, mPlaybackTime, time);
        PwPlayManager.getInstance().startCloudPlaybackForDownload(mDeviceId, time);
    }

    private void startRecord() {
        final int deviceId = mDeviceId;

        // A recording already running for this device is stopped without saving before a new one
        // starts.
        if (RepoManager.getRecordRepo().isRecording(deviceId)) {
            DeviceRecordHelper.stopRecordCloudFileAndSave(getApplication(), deviceId, mPlaybackTime, true, false);
        }
        PwDevice dev = getDevice();
        boolean ret = DeviceRecordHelper.startRecordCloudFile(
                getApplication(), deviceId, mPlaybackTime, (isDark(dev) ? 90 : 0));
        LogUtil.dFormat("[%s]startRecord() ret=%b", TAG, ret);
        // On success the state becomes 2, which checkStopRecord later uses to know a recording is
        // open.
        if (ret) {
            updateRecordState(2, false, null);
        } else {
            finishDownload();
        }
    }

    public void stopRecord() {
        // Does nothing unless a download is running.
        if (!isDownloading) {
            return;
        }
        int ret = DeviceRecordHelper.stopRecordCloudFileAndSave(getApplication(), mDeviceId, mPlaybackTime, true, true);
        LogUtil.dFormat("[%s]stopRecord() ret = %d", TAG, ret);
        // Success needs at least one good segment and a 0 result from the save. Example: 3
        // segments that all failed show the failure message even when the save returns 0.
        String toastInfo = (mSuccessSegCount > 0 && (ret == 0)) ?
                getApplication().getString(R.string.str_video_saved_tip) :
                getApplication().getString(R.string.str_cloud_video_download_failed);
        LogUtil.dFormat("[%s]stopRecord() toastInfo = %s", TAG, toastInfo);
        updateRecordState(3, true, toastInfo);
    }

    public void cancelRecord() {
        // Only sets the flag while downloading; onCloudFileFinished acts on it after the current
        // segment.
        if (isDownloading) {
            mCancelDownload = true;
        }
    }

    public boolean isDownloading() {
        return isDownloading;
    }

    @Override
    protected void onCleared() {
        super.onCleared();

        // Both subscribers are dropped so SDK callbacks stop reaching this ViewModel.
        PwSdk.PwModuleSubscriber.unregisterMediaSubscriber(mMediaSubscriber);
        PwSdk.PwModuleSubscriber.unregisterMediaFileSubscriber(mMediaFileSubscriber);
    }

    public List<MultiItemEntity> getDataList() {
        return mDataList;
    }

    public void loadVideoListAsync() {
        ThreadExeUtil.execGlobal("loadVideoListAsync", new Runnable() {
            @Override
            public void run() {
                // Runs on a worker thread. The index is fetched for the selected time before the
                // list lock is taken, so the network wait does not hold the lock.
                PwModAlarmIndex ipcCloudAlarmIndex = PwSdkManager.getInstance().getIpcCloudAlarmIndex(mDeviceId, mTime);

                synchronized (mDataList) {
                    // A missing index clears the list and still posts it, so observers see it
                    // empty.
                    if (ipcCloudAlarmIndex == null) {
                        mDataList.clear();
                        mLiveDataList.postValue(mDataList);
                        return;
                    }

                    List recordList = AlarmIndexUtil.parseToRecordList(ipcCloudAlarmIndex);
                    LogUtil.d("[" + TAG + "]new size=" + recordList.size());
                    List<MultiItemEntity> sortList = DataAdapterAlarmIndex.toRecordModel(recordList);
                    LogUtil.d("[" + TAG + "]model size=" + ListFormatUtil.format(sortList));

                    for (MultiItemEntity entity : sortList) {
                        // Item type 1 entries are cast to ItemSelectedAlarmContent; each gets an
                        // alarm time from its first index on mTime's day.
                        if (entity.getItemType() != 1) {
                            continue;
                        }
                        ItemSelectedAlarmContent item = (ItemSelectedAlarmContent) entity;
                        PwModRecordItem data = item.getData();
                        int firstIndex = data.getFirstIndex();
                        long alarmTime = DataAdapterAlarmIndex.formatIndexDateMilli(mTime, firstIndex);
                        item.setAlarmTime(alarmTime);
                    }

                    // The list is replaced inside the lock, so findAlarmPictureItemList never
                    // copies it half-filled.
                    mDataList.clear();
                    mDataList.addAll(sortList);
                    mLiveDataList.postValue(mDataList);
                }
            }
        });
    }

    public List<ItemSelectedAlarmContent> findAlarmPictureItemList(BizAlarmPicture picture) {
        long pictureCreateTime = picture.getCreateTime();
        int pictureDeviceId = picture.getDeviceId();
        LogUtil.i("[" + TAG + "]findAlarmPictureItemList: " + pictureDeviceId + "," + pictureCreateTime);

        // Returns null for a picture from another device or another alarm day, and an empty list
        // when the day matches but no item does.
        if (pictureDeviceId != mDeviceId) {
            return null;
        }
        if (!AlarmTimeUtil.isSameAlarmDay(mTime, pictureCreateTime)) {
            return null;
        }

        ArrayList<ItemSelectedAlarmContent> itemList = new ArrayList<>();

        ArrayList<MultiItemEntity> dataList;
        // The list is copied under the lock and scanned outside it.
        synchronized (mDataList) {
            dataList = new ArrayList<>(mDataList);
        }
        for (MultiItemEntity entity : dataList) {
            if (!(entity instanceof ItemSelectedAlarmContent)) {
                continue;
            }
            ItemSelectedAlarmContent item = (ItemSelectedAlarmContent) entity;
            PwModRecordItem info = item.getData();
            if (info == null) {
                continue;
            }
            // 索引按6的倍数对齐后比较时间
            int firstIndex = (info.getFirstIndex() / 6) * 6;
            long alarmTime = DataAdapterAlarmIndex.formatIndexDateMilli(mTime, firstIndex);
            if (alarmTime != pictureCreateTime) {
                continue;
            }

            itemList.add(item);
        }

        return itemList;
    }

    //**********************************************************************************************
    // 云服务
    //**********************************************************************************************

    public PwDevice getDeviceInfo(int deviceId) {
        // Reads from the device data source on each call, not from mPwDevice.
        return DeviceManager.getDataSource().getDevice(deviceId);
    }

    public String getDeviceName() {
        PwDevice device = DeviceManager.getDataSource().getDevice(mDeviceId);
        if (device == null) {
            return null;
        }
        return device.getDeviceName();
    }

    //----------------------------------------------------------------------------------------------
    // Request Cloud Order
    //----------------------------------------------------------------------------------------------
    public void requestCloudOrder(int deviceId) {
        ThreadExeUtil.execGlobal("GetCloudOrder", new Runnable() {
            @Override
            public void run() {
                // Runs on a worker thread. A non-null order is kept per device whether or not that
                // device is still current.
                CloudOrderInfo info = PwSdkManager.getInstance().getCloudOrder(deviceId);

                // save the data of order
                if (info != null) {
                    mCloudInfoMap.put(deviceId, info);
                }

                // A reply for a device that is no longer current is not posted. For the current
                // device even a null reply is posted, and it clears mCloudInfo.
                if (deviceId != mDeviceId) {
                    return;
                }
                mCloudInfo = info;
                // update current
                liveDataCloudOrder.postValue(info);
            }
        });
    }

    //----------------------------------------------------------------------------------------------
    // Request Cloud Video List
    //----------------------------------------------------------------------------------------------
    public void requestGetCloudRecordCalender(final int deviceId, final int year, final int month) {
        // Blocks the calling thread until every day request has finished. Calendar values are
        // posted three times: a cached one at once, one while no task has counted down yet, and
        // the final one.
        LogUtil.d("[" + TAG + "]requestGetCloudRecordCalender() called. dev = [" + deviceId + "], year = [" + year + "], month = [" + month + "]");
        final RecordCalendar recordCalendarEmpty = new RecordCalendar();
        recordCalendarEmpty.setDeviceId(deviceId);
        recordCalendarEmpty.setYear(year);
        recordCalendarEmpty.setMonth(month);

        CloudOrderInfo cloudInfo = mCloudInfo;
        final int maxLoopDay = (cloudInfo != null) ? cloudInfo.getOrderLoopDay() : 0;
        // Without an order, or with a loop day count of 0 or less, an empty calendar for the month
        // is posted and nothing is requested.
        if (maxLoopDay <= 0) { // 没有数
            LogUtil.d("[" + TAG + "]requestGetCloudRecordCalender() max day=[" + maxLoopDay + "] no cloud.");
            liveDataRecordCalender.postValue(recordCalendarEmpty);
            return;
        }

        // 最近某天的时间-获取在maxDay内的每一天出来，然后遍历日历查询录像
        long currentTime = System.currentTimeMillis();
        long serverTime = BizTime.getServerTime();
        long startOfCurrentDay = TimeFormatUtil.startOfDay(currentTime).getTimeInMillis();
        final RecordCalendar firstReqCalendar = newCloudRecordCalender(deviceId, year, month, startOfCurrentDay, maxLoopDay);
        liveDataRecordCalender.postValue(firstReqCalendar); // 先查本地，返回先

        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);

        final List<Long> dateList = new ArrayList<>();
        // Walks from day 31 down, skips days after today and stops at the first day more than
        // maxLoopDay days back. Example: today is the 10th of this month with a maxLoopDay of 7;
        // days 31 to 11 are skipped, 10 to 3 are kept, and day 2 at 8 days stops the loop.
        for (int day = 31; day >= 1; day--) {
            calendar.set(Calendar.YEAR, year);
            calendar.set(Calendar.MONTH, month - 1);
            calendar.set(Calendar.DAY_OF_MONTH, day);
            long time = calendar.getTimeInMillis();
            if (time > startOfCurrentDay) { // 后面的日子没数据
                continue;
            }
            long deltaMilli = startOfCurrentDay - time;
            if (deltaMilli > TimeUnit.DAYS.toMillis(maxLoopDay)) { // 超出循环天数
                break;
            }
            // The calendar is lenient, so a day past the month's end rolls into the next month;
            // such days are logged and left out.
            if (calendar.get(Calendar.YEAR) != year || calendar.get(Calendar.MONTH) + 1 != month) {
                DebugLogger.w("[" + TAG + "]requestGetCloudRecordCalender day=[" + day + "," + TimeFormatUtil.formatDateTime(serverTime) + "] is not the month[" + year + "," + month + "]");
            } else {
                // 在时间范围内
                dateList.add(time); // 这里形成一个时间表查询
            }
        }

        LogUtil.i("[" + TAG + "]requestGetCloudRecordCalender() dayList=[" + dateList + "]");
        // When no day of the month is in the window, the cached calendar is posted again and
        // nothing is requested.
        if (dateList.isEmpty()) {
            LogUtil.d("[" + TAG + "]requestGetCloudRecordCalender() this month has no cloud. month=[" + year + "-" + month + "],curr=[" + TimeFormatUtil.format(currentTime) + "],maxday=[" + maxLoopDay + "]");
            liveDataRecordCalender.postValue(firstReqCalendar);
            return;
        }

        // 这里需要对mCloudIndexMap缓存过的时间进行筛选
        Iterator<Long> itTime = dateList.iterator();
        // Days already in the cache are not requested again, so repeated calls only fetch new
        // days.
        while (itTime.hasNext()) {
            Long time = itTime.next();
            String key = getCloudIndexKey(deviceId, time);
            PwModAlarmIndex alarmIndex = mCloudIndexMap.get(key);
            if (alarmIndex != null) {
                itTime.remove(); // 缓存过
            }
        }

        if (!dateList.isEmpty()) {
            final int listSize = dateList.size();
            // The latch counts one per requested day, so the final calendar is built only after
            // every task has stored its result or failed.
            final CountDownLatch countDownLatch = new CountDownLatch(listSize);

            for (final Long time : dateList) {
                Runnable getVideoListTask = new Runnable() {
                    @Override
                    public void run() {
                        PwModAlarmIndex result = PwSdkManager.getInstance().getIpcCloudAlarmIndex(deviceId, time);
                        if (result != null) {
                            String key = getCloudIndexKey(deviceId, time);
                            mCloudIndexMap.put(key, result);
                        }
                        // While the count still equals the list size no task has counted down, so
                        // this posts an early calendar as soon as the first reply arrives.
                        if (countDownLatch.getCount() == listSize) {
                            // 第一次结束后
                            RecordCalendar recordCalendar = newCloudRecordCalender(deviceId, year, month, startOfCurrentDay, maxLoopDay);
                            liveDataRecordCalender.postValue(recordCalendar);
                        }
                        LogUtil.i("[" + TAG + "]requestGetCloudRecordCalender: req day=[" + TimeFormatUtil.formatDateTime(time) + "] ret=[" + result + "]");
                        countDownLatch.countDown();
                    }
                };

                String taskName = "GetCloudIndex-" + time;
                ThreadExeUtil.execGlobal(taskName, getVideoListTask);
            }

            try {
                // An interrupt only prints the stack trace, and the final calendar is then built
                // from whatever the cache holds.
                countDownLatch.await();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }

        RecordCalendar calenderFinal = newCloudRecordCalender(deviceId, year, month, startOfCurrentDay, maxLoopDay);
        LogUtil.d("[" + TAG + "]requestGetCloudRecordCalender: return = [" + calenderFinal + "]");
        liveDataRecordCalender.postValue(calenderFinal);
    }

    /**
     * 组装某个月的全部时间,注意0代表全没有
     */
    public RecordCalendar newCloudRecordCalender(int deviceId, int year, int month, long startOfDayTime, int maxLoopDay) {
        // Array slot day - 1 holds 1 when the cached index for that day has a last record time
        // above 0. Days without a cached index, or outside the window, stay 0.
        RecordCalendar calendar = new RecordCalendar();
        calendar.setDeviceId(deviceId);
        calendar.setYear(year);
        calendar.setMonth(month);
        final byte[] every = new byte[32];

        //**************************************************************************************************************
        //
        //  parse record calendar
        //
        //**************************************************************************************************************
        Calendar dateCalendar = Calendar.getInstance();
        dateCalendar.set(Calendar.HOUR_OF_DAY, 0);
        dateCalendar.set(Calendar.MINUTE, 0);
        dateCalendar.set(Calendar.SECOND, 0);
        dateCalendar.set(Calendar.MILLISECOND, 0);

        // Unlike the request loop this walks up from day 1, so it stops at the first future day or
        // at a day that rolled into the next month.
        for (int day = 1; day <= 31; day++) {
            dateCalendar.set(Calendar.YEAR, year);
            dateCalendar.set(Calendar.MONTH, month - 1);
            dateCalendar.set(Calendar.DAY_OF_MONTH, day);
            // 某一天的开始时间
            long dayTime = dateCalendar.getTimeInMillis();

            if (dayTime > startOfDayTime) { // 时间大于今天的时间
                break;// 后面就不用检查了
            }
            long deltaMilli = startOfDayTime - dayTime;
            // Days older than the window are skipped, not ended on, because later days in the
            // month may still be inside it.
            if (deltaMilli > TimeUnit.DAYS.toMillis(maxLoopDay)) { // 超出循环天数，跳过这一天
                continue;
            }
            int calYear = dateCalendar.get(Calendar.YEAR);
            int calMonth = dateCalendar.get(Calendar.MONTH) + 1;
            if (calYear != year || calMonth != month) {
                break; // 不是同一年月
            }
            String key = getCloudIndexKey(deviceId, dayTime);
            PwModAlarmIndex index = mCloudIndexMap.get(key);
            if (index != null) {
                long lastTime = AlarmIndexUtil.getLastRecordTime(index);
                if (lastTime > 0) {
                    // Example: a cached index for day 5 whose last record time is above 0 sets
                    // slot 4 to 1.
                    every[day - 1] = 1;
                } else {
                    every[day - 1] = 0;
                }
            }
        }
        calendar.setRecords(every);
        return calendar;
    }

}
