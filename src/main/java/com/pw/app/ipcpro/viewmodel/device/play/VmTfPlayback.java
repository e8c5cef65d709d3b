/*
 * Runs TF playback for one camera device and publishes the player state to the UI through LiveData
 * fields. initData sets the device and the selected start time and resets the new-day checker.
 * startPlay or loadPlayer then creates or adopts a player and starts the stream, and playbackSeek
 * either relocates the running stream or stops and restarts it. A media subscriber is registered
 * in the constructor and removed in onCleared; it handles SDK callbacks for the current device id
 * and feeds first-frame, stream-time, bitrate and card-state values into LiveData. Stream time
 * also drives the refresh of today's alarm index and the detection of playback crossing into a
 * later day, so much of the shared state is volatile or guarded by synchronized methods.
 */
package com.pw.app.ipcpro.viewmodel.device.play;

import com.pw.sqlite.util.LogUtil;
import base.lang.util.BooleanUtil;
import common.util.core.time.TimeFormatUtil;

import android.app.Application;
import android.os.SystemClock;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;

import com.pw.app.ipcpro.event.BasePlayEvent;
import com.pw.app.ipcpro.event.PlayControlEvent;
import com.pw.app.ipcpro.event.PlayStartEvent;
import com.pw.sdk.android.PwSdk;
import com.pw.sdk.android.PwSdkCb;
import com.pw.sdk.android.PwSdkManager;
import com.pw.sdk.android.biz.AlarmIndexUtil;
import com.pw.sdk.android.biz.BizFirmwareAbility;
import com.pw.sdk.android.device.DeviceManager;
import com.pw.sdk.android.ext.saveloader.BizFileUtil;
import com.pw.sdk.android.ext.saveloader.sp.BizSpConfig;
import com.pw.sdk.android.ext.stream.PwPlayManager;
import com.pw.sdk.android.ext.workflow.WorkFlowStream;
import com.pw.sdk.android.init.AppClient;
import com.pw.sdk.android.player.PwSdkPlayerManager;
import com.pw.sdk.android.thread.ThreadExeUtil;
import com.pw.sdk.core.jni.RecordCalendar;
import com.pw.sdk.core.model.PwDevice;
import com.pw.sdk.core.model.PwModAlarmIndex;
import com.pw.sdk.core.model.PwModAlarmItem;
import com.un.utilax.livedata.LiveDataSetDirect;

import java.util.Calendar;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

/**
 * View model holding the playback session for a single device at a time: mDeviceId, mDevice and
 * mTime are replaced together by initData, and every SDK callback is filtered against mDeviceId.
 */
public class VmTfPlayback extends AndroidViewModel {

    private static final String TAG = "VmTfPlayback";
    /**
     * Mirrors mTfCardAvailable; written only through setCardAvailable and initDataRequest, so
     * observers see the same first-known value that the field keeps.
     */
    private final LiveDataSetDirect<Boolean> mLiveDataTfCardAvailable = new LiveDataSetDirect<>();
    private final LiveDataSetDirect<Boolean> mLiveDataCloudPlanAvailable = new LiveDataSetDirect<>();
    private final LiveDataSetDirect<PwModAlarmIndex> liveDataTfIndex = new LiveDataSetDirect<>();
    private final LiveDataSetDirect<Long> mLiveDataAlarmTimeUpdated = new LiveDataSetDirect<>();
    private final LiveDataSetDirect<Integer> mLiveDataFirstFrame = new LiveDataSetDirect<>();
    public final LiveDataSetDirect<Long> mLiveDataStreamTime = new LiveDataSetDirect<>();
    public final LiveDataSetDirect<Integer> mLiveDataStreamBps = new LiveDataSetDirect<>();

    public final LiveDataSetDirect<BasePlayEvent> liveDataPlayEvent = new LiveDataSetDirect<>();
    private LiveDataSetDirect<Boolean> mLiveDataAudioEnabled = new LiveDataSetDirect<>();
    private LiveDataSetDirect<Boolean> mLiveDataUserCaptureResult = new LiveDataSetDirect<>();
    private final LiveDataSetDirect<Integer> mLiveDataRecordState = new LiveDataSetDirect<>();
    private final LiveDataSetDirect<Long> mLiveDataOnBackPressed = new LiveDataSetDirect<>();
    /**
     * Cache of record calendars keyed by getTfCalenderKey, e.g. device 12, channel 0, type 1 gives
     * "12_0_1"; entries are only added, so a calendar fetched once is reused for the life of this
     * view model.
     */
    private final ConcurrentHashMap<String, RecordCalendar> mRecordCalenderMap = new ConcurrentHashMap<>();
    public final LiveDataSetDirect<RecordCalendar> liveDataRecordCalender = new LiveDataSetDirect<>();
    public final LiveDataSetDirect<Integer> liveDataScaleType = new LiveDataSetDirect<>();
    /**
     * Default scale type, republished by initData so a newly bound device shows the last chosen
     * scale.
     */
    private int mScaleType = 1;
    public final LiveDataSetDirect<Boolean> liveDataPipEnabled = new LiveDataSetDirect<>();
    private boolean mPipEnabled = true;
    public final LiveDataSetDirect<Boolean> liveDataUnitEnabled = new LiveDataSetDirect<>();
    public LiveDataSetDirect<Boolean> liveDataWanVideoOutTime = new LiveDataSetDirect<>();
    public LiveDataSetDirect<Boolean> liveDataLocalPlayStop = new LiveDataSetDirect<>();
    public LiveDataSetDirect<Boolean> liveDataRecordExisted = new LiveDataSetDirect<>();
    public final LiveDataSetDirect<Boolean> liveDataShowRelogin = new LiveDataSetDirect<>();
    public final LiveDataSetDirect<Integer> liveDataSeiTfState = new LiveDataSetDirect<>();
    public final LiveDataSetDirect<Boolean> liveDataVerUnitSplit = new LiveDataSetDirect<>();//是否拆分竖屏设备的ui
    public final LiveDataSetDirect<Boolean> liveDataLandUnitSplit = new LiveDataSetDirect<>();//是否横屏设备的ui
    public final LiveDataSetDirect<String> liveDataFirmwareVersion = new LiveDataSetDirect<>();//设备固件版本

