/*
 * Holds the player's shared play and stream state: a WorkFlowPlay with the selected device, play
 * state and alarm time, and a WorkFlowStream with stream state and ready channels, each mirrored
 * in a LiveData for observers. The fields are read and changed under the bytes monitor.
 * initPlayContext adopts the values the LiveData already hold or creates and posts new ones;
 * changeRealPlay, changeTfPlayback and changeCloudPlayback set the play state without posting,
 * while the notify methods publish. A separate LiveData carries capture events.
 */
package com.pw.sdk.android.ext.model.datarepo.device;

import com.pw.sqlite.util.LogUtil;
import common.debug.log.core.DebugLogger;
import common.util.core.time.TimeFormatUtil;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;

import com.pw.sdk.android.ext.event.BoolLiveEvent;
import com.pw.sdk.android.ext.workflow.WorkFlowPlay;
import com.pw.sdk.android.ext.workflow.WorkFlowStream;
import com.un.utilax.livedata.LiveDataSetDirect;

@Deprecated
public class DataRepoPlay {
    private static final String TAG = "DataRepoPlay";
    private volatile static DataRepoPlay sInstance;

    public static void clearInstance() {
        if (sInstance != null) {
            synchronized (DataRepoPlay.class) {
                if (sInstance != null) {
                    sInstance = null;
                }
            }
        }
    }

    public static DataRepoPlay getInstance() {
        if (sInstance == null) {
            synchronized (DataRepoPlay.class) {
                if (sInstance == null) {
                    sInstance = new DataRepoPlay();
                }
            }
        }
        return sInstance;
    }

    private LiveDataSetDirect<WorkFlowPlay> liveDataWorkFlowPlay = new LiveDataSetDirect<>();
    private LiveDataSetDirect<WorkFlowStream> liveDataWorkFlowStream = new LiveDataSetDirect<>();
    public final LiveDataSetDirect<BoolLiveEvent> liveDataCapture = new LiveDataSetDirect<>();

    private DataRepoPlay() {
    }

    private WorkFlowPlay mWorkFlowPlay = new WorkFlowPlay();
    private WorkFlowStream mWorkFlowStream = new WorkFlowStream();
    /**
     * Zero-length array used only as the monitor for the play and stream fields.
     */
    private final byte[] bytes = new byte[0];

    /**
     * Reads the value held by liveDataWorkFlowStream, or the mWorkFlowStream field while no value
     * has been delivered yet.
     */
    public int getCurrentStreamStatus() {
        WorkFlowStream stream = liveDataWorkFlowStream.getValue();
        if (stream == null) {
            synchronized (bytes) {
                stream = mWorkFlowStream;
            }
        }
        return stream.getCurrentState();
    }

    /**
     * 设置当前选中的设备id
     *
     * @param devId 设备id DeviceData#id
     */
    public void setSelectDeviceId(int devId) {
        DebugLogger.i("[DataRepoPlay]setSelectDeviceId dev=" + devId);
        synchronized (bytes) {
            mWorkFlowPlay.setSelectDeviceId(devId);
        }
    }

    /**
     * 获取当前选中的device id
     *
     * @return 设备id  DeviceData#id
     */
    public int getSelectDeviceId() {
        synchronized (bytes) {
            // Read under the monitor because initPlayContext may swap the object; 0 is returned
            // when no object is set.
            if (mWorkFlowPlay == null) {
                return 0;
            }
            return mWorkFlowPlay.getSelectDeviceId();
        }
    }

    @NonNull
    public WorkFlowPlay getWorkFlowPlay() {
        // Returned without the monitor; initPlayContext may later replace the field with the
        // LiveData's object, so a kept reference can differ from the current one.
        return mWorkFlowPlay;
    }

    /**
     * 同步通知进入实时视频播放
     */
    public void changeRealPlay() {
        synchronized (bytes) {
            // State 1 is the value updateStreamState compares playType against; no value is posted
            // here.
            mWorkFlowPlay.setCurrentState(1);
        }
        LogUtil.i("[DataRepoPlay]changeRealPlay");
    }

    /**
     * 同步通知进入sd卡回放
     *
     * @param time 时间戳，单位为毫秒
     */
    public void changeTfPlayback(long time) {
        synchronized (bytes) {
            // State 10 is stored with the alarm date in ms; nothing is posted.
            mWorkFlowPlay.setCurrentState(10);
            mWorkFlowPlay.setAlarmDate(time);
        }
        LogUtil.i("[DataRepoPlay]changeTfPlayback( " + time + " )." + TimeFormatUtil.formatTime(time));
    }

