/*
 * Drives a live preview for one device while its alarm zones are edited. initData sets the device
 * id, and every later playback and sensor call reads that id. The four playback methods create,
 * start, stop and destroy the player, and each queues its work on PwPlayManager's work thread
 * rather than running it on the caller's thread. The video width and height are plain fields that
 * callers set and read. liveDataGetStream and liveDataAlarmZones are only exposed for others to
 * use; nothing in this class posts to them.
 */
package com.pw.app.ipcpro.viewmodel.device.setting;

import com.pw.sqlite.util.LogUtil;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;

import com.pw.app.ipcpro.event.PlayStartEvent;
import com.pw.sdk.android.PwSdk;
import com.pw.sdk.android.PwSdkManager;
import com.pw.sdk.android.ext.model.datarepo.device.DataRepoDevices;
import com.pw.sdk.android.ext.saveloader.sp.BizSpConfig;
import com.pw.sdk.android.ext.stream.PwPlayManager;
import com.pw.sdk.android.thread.ThreadExeUtil;
import com.pw.sdk.core.model.PwDevice;
import com.pw.sdk.core.model.PwModAlarmZone;
import com.un.utilax.livedata.LiveDataSetDirect;

import java.util.List;

/**
 * 报警区域设置
 */
public class VmAlarmZoneSetting extends AndroidViewModel {
    private static final String TAG = "VmAlarmZoneSetting";
    public final LiveDataSetDirect<PlayStartEvent> liveDataGetStream = new LiveDataSetDirect<>();
    public LiveDataSetDirect<List<PwModAlarmZone>> liveDataAlarmZones = new LiveDataSetDirect<>();
    /**
     * Set only by initData and 0 until then; all player and sensor calls target this id.
     */
    private int mDeviceId;
    /**
     * Kept for callers through the getter and setter; nothing in this class reads it.
     */
    private int videoHeight;
    private int videoWidth;

    public VmAlarmZoneSetting(@NonNull Application application) {
        super(application);
    }

    public int getDeviceId() {
        return mDeviceId;
    }

    public int getVideoHeight() {
        return videoHeight;
    }

    public int getVideoWidth() {
        return videoWidth;
    }

    public void initData(int deviceId) {
        LogUtil.log("[VmAlarmZoneSetting]initData() called with: deviceId = [" + deviceId + "]");
        mDeviceId = deviceId;
    }

    /**
     * Counterpart to setupStreamHandler: destroys the player created for the same device id.
     */
    public void releaseStreamHandler() {
        PwPlayManager.getInstance().runOnWorkThread(new Runnable() {
            @Override
            public void run() {
                PwPlayManager.getInstance().destroyPlayer(mDeviceId);
            }
        });
    }

    /**
     * Runs on the global executor rather than the play manager's work thread, and unlike startPlay
     * it does not check isSupportMonoGunBall first.
     */
    public void resetMonoGunBallSensor() {
        ThreadExeUtil.execGlobal("resetMonoGunBallSensor", new Runnable() {
            @Override
            public void run() {
                PwSdkManager.getInstance().setIpcSensor(getDeviceId(), 1);
            }
        });
    }

    public void setVideoHeight(int videoHeight) {
        this.videoHeight = videoHeight;
    }

    public void setVideoWidth(int videoWidth) {
        this.videoWidth = videoWidth;
    }

    public void setupStreamHandler() {
        PwPlayManager.getInstance().runOnWorkThread(new Runnable() {
            @Override
            public void run() {
                // The decode type is read from stored configuration when the player is created, so
                // a changed setting only affects players created afterwards.
                int videoDecodeType = BizSpConfig.getVideoDecodeType(getApplication());
                PwPlayManager.getInstance().createPlayer(mDeviceId, videoDecodeType);
                PwSdk.PwModuleMedia.setForceSensor(mDeviceId, 1);
            }
        });
    }

    public void startPlay() {
        PwPlayManager.getInstance().runOnWorkThread(new Runnable() {
            @Override
            public void run() {
                PwPlayManager.getInstance().startRealPlay(mDeviceId, 0);

                PwDevice dev = DataRepoDevices.getInstance().getDevice(mDeviceId);
                // A device missing from DataRepoDevices counts as unsupported, so the sensor call
                // is skipped for it.
                final boolean isMonoGunBall = dev != null && dev.isSupportMonoGunBall();
                if (isMonoGunBall) {
                    PwSdkManager.getInstance().setIpcSensor(mDeviceId, 1);
                }
            }
        });
    }

    public void stopPlay() {
        PwPlayManager.getInstance().runOnWorkThread(new Runnable() {
            @Override
            public void run() {
                PwPlayManager.getInstance().stopRealPlay(mDeviceId);
            }
        });
    }
}