    private PwDevice mDevice;
    private boolean mUnitEnabled = true;
    private float mZoomTimes;
    /**
     * elapsedRealtime stamp of the last playback start, compared in onPlayStopBySdk against the
     * 4.5 minute limit.
     */
    private long mLastInitTime;
    /**
     * elapsedRealtime stamp of a pending stream relocation, or 0 once the stream has reached the
     * target; isWaitRelocateStream treats the 5 seconds after the stamp as waiting.
     */
    private long mWaitRelocateStream = 0;
    private int mPlayMode;
    private long mRecordingTime;
    private final Object mObjLock = new Object();
    /**
     * Device whose player was created by setupStreamHandler or adopted by loadPlayer, 0 when none;
     * startPlay compares it with mDeviceId to decide whether the player must be rebuilt.
     */
    private volatile int mSetupedDeviceId;
    private volatile int mStartedDeviceId;
    private int mDeviceId;
    /**
     * Three states: null means not yet known; once set by setCardAvailable the value sticks, and
     * only initDataRequest may replace a value that is not true.
     */
    private volatile Boolean mTfCardAvailable;
    private volatile boolean mRecordExisted = true;
    private volatile Boolean mCloudPlanAvailable;
    /**
     * Selected playback start in epoch milliseconds; used as the restart position, the thumbnail
     * timestamp, the relocation target and the reference for same-day checks.
     */
    private volatile long mTime;
    private boolean mSwitchPlayMode;
    /**
     * Set to false after the first channel-0 first frame and never set back, so at most one
     * thumbnail capture per view model.
     */
    private boolean needThumtail = true;
    private volatile boolean mPaused;
    private volatile boolean mPlayStarted;
    /**
     * Set when the SDK stops the stream and cleared by startPlayback; while set, playbackSeek
     * restarts instead of relocating.
     */
    private volatile boolean mStreamDisconnected;
    /**
     * Busy flag so only one today-index refresh task runs at a time; the task clears it on every
     * exit path.
     */
    private volatile boolean mUpdateTodayTfIndex;
    private volatile long mLastCheckIndexTime;
    /**
     * Epoch time of the newest recording in today's index, moved forward only by postTfIndex and
     * kept at least 60 s behind the current time.
     */
    private volatile long mTodayLastIndexTime;
    //切换到未来时间的数据
    private volatile boolean mChangeToNewDay = false;
    public final LiveDataSetDirect<Boolean> liveDataChangeToNewDay = new LiveDataSetDirect<>();

    /**
     * Callbacks arrive on SDK threads, hence postValue for most LiveData updates and the volatile
     * fields read here.
     */
    private PwSdkCb.PwMediaSubscriber mMediaSubscriber = new PwSdkCb.EmptyMediaSubscriber() {
        @Override
        public void onFirstFramePacket(int devId, int chn) {
            LogUtil.d("[VmTfPlayback]onFirstFramePacket() called with: dev = [" + devId + "], chn = [" + chn + "]");
            super.onFirstFramePacket(devId, chn);
            // Only the current device marks the card available and raises first-frame and
            // play-start events.
            if (devId == mDeviceId) {
                setCardAvailable(true);
                mLiveDataFirstFrame.setValueDirect(devId);
                liveDataPlayEvent.postValue(new PlayStartEvent(devId, chn));//回放
            }

            // The thumbnail check is outside the device filter; the file is named by mTime so the
            // image matches the selected time, and the flag is cleared even when mTime is not
            // positive and no capture runs.
            if (needThumtail && chn == 0) {
                String userName = AppClient.getInstance(getApplication()).getUserName();
                long time = mTime;
                if (time > 0) {
                    PwSdk.PwModuleMedia.capture(
                            devId,
                            0,
                            BizFileUtil.getAlarmThumbnailFullPath(getApplication(), userName, devId, time),//设置时间后请求截图需要设置为设置的时间
                            true,
                            false);
                }
                needThumtail = false;
            }

        }

        @Override
        public void onLocalPlayStop(int devId) {
            super.onLocalPlayStop(devId);
            // The post is delayed by sleeping one second on a background thread, which is why
            // postValue is used rather than a direct set.
            ThreadExeUtil.execGlobal("LocalPlayStop", new Runnable() {
                @Override
                public void run() {
                    ThreadExeUtil.sleep(1000);
                    liveDataLocalPlayStop.postValue(true);
                }
            });
        }

        @Override
        public void onPlayStopBySdk(int devId) {
            super.onPlayStopBySdk(devId);
            if (devId != mDeviceId) {
                return;
            }
            long now = SystemClock.elapsedRealtime();
            mStreamDisconnected = true;
            // 4 * 60 * 1000 + 30 * 1000 = 270000 ms, so a stop more than 4.5 minutes after the
            // last start is reported as a WAN video timeout, but never in local mode.
            if (now - mLastInitTime > 4 * 60 * 1000 + 30 * 1000 && !PwSdk.PwModuleSystem.isLocalMode()) {
                liveDataWanVideoOutTime.postValue(true);
            }
        }

        @Override
        public void onSeiTfState(int deviceId, int chn, int state) {
            super.onSeiTfState(deviceId, chn, state);
            // State 0 is dropped; every other state for the current device is logged and posted.
            if (deviceId == mDeviceId && state != 0) {
                LogUtil.df("[%s]onSeiTfState value=%d", TAG, state);
                liveDataSeiTfState.postValue(state);
            }
        }

        @Override
        public void onStreamBps(int devId, int bps) {
            super.onStreamBps(devId, bps);
            if (devId == mDeviceId) {
                mLiveDataStreamBps.setValueDirect(bps);
            }
        }

        @Override
        public void onStreamTime(int devId, int chn, long time) {
            super.onStreamTime(devId, chn, time);
            if (devId != mDeviceId) {
                return;
            }
            // The relocation counts as done once the reported time is within 60 s of mTime, e.g.
            // mTime 10:00:00 and stream 10:00:45 gives 45000 < 60000 and clears the wait.
            if (mWaitRelocateStream > 0 && Math.abs(time - mTime) < 60 * 1000) {
                setWaitRelocateStream(false);
            }

            // The checker must see the time first, so isFutureDay and getPlayedDuration below
            // reflect this sample.
            mNewDayChecker.onReceivePlayTime(time);
            //从今天切换到了真正的未来
            if (!mChangeToNewDay && mNewDayChecker.isFutureDay() && mNewDayChecker.getPlayedDuration() >= 5) {
                final long recorderTime = time;
                LogUtil.d("[VmTfPlayback]onStreamTime() dev = [" + devId + "], chn = [" + chn +
                        "] ChangeToNewDay time=[" + TimeFormatUtil.formatTime(recorderTime) + "]");
                if (!mChangeToNewDay) {
                    // Set before the async load so later stream times do not start a second load
                    // while this one runs.
                    mChangeToNewDay = true;
                    ThreadExeUtil.execGlobal("LoadNewDayIndex", new Runnable() {
                        @Override
                        public void run() {
                            // Loads the index for the new day by the time that triggered the
                            // switch, cache first and then the device.
                            final PwModAlarmIndex lastIndex = findTfIndex(devId, recorderTime);
                            LogUtil.d("[VmTfPlayback]onStreamTime LoadNewDayIndex=" + (lastIndex == null ? "fail" : "success"));
                            if (lastIndex == null) {
                                //如果返回的数据时这个天数为null，则不可以切换到未来天数
                                mChangeToNewDay = false;
                            } else {
                                liveDataChangeToNewDay.postValue(true);
                            }
                        }
                    });
                }
            }

            mLiveDataStreamTime.setValueDirect(time);
            // Runs on every stream time; checkUpdateTfIndex itself throttles the actual refresh.
            checkUpdateTfIndex(time);
        }
    };