    /**
     * 同步通知进入云回放
     *
     * @param time 时间戳，单位为毫秒
     */
    public void changeCloudPlayback(long time) {
        synchronized (bytes) {
            // State 11 is stored with the time the same way; nothing is posted.
            mWorkFlowPlay.setCurrentState(11);
            mWorkFlowPlay.setAlarmDate(time);
        }
        LogUtil.i("[DataRepoPlay]changeCloudPlayback( " + time + " )." + TimeFormatUtil.formatTime(time));
    }

    /**
     * 从LiveData取回播放与stream状态，为空时创建默认值并发布
     */
    public void initPlayContext() {
        DebugLogger.i("[DataRepoPlay]initPlayContext");
        synchronized (bytes) {
            // Fields take the LiveData values, which may be null; since postValue delivers later
            // on the main thread, a value posted below is not yet readable through getValue, which
            // is why getCurrentStreamStatus falls back to the field.
            mWorkFlowPlay = liveDataWorkFlowPlay.getValue();
            mWorkFlowStream = liveDataWorkFlowStream.getValue();

            if (mWorkFlowPlay == null) {
                mWorkFlowPlay = new WorkFlowPlay();
                // A new play context starts with the current time as its alarm date.
                mWorkFlowPlay.setAlarmDate(System.currentTimeMillis());
                liveDataWorkFlowPlay.postValue(mWorkFlowPlay);
            }
            if (mWorkFlowStream == null) {
                mWorkFlowStream = new WorkFlowStream();
                liveDataWorkFlowStream.postValue(mWorkFlowStream);

                DebugLogger.i("liveDataWorkFlowStream  555555");
            }
        }
    }

    public void notifyPlayStateChange() {
        LogUtil.i("[DataRepoPlay]notifyPlayStateChange");
        synchronized (bytes) {
            liveDataWorkFlowPlay.refresh();
        }
    }

    public void notifyStreamState() {
        synchronized (bytes) {
            liveDataWorkFlowStream.refresh();

            DebugLogger.i("[DataRepoPlay]notifyStreamState");
        }
    }

    public void notifyStreamState(int state) {
        synchronized (bytes) {
            // The object held by the LiveData is changed in place and posted again, so observers
            // get the same instance with the new state.
            mWorkFlowStream.setCurrentState(state);

            liveDataWorkFlowStream.postValue(mWorkFlowStream);

            DebugLogger.i("[DataRepoPlay]notifyStreamState  state=" + state);
        }
    }


    public void notifyStreamGet(int chn) {
        synchronized (bytes) {
            // State 4 is set together with marking channel chn ready, then the same object is
            // posted.
            mWorkFlowStream.setCurrentState(4);
            mWorkFlowStream.updateChannelStreamReady(chn);

            liveDataWorkFlowStream.postValue(mWorkFlowStream);
            DebugLogger.i("[DataRepoPlay]notifyStreamGet chn=" + chn);
        }
    }

    public void observeWorkFlowPlay(@NonNull LifecycleOwner owner,
                                    @NonNull Observer<WorkFlowPlay> observer) {
        liveDataWorkFlowPlay.observe(owner, observer);
    }

    public void observeWorkFlowStream(@NonNull LifecycleOwner owner,
                                      @NonNull Observer<WorkFlowStream> observer) {
        liveDataWorkFlowStream.observe(owner, observer);
    }

    public void updateCaptureEvent() {
        // The existing event object is reused with its data set to true; a new one is built only
        // when none is held yet.
        BoolLiveEvent event = liveDataCapture.getValue();
        if (event == null) {
            event = new BoolLiveEvent(true);
        } else {
            event.setDataAndUpdate(true);
        }
        liveDataCapture.setValueDirect(event);
    }

    /*
     * 仅当播放类型与当前播放状态一致时，同步stream状态并标记全部通道就绪
     */

    public void updateStreamState(int playType, WorkFlowStream workFlowStream) {
        LogUtil.i("[DataRepoPlay]updateStreamState() called with: playType = [" + playType + "]");
        if (workFlowStream == null) {
            LogUtil.i("[DataRepoPlay]updateStreamState() called with: playType = [" + playType + "], state is null.");
            return;
        }
        // playType must equal the state set by changeRealPlay, changeTfPlayback or
        // changeCloudPlayback. On a match, the stream state is copied and channels 0 to 5 are
        // marked ready. This happens under the monitor but without posting, so observers
        // only see it on the next notify.
        synchronized (bytes) {
            if (playType != mWorkFlowPlay.getCurrentState()) {
                LogUtil.i("[DataRepoPlay]updateStreamState() called with: playType = [" + playType + "], type not equals.");
                return;
            }
            mWorkFlowStream.setCurrentState(workFlowStream.getCurrentState());
            for (int i = 0; i < 6; i++) {
                mWorkFlowStream.updateChannelStreamReady(i);
            }
        }
    }

}
