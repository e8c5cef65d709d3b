/*
 * Tracks which device ids have a player, and drives player creation, live playback start and stop,
 * and teardown, queuing every player call onto the play manager's work thread. setupStreamHandler
 * records an id in a shared set and then queues createPlayer. When four ids are already held, it
 * first queues destruction of all of them and empties the set. releaseAllStreamHandler does that
 * same teardown on request. setDeviceId moves the current id into mLastDeviceId before storing the
 * new one.
 */
package com.pw.app.ipcpro.viewmodel.aidetection;

import com.pw.sqlite.util.LogUtil;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;

import com.pw.app.ipcpro.event.PlayStartEvent;
import com.pw.sdk.android.ext.saveloader.sp.BizSpConfig;
import com.pw.sdk.android.ext.stream.PwPlayManager;
import com.un.utilax.livedata.LiveDataSetDirect;

import java.util.HashSet;
import java.util.Set;

public class VmMonitorIdentify extends AndroidViewModel {
    private static final String TAG = "VmMonitorIdentify";

    private int mDeviceId;
    private int mLastDeviceId;
    /**
     * Device ids whose players have been created here; changes to it are made while holding its
     * own monitor.
     */
    private final Set<Integer> mHandlerDeviceIdSet = new HashSet<>();
    // 获取流数据
    public final LiveDataSetDirect<PlayStartEvent> liveDataGetStream = new LiveDataSetDirect<>();

    public VmMonitorIdentify(@NonNull Application application) {
        super(application);
    }
    public int getDeviceId() {
        return mDeviceId;
    }

    public int getLastDeviceId() {
        return mLastDeviceId;
    }

    public void releaseAllStreamHandler() {
        synchronized (mHandlerDeviceIdSet) {
            // A copy is handed over because the destroy loop runs later on the work thread, after
            // the clear below has already emptied the original.
            releaseStreamHandler(
                    new HashSet<>(mHandlerDeviceIdSet)
            );
            mHandlerDeviceIdSet.clear();
        }
    }

    public void releaseStreamHandler(final Set<Integer> handlerDeviceIdSet) {
        PwPlayManager.getInstance().runOnWorkThread(new Runnable() {
            @Override
            public void run() {
                for (int deviceId : handlerDeviceIdSet) {
                    LogUtil.logDebug("releaseStreamHandler() deviceId = " + deviceId);
                    PwPlayManager.getInstance().destroyPlayer(deviceId);
                }
            }
        });
    }

    public void setDeviceId(int deviceId) {
        LogUtil.logDebug("[VmMonitorIdentify]setDeviceId() called with: deviceId = [" + deviceId + "]");
        // For example, setDeviceId(7) then setDeviceId(9) leaves mDeviceId at 9 and mLastDeviceId
        // at 7.
        mLastDeviceId = mDeviceId;
        mDeviceId = deviceId;
    }

    public void setupStreamHandler(int deviceId) {
        // An id already held is not set up again, so createPlayer is queued at most once per id
        // until the set is cleared.
        if (mHandlerDeviceIdSet.contains(deviceId)) {
            LogUtil.logFormat("[%s]HandlerThread already exist. deviceId = %d", TAG, deviceId);
        } else {
            synchronized (mHandlerDeviceIdSet) {
                // at most 4 players at once: release all before adding another
                if (mHandlerDeviceIdSet.size() >= 4) {
                    releaseStreamHandler(
                            new HashSet<>(mHandlerDeviceIdSet)
                    );
                    mHandlerDeviceIdSet.clear();
                }
                mHandlerDeviceIdSet.add(deviceId);
            }

            PwPlayManager.getInstance().runOnWorkThread(new Runnable() {
                @Override
                public void run() {
                    int videoDecodeType = BizSpConfig.getVideoDecodeType(getApplication());
                    LogUtil.logDebug("setupStreamHandler() deviceId = " + deviceId);
                    PwPlayManager.getInstance().createPlayer(deviceId, videoDecodeType);
                }
            });
        }
    }

    public void startPlay(int deviceId) {
        PwPlayManager.getInstance().runOnWorkThread(new Runnable() {
            @Override
            public void run() {
                PwPlayManager.getInstance().startRealPlay(deviceId, 0);
            }
        });
    }

    public void stopPlay(int deviceId) {
        PwPlayManager.getInstance().runOnWorkThread(new Runnable() {
            @Override
            public void run() {
                PwPlayManager.getInstance().stopRealPlay(deviceId);
            }
        });
    }
}