    private boolean mAudioEnabled = true;

    private final NewDayPlaybackChecker mNewDayChecker = new NewDayPlaybackChecker();

    public VmTfPlayback(@NonNull Application application) {
        super(application);

        mAccount = AppClient.getInstance(application).getUserName();
        PwSdk.PwModuleSubscriber.registerMediaSubscriber(mMediaSubscriber);
        liveDataVerUnitSplit.postValue(false);
        liveDataLandUnitSplit.postValue(true);
    }

    /**
     * Picks a refresh period from how far playback is ahead of today's newest indexed recording:
     * more than 40 s ahead checks every 2 s, up to 40 s ahead every 20 s, at or behind never; e.g.
     * index 10:00:00 with stream 10:00:50 gives 50000 > 40000, so 2 s.
     */
    private void checkUpdateTfIndex(final long streamTime) {
        final long period;
        if (streamTime - mTodayLastIndexTime > 40000) {
            //每2秒检测一次
            period = 2000;
        } else if (streamTime > mTodayLastIndexTime) {
            //每20秒检测一次
            period = 20000;
        } else {
            return;
        }
        final long now = System.currentTimeMillis();
        // Integer division by 60000 compares whole minutes, so nothing is fetched while the newest
        // indexed recording is already in the current wall-clock minute.
        if (mTodayLastIndexTime / 60000 == now / 60000) {
            return;
        }
        final long elapsedRealtime = SystemClock.elapsedRealtime();
        if (elapsedRealtime - mLastCheckIndexTime < period) {
            return;
        }
        // The stamp is taken before the busy check, so the throttle period also applies while a
        // previous task is still running.
        mLastCheckIndexTime = elapsedRealtime;
        if (mUpdateTodayTfIndex) {
            return;
        }

        mUpdateTodayTfIndex = true;
        final String strTime = TimeFormatUtil.formatTime(streamTime);
        LogUtil.d("[VmTfPlayback]checkUpdateTfIndex() begin. streamTime = [" + strTime + "]," +
                "index=[" + TimeFormatUtil.formatTime(mTodayLastIndexTime) + "]");
        ThreadExeUtil.execGlobal("UpdateTfIndex", new Runnable() {
            @Override
            public void run() {
                // Fetches the index for today by the current time, not by the stream time.
                final long now = System.currentTimeMillis();
                final PwModAlarmIndex index = PwSdkManager.getInstance()
                        .getIpcTfAlarmIndex(mDeviceId, now);
                if (index == null) {
                    // Clearing the busy flag on a null result lets the next throttled check retry.
                    mUpdateTodayTfIndex = false;
                    LogUtil.d("[VmTfPlayback]checkUpdateTfIndex() end. streamTime = [" + strTime + "] index is null.");
                    return;
                }
                // The index is posted only when the selected time falls on today, so a day shown
                // for another date is not replaced by today's index.
                final boolean sameDay = TimeFormatUtil.isSameDay(now, mTime);
                if (sameDay) {
                    postTfIndex(index);
                }
                mUpdateTodayTfIndex = false;

                LogUtil.d("[VmTfPlayback]checkUpdateTfIndex() end. streamTime = [" + strTime + "] " +
                        "sameDay=[" + sameDay + "].");
            }
        });
    }

    @NonNull
    private String getTfCalenderKey(int devId, int chn, int recordType) {
        return devId + "_" + chn + "_" + recordType;
    }

    /**
     * Creates the player with the stored decode type and applies the current audio setting,
     * recording the device so releaseStreamHandler() knows what to destroy.
     */
    private synchronized void setupStreamHandler(int devId) {
        mSetupedDeviceId = devId;
        final int videoDecodeType = BizSpConfig.getVideoDecodeType(getApplication());
        PwPlayManager.getInstance().createPlayer(devId, videoDecodeType);
        PwSdk.PwModuleMedia.setAudioEnable(devId, mAudioEnabled);
    }

    /**
     * Clearing mStreamDisconnected re-enables relocation in playbackSeek; rotation is 90 for
     * vertical devices and 0 otherwise.
     */
    private synchronized void startPlayback(int devId, long time) {
        mStartedDeviceId = devId;
        mStreamDisconnected = false;
        PwPlayManager.getInstance().startTfPlayback(devId, time);
        PwPlayManager.getInstance().setStreamRotation(devId, getDisplayAngle());
    }

    /**
     * Only the stream is stopped here; the player stays created until releaseStreamHandler.
     */
    private synchronized void stopPlayback(int devId) {
        mStartedDeviceId = 0;
        PwPlayManager.getInstance().stopTfPlayback(devId);
    }

    /**
     * The field keeps the setting for initData to republish; the LiveData is posted so this may be
     * called from any thread.
     */
    public void changePipEnabled(boolean enabled) {
        mPipEnabled = enabled;
        liveDataPipEnabled.postValue(enabled);
    }

    public void changeScaleType(int scaleType) {
        mScaleType = scaleType;
        liveDataScaleType.postValue(scaleType);
    }

    public void changeUnitEnabled(boolean enabled) {
        mUnitEnabled = enabled;
        liveDataUnitEnabled.postValue(enabled);
    }

    /**
     * Keeps the given index when AlarmIndexUtil.transform(0, currentIndex) yields any items, and
     * otherwise falls back to the cached index after afterTime, which may be null.
     */
    public PwModAlarmIndex checkAndFindCardIndexAfterTimeFromCache(int devId, long afterTime,
                                                                   PwModAlarmIndex currentIndex) {
        final List<PwModAlarmItem> arrayList = AlarmIndexUtil.transform(0, currentIndex);
        final boolean localEmpty = arrayList == null || arrayList.isEmpty();
        if (!localEmpty) {
            return currentIndex;
        }
        return PwSdkManager.getInstance().findIpcTfAlarmIndexAfterTimeFromCache(devId, afterTime);
    }

    public void clearAlarmTimeUpdated() {
        mLiveDataAlarmTimeUpdated.clear();
    }

    public synchronized void clearMediaCache(int devId) {
        PwSdk.PwModuleMedia.clearMediaCache(devId);
    }

    public void clearOnBackPressed() {
        mLiveDataOnBackPressed.clear();
    }

    public void clearUserCaptureResult() {
        mLiveDataUserCaptureResult.clear();
    }

    /**
     * Tries the cached index first and asks the device only on a cache miss; the result may still
     * be null, and onStreamTime calls this from a background task.
     */
    public PwModAlarmIndex findTfIndex(int devId, long time) {
        PwModAlarmIndex index = PwSdkManager.getInstance()
                .getIpcTfAlarmIndexFromCache(devId, time);
        if (index == null) {
            index = PwSdkManager.getInstance()
                    .getIpcTfAlarmIndex(devId, time);
        }
        LogUtil.d("[VmTfPlayback]findTfIndex() called with: dev = [" + devId + "] index=[" + index + "]");
        return index;
    }

    public Boolean getCloudPlanAvailable() {
        return mCloudPlanAvailable;
    }

    /**
     * Returns an upper bound for playback on the day of time: min(now - 100 s, time), lowered to
     * the last record time when the published index is for that day, e.g. now 12:00:00 and time
     * 12:30 give 11:58:20, and a last record at 11:50:00 gives 11:50:00.
     */
    public long getDayLastIndexTime(final long time) {
        final PwModAlarmIndex index = liveDataTfIndex.getValue();
        long max = Math.min(System.currentTimeMillis() - 100000, time);
        if (index == null) {
            return max;
        }

        final Calendar calTemp = Calendar.getInstance();
        // The index month is 1-based and Calendar months are 0-based, hence the minus one; the
        // time of day left in calTemp does not affect isSameDay.
        calTemp.set(index.getYear(), index.getMonth() - 1, index.getDay());
        final boolean sameDay = TimeFormatUtil.isSameDay(calTemp.getTimeInMillis(), time);
        if (!sameDay) {
            return max;
        }
        final long lastRecordTime = AlarmIndexUtil.getLastRecordTime(index);
        // A zero last record time means no usable recording, so only the time bound applies.
        if (lastRecordTime == 0) {
            return max;
        }
        return Math.min(max, lastRecordTime);
    }

    public PwDevice getDevice() {
        return mDevice;
    }

    public int getDeviceId() {
        return mDeviceId;
    }

    public String getDeviceName() {
        if (mDevice != null) {
            return mDevice.getDeviceName();
        }
        return null;
    }

    /**
     * Used as the stream rotation in startPlayback; with no device bound the angle is 0.
     */
    public int getDisplayAngle() {
        if (mDevice == null) {
            return 0;
        }
        return mDevice.isVer() ? 90 : 0;
    }

    public void getFirmwareVersion() {
        // Cached version first, device request if empty; the result, possibly empty, is posted
        // from the background thread.
        ThreadExeUtil.execGlobal("GetFirmware", new Runnable() {
            @Override
            public void run() {
                String version = PwSdkManager.getInstance().getDeviceFirmwarePureVersionFromCache(mDeviceId);
                if (TextUtils.isEmpty(version)) {
                    version = PwSdkManager.getInstance().getDeviceFirmwarePureVersion(mDeviceId);
                }
                liveDataFirmwareVersion.postValue(version);
            }
        });
    }

    public NewDayPlaybackChecker getNewDayChecker() {
        return mNewDayChecker;
    }

    public int getPlayMode() {
        return mPlayMode;
    }

    public Integer getRecordState() {
        return mLiveDataRecordState.getValue();
    }

    public long getRecordingTime() {
        return mRecordingTime;
    }

    public int getScaleType() {
        return mScaleType;
    }

    public Boolean getTfCardAvailable() {
        return mTfCardAvailable;
    }

    public long getTime() {
        return mTime;
    }

    public float getZoomTimes() {
        return mZoomTimes;
    }

    /**
     * Returns false and changes nothing when device is null; otherwise binds the device and time
     * and republishes the display settings, without starting playback.
     */
    public boolean initData(PwDevice device, long time) {
        if (device == null) {
            LogUtil.w("[VmTfPlayback]start() info is null.");
            return false;
        }
        final String tempTime = TimeFormatUtil.formatTime(time);
        int deviceId = device.getDeviceId();
        // Device, time and the checker reset are changed together under the lock so the new-day
        // detection never compares against the previous selected time.
        synchronized (mObjLock) {
            mDeviceId = deviceId;
            mDevice = device;
            mTime = time;
            //重新初始化后要重置检测对象
            mNewDayChecker.reset();
            mNewDayChecker.updateSelectedTime(mTime);
            mChangeToNewDay = false;
        }

        LogUtil.d("[VmTfPlayback]initData() dev=[" + deviceId + "],mac=[" + device.getMac() + "] time=[" + tempTime + "].");
        mLiveDataAudioEnabled.setValueDirect(mAudioEnabled);
        liveDataPipEnabled.postValue(mPipEnabled);
        liveDataScaleType.postValue(mScaleType);
        liveDataUnitEnabled.postValue(mUnitEnabled);
        // The requested time is announced as an alarm-time update so observers can move to it.
        mLiveDataAlarmTimeUpdated.postValue(time);
        return true;
    }

    /**
     * Runs in the background: publishes the cached cloud-plan state, then checks the card and
     * fetches the live cloud-plan state only when the card is not available.
     */
    public void initDataRequest() {
        ThreadExeUtil.execGlobal(TAG + "-initDataRequest", new Runnable() {
            @Override
            public void run() {
                mCloudPlanAvailable = PwSdkManager.getInstance()
                        .checkCloudPlanAvailableFromCache(mDeviceId);
                mLiveDataCloudPlanAvailable.postValue(mCloudPlanAvailable);

                final Boolean tfCardAvailable = PwSdkManager.getInstance()
                        .checkTfCardAvailable(mDeviceId);
                // A card already known to be available, e.g. from a first frame, is not downgraded
                // by this check.
                if (!BooleanUtil.isTrue(mTfCardAvailable)) {
                    mTfCardAvailable = tfCardAvailable;
                }
                mLiveDataTfCardAvailable.setValueDirect(mTfCardAvailable);
                // 获取云存服务
                if (BooleanUtil.isTrue(mTfCardAvailable)) {
                    return;
                }

                mCloudPlanAvailable = PwSdkManager.getInstance().checkCloudPlanAvailable(mDeviceId);
                mLiveDataCloudPlanAvailable.setValueDirect(mCloudPlanAvailable);
            }
        });
    }

    public Boolean isAudioEnabled() {
        return mAudioEnabled;
    }

    public boolean isChangeToNewDay() {
        return mChangeToNewDay;
    }

    public boolean isDeviceVer() {
        if (mDevice == null) {
            return false;
        }
        return mDevice.isVer();
    }

    /**
     * Asks for per-channel readiness only when the stream workflow is in state 4; any other state
     * gives false.
     */
    public boolean isLensStreamGet(int devId, int chn) {
        WorkFlowStream workFlowState = PwPlayManager.getInstance()
                .getStreamState(devId);

        LogUtil.i("[VmTfPlayback]isLensStreamGet: channel=" + chn + ",state=" + workFlowState.getCurrentState());

        if (workFlowState.getCurrentState() == 4) {
            return workFlowState.isChannelStreamReady(chn);
        }
        return false;
    }

    public boolean isPaused() {
        return mPaused;
    }

    public boolean isPipEnabled() {
        return mPipEnabled;
    }

    public boolean isPlayStarted() {
        return mPlayStarted;
    }

    public boolean isRecordExisted() {
        return mRecordExisted;
    }

    /**
     * Treats record state 2 as recording and a missing state as not recording.
     */
    public boolean isRecording() {
        Integer result = mLiveDataRecordState.getValue();
        if (result == null) {
            return false;
        }
        return result == 2;
    }

    public boolean isSwitchPlayMode() {
        return mSwitchPlayMode;
    }

    public boolean isTfCardAvailable() {
        return BooleanUtil.isTrue(mTfCardAvailable);
    }

    public boolean isUnitEnabled() {
        return mUnitEnabled;
    }

    public boolean isVerDevice(PwDevice device) {
        if (device == null) {
            return false;
        }
        return device.isVer();
    }

    public boolean isWaitRelocateStream() {
        return SystemClock.elapsedRealtime() - mWaitRelocateStream < 5000;
    }

    /**
     * Adopts a playback session already running for the device instead of starting one; if none is
     * running it only cleans up, and the caller has to use startPlay.
     */
    public synchronized void loadPlayer() {
        // An already started session is left untouched, so repeated calls are harmless.
        if (mPlayStarted) {
            return;
        }
        LogUtil.d("[VmTfPlayback]loadPlayer() begin.dev=" + mDeviceId);

        final int dev = mDeviceId;
        final int playType = PwPlayManager.getInstance().getPlayType(dev);
        boolean started = PwPlayManager.getInstance().isStarted(dev);
        final boolean playerCreated = PwPlayManager.getInstance().isPlayerCreated(dev);
        LogUtil.df("[%s]loadPlayer() dev=%d, type=%d,started=%b,created=%b",
                TAG, dev, playType, started, playerCreated);

        // Any running session whose play type is not 10 is stopped, so only a type-10 session is
        // carried over.
        if (playType != 10 && started) {
            PwPlayManager.getInstance().stopPlay(dev);
            LogUtil.d("[VmTfPlayback]loadPlayer() stopPlay.dev=" + mDeviceId);
            started = false;
        }

        if (!started) {
            if (playerCreated) {
                // With nothing running, a leftover player is destroyed so startPlay later creates
                // a fresh one.
                releaseStreamHandler(dev);
                LogUtil.d("[VmTfPlayback]loadPlayer() releaseStreamHandler.dev=" + mDeviceId);
            }
            LogUtil.d("[VmTfPlayback]loadPlayer() end, not started.");
            return;
        }
        if (playerCreated) {
            // A player that already exists is adopted by recording its device and reapplying the
            // audio setting instead of creating another.
            mSetupedDeviceId = dev;
            PwSdk.PwModuleMedia.setAudioEnable(dev, mAudioEnabled);
        } else {
            setupStreamHandler(dev);
            LogUtil.d("[VmTfPlayback]loadPlayer() setupStreamHandler.dev=" + mDeviceId);
        }
        mPlayStarted = true;
        mLastInitTime = SystemClock.elapsedRealtime();
        liveDataPlayEvent.postValue(new PlayControlEvent(dev));
        // Replays first-frame events for channels that were ready before this view model
        // subscribed.
        updateStreamState(dev);
        LogUtil.d("[VmTfPlayback]loadPlayer() end");
    }

    public void observeAlarmTimeUpdated(@NonNull LifecycleOwner lifecycleOwner, @NonNull Observer<Long> observer) {
        mLiveDataAlarmTimeUpdated.observe(lifecycleOwner, observer);
    }

    public void observeAudioEnabled(@NonNull LifecycleOwner lifecycleOwner, @NonNull Observer<Boolean> observer) {
        mLiveDataAudioEnabled.observe(lifecycleOwner, observer);
    }

    public void observeCloudPlanAvailable(@NonNull LifecycleOwner lifecycleOwner, @NonNull Observer<Boolean> observer) {
        mLiveDataCloudPlanAvailable.observe(lifecycleOwner, observer);
    }

    public void observeFirstFrame(@NonNull LifecycleOwner lifecycleOwner, @NonNull Observer<Integer> observer) {
        mLiveDataFirstFrame.observe(lifecycleOwner, observer);
    }

    public void observeOnBackPressed(@NonNull LifecycleOwner lifecycleOwner, @NonNull Observer<Long> observer) {
        mLiveDataOnBackPressed.observe(lifecycleOwner, observer);
    }

    public void observeRecordState(@NonNull LifecycleOwner lifecycleOwner, @NonNull Observer<Integer> observer) {
        mLiveDataRecordState.observe(lifecycleOwner, observer);
    }

    public void observeTfCardAvailable(@NonNull LifecycleOwner lifecycleOwner, @NonNull Observer<Boolean> observer) {
        mLiveDataTfCardAvailable.observe(lifecycleOwner, observer);
    }

    public void observeTfCardState(@NonNull LifecycleOwner lifecycleOwner, @NonNull Observer<Integer> observer) {
        liveDataSeiTfState.observe(lifecycleOwner, observer);
    }

    public void observeTfIndex(@NonNull LifecycleOwner lifecycleOwner, @NonNull Observer<PwModAlarmIndex> observer) {
        liveDataTfIndex.observe(lifecycleOwner, observer);
    }

    public void observeUserCaptureResult(@NonNull LifecycleOwner lifecycleOwner, @NonNull Observer<Boolean> observer) {
        mLiveDataUserCaptureResult.observe(lifecycleOwner, observer);
    }

    public void onBackPressed() {
        mLiveDataOnBackPressed.setValueDirect(System.currentTimeMillis());
    }

    private String mAccount;

    @Override
    protected void onCleared() {
        super.onCleared();
        // Unregistering stops SDK callbacks from reaching this cleared view model and its
        // LiveData.
        PwSdk.PwModuleSubscriber.unregisterMediaSubscriber(mMediaSubscriber);
    }

    /**
     * Parses "H:M:S" into three ints; missing or unparsable parts become 0 and extra parts are
     * ignored, e.g. "12: 5" gives [12, 5, 0], "aa:30:15:9" gives [0, 30, 15], and null or empty
     * gives [0, 0, 0].
     */
    public int[] parseTime(String time) {
        final int[] arrayTime = new int[]{0, 0, 0};
        if (!TextUtils.isEmpty(time)) {
            final String[] split = time.split(":");
            for (int i = 0; i < arrayTime.length; i++) {
                int content = 0;
                if (i < split.length) {
                    String contentTemp = split[i];
                    if (!TextUtils.isEmpty(contentTemp)) {
                        try {
                            // Parts are trimmed so spaces around a number are accepted; a
                            // NumberFormatException is caught and logged, leaving that part 0.
                            content = Integer.parseInt(contentTemp.trim());
                        } catch (Exception e) {
                            LogUtil.e("[VmTfPlayback]parseTime: " + contentTemp + " fail.", e);
                        }
                    }
                }
                arrayTime[i] = content;
            }
        }
        return arrayTime;
    }

    /**
     * Pause, resume and stop are synchronized with startPlay so mPaused and the player calls stay
     * in step.
     */
    public synchronized void pause() {
        mPaused = true;
        PwPlayManager.getInstance().pausePlay(mDeviceId);
    }

    /**
     * A time of zero or less stops playback; otherwise the running stream is moved in place when
     * it is in state 4, not disconnected and the firmware supports it, and restarted in all other
     * cases.
     */
    public void playbackSeek(long time) {
        if (time <= 0) {
            stopPlay();
            return;
        }

        final PwDevice device = mDevice;
        final String firmwareVersion = PwSdkManager.getInstance()
                .getDeviceFirmwarePureVersionFromCache(mDeviceId);

        final WorkFlowStream workFlowState = PwPlayManager.getInstance().getStreamState(mDeviceId);
        boolean relocate = 4 == workFlowState.getCurrentState()
                && !mStreamDisconnected && BizFirmwareAbility.isSupportTfPlaybackChange(device, firmwareVersion);
        LogUtil.d("[VmTfPlayback]playbackSeek() time = [" + TimeFormatUtil.formatTime(time) + "], relocate=[" + relocate + "]");
        if (relocate) {
            PwSdkPlayerManager.getInstance().relocatePlayback(mDeviceId, time);
        } else {
            // The restart path plays from mTime as set by initData, not from the time argument.
            playbackSeekStupid();
        }
    }

    /**
     * Stops, waits 50 ms on the calling thread, then starts again from mTime.
     */
    public void playbackSeekStupid() {
        stopPlay();
        ThreadExeUtil.sleep(50);
        startPlay();
    }

    /**
     * A positive last record time marks the card available; an index for today also advances
     * mTodayLastIndexTime, and the index is posted even when null.
     */
    public void postTfIndex(PwModAlarmIndex tfIndex) {
        if (tfIndex != null) {
            final long tfTime = AlarmIndexUtil.getLastRecordTime(0, tfIndex);
            if (tfTime > 0) {
                setCardAvailable(true);
            }

            final Calendar calendar = Calendar.getInstance();
            final boolean sameDay = calendar.get(Calendar.YEAR) == tfIndex.getYear()
                    && (calendar.get(Calendar.MONTH) + 1) == tfIndex.getMonth()
                    && calendar.get(Calendar.DATE) == tfIndex.getDay();

            if (sameDay) {
                // The mark only moves forward, and a recording time in the future is clamped to
                // one minute ago, e.g. now 10:00:00 with tfTime 10:02:00 stores 09:59:00.
                if (tfTime > mTodayLastIndexTime) {
                    if (tfTime > System.currentTimeMillis()) {
                        mTodayLastIndexTime = System.currentTimeMillis() - 60000;
                    } else {
                        mTodayLastIndexTime = tfTime;
                    }
                    LogUtil.d("[VmTfPlayback]postTfIndex() today last Index = [" + TimeFormatUtil.formatTime(tfTime) + "]");
                }
            }
        }
        liveDataTfIndex.postValue(tfIndex);
    }

    /**
     * Destroys whichever player was set up; mSetupedDeviceId becomes 0.
     */
    public synchronized void releaseStreamHandler() {
        releaseStreamHandler(mSetupedDeviceId);
    }

    public long relocateTfPlaybackTime(int devId, long time) {
        return AlarmIndexUtil.relocateTfPlaybackTime(devId, time);
    }

    /**
     * Serves a cached calendar when present; otherwise fetches on the calling thread, and only a
     * non-null result is cached and posted, so a failed fetch is retried next time.
     */
    public void requestGetTfRecordCalender(int devId, int chn, int recordType) {
        final String key = getTfCalenderKey(devId, chn, recordType);
        RecordCalendar calendar = mRecordCalenderMap.get(key);
        if (calendar != null) {
            LogUtil.d("[VmTfPlayback]requestGetTfRecordCalender() key=" + key + " use cache.");
            liveDataRecordCalender.postValue(calendar);
            return;
        }
        calendar = PwSdkManager.getInstance().getAlarmCalendar(devId, chn, recordType);
        if (calendar != null) {
            mRecordCalenderMap.put(key, calendar);
            liveDataRecordCalender.postValue(calendar);
        }
    }

    public synchronized void resume() {
        mPaused = false;
        PwPlayManager.getInstance().resumePlay(mDeviceId);
    }

    public void sendAlarmTimeUpdated(long time) {
        mLiveDataAlarmTimeUpdated.setValueDirect(time);
    }

    /**
     * Stores, applies to the current device and publishes the setting; the stored value is also
     * applied whenever a player is created or adopted.
     */
    public void setAudioEnabled(boolean enabled) {
        LogUtil.d("[VmTfPlayback]setAudioEnabled() called with: enabled = [" + enabled + "]");
        mAudioEnabled = enabled;
        PwSdk.PwModuleMedia.setAudioEnable(mDeviceId, enabled);
        mLiveDataAudioEnabled.setValueDirect(enabled);
    }

    /**
     * Once a value is known, any different value is ignored, e.g. true followed by false keeps
     * true; the same value passes and is republished.
     */
    public void setCardAvailable(boolean available) {
        // 如果已有有效的状态，则需要刷新状态时，不允许出现状态不一致的情况。
        if (mTfCardAvailable != null && !available == mTfCardAvailable) {
            return;
        }
        mTfCardAvailable = available;

        mLiveDataTfCardAvailable.setValueDirect(available);
    }

    public void setChangeToNewDay(boolean changeToNewDay) {
        mChangeToNewDay = changeToNewDay;
    }

    public void setPlayMode(int playMode) {
        mPlayMode = playMode;
    }

    public void setRecordExisted(boolean recordExisted) {
        mRecordExisted = recordExisted;
    }

    public void setRecordingTime(long recordingTime) {
        mRecordingTime = recordingTime;
    }

    public void setSwitchPlayMode(boolean switchPlayMode) {
        mSwitchPlayMode = switchPlayMode;
    }

    /**
     * Enabling stamps the current elapsedRealtime; disabling resets it to 0, which onStreamTime
     * does once the stream reaches mTime.
     */
    public void setWaitRelocateStream(boolean enabled) {
        if (enabled) {
            mWaitRelocateStream = SystemClock.elapsedRealtime();
        } else {
            mWaitRelocateStream = 0;
        }
    }

    public void setZoomTimes(float zoomTimes) {
        mZoomTimes = zoomTimes;
    }

    /**
     * Looks the device up in the global data source by id rather than using mDevice; only a
     * low-power device that is not shared shows the battery, and an unknown id shows none.
     */
    public boolean showBattery(int deviceId) {
        PwDevice device = DeviceManager.getDataSource().getDevice(deviceId);
        if (device == null) {
            return false;
        }
        return device.isLowPower() && !device.isShared();
    }

    /**
     * Rebuilds the player when it belongs to another device, releasing the old one first, then
     * starts playback from mTime, stamps mLastInitTime for the timeout check and replays first
     * frames for ready channels.
     */
    public synchronized void startPlay() {
        mPlayStarted = true;
        int deviceId = this.mDeviceId;
        long time = this.mTime;
        if (deviceId != mSetupedDeviceId) {
            if (mSetupedDeviceId != 0) {
                releaseStreamHandler(mSetupedDeviceId);
            }
            setupStreamHandler(deviceId);
        }
        mPaused = false;
        startPlayback(deviceId, time);
        mLastInitTime = SystemClock.elapsedRealtime();
        liveDataPlayEvent.postValue(new PlayControlEvent(deviceId));
        updateStreamState(deviceId);
    }

    /**
     * Clears both flags before stopping so isPlayStarted and isPaused read false during and after
     * the stop.
     */
    public synchronized void stopPlay() {
        mPlayStarted = false;
        mPaused = false;
        stopPlayback(mDeviceId);
    }

    /**
     * 暂停恢复播放切换
     */
    public boolean switchPauseResume() {
        // Returns the paused state after the toggle.
        LogUtil.d("[VmTfPlayback]changePausedAndResume() called");
        if (isPaused()) {
            resume();
        } else {
            pause();
        }
        return isPaused();
    }

    public void updateRecordState(int recordState) {
        // State 1 resets the recording time before the new state is published.
        if (recordState == 1) {
            mRecordingTime = 0;
        }
        mLiveDataRecordState.setValueDirect(recordState);
    }

    /**
     * In stream state 4, calls the subscriber's onFirstFramePacket directly for every ready
     * channel, using the lens count of mDevice or 1 when none, so an already flowing stream raises
     * the same events as a new one.
     */
    public void updateStreamState(int devId) {
        final WorkFlowStream workFlowState = PwPlayManager.getInstance().getStreamState(devId);

        if (workFlowState.getCurrentState() != 4) {
            return;
        }
        final int lensNum = mDevice != null ? mDevice.getLensNum() : 1;
        for (int chn = 0; chn < lensNum; chn++) {
            if (workFlowState.isChannelStreamReady(chn)) {
                mMediaSubscriber.onFirstFramePacket(devId, chn);
            }
        }
    }

    /**
     * Private overload; clears mSetupedDeviceId before destroying so startPlay will rebuild.
     */
    private synchronized void releaseStreamHandler(int devId) {
        mSetupedDeviceId = 0;
        PwPlayManager.getInstance().destroyPlayer(devId);
    }

    /**
     * 未来天回放功能的检测逻辑
     */
    public static class NewDayPlaybackChecker {
        /**
         * Length of a day in milliseconds, 86400000, used to test whether a play time leaves the
         * current played day.
         */
        public final static long ONE_DAY_MILLIS = TimeUnit.DAYS.toMillis(1);

        private final Object mObjLock = new Object();
        private long mSelectedTime;
        private long mPlayedTime;
        //用于处理回放结果，当准备实现检测逻辑前大于被选在时间，则标记当前天的零点时间，如果下一次大于当前天的时间，则表示未来天开始了
        private long mSelectedDayZeroTime;
        private long mPlayedDayZeroTime;
        /**
         * Number of distinct play times received since playback entered the current played day;
         * reset to 0 when a time falls on another day.
         */
        private int mPlayedDuration;

        public int getPlayedDuration() {
            return mPlayedDuration;
        }

        public long getPlayedTime() {
            return mPlayedTime;
        }

        /**
         * True once a play time lands on a day whose midnight is later than the selected day's
         * midnight.
         */
        public boolean isFutureDay() {
            return mPlayedDayZeroTime > mSelectedDayZeroTime;
        }

        public void onReceivePlayTime(long playTime) {
            // Repeated times, times before the selected time and any time before
            // updateSelectedTime has run are ignored.
            if (playTime == mPlayedTime) {
                return;
            }
            if (mSelectedTime == 0 || playTime < mSelectedTime) {
                return;
            }
            synchronized (mObjLock) {
                mPlayedTime = playTime;
                // A time outside [played day midnight, +1 day) starts a new day, e.g. selected
                // 23:59:50 on day D, play 00:00:03 on D+1 sets the played midnight to D+1 00:00
                // with duration 0, making isFutureDay true; the first accepted time always takes
                // this branch because the midnight starts at 0.
                if (playTime < mPlayedDayZeroTime || playTime >= mPlayedDayZeroTime + ONE_DAY_MILLIS) {
                    mPlayedDayZeroTime = TimeFormatUtil.getDayZeroCalendar(playTime).getTimeInMillis();
                    mPlayedDuration = 0;
                } else {
                    mPlayedDuration++;
                }
            }
        }

        /**
         * Called from initData before updateSelectedTime, so the next session starts with no
         * played day.
         */
        public void reset() {
            synchronized (mObjLock) {
                mSelectedTime = 0;
                mSelectedDayZeroTime = 0;
                mPlayedTime = 0;
                mPlayedDayZeroTime = 0;
                mPlayedDuration = 0;
            }
        }

        /**
         * Stores the selected time and its day's midnight as the reference for isFutureDay.
         */
        public void updateSelectedTime(long selectedTime) {
            synchronized (mObjLock) {
                mSelectedTime = selectedTime;
                mSelectedDayZeroTime = TimeFormatUtil.getDayZeroCalendar(mSelectedTime).getTimeInMillis();
            }
        }
    }
}
