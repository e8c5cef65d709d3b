/*
 * Turns direction changes from a PtzControllerView joystick into pan commands for the selected
 * device. Each change is handled on a global background thread. It records the direction in static
 * LiveData and maps the angle to a pan vector. It then either sends one move flagged as stoppable,
 * or starts a Timer that repeats moves while the view reports an active action. When the action
 * ends, it cancels the timer and sends either a final timed move or a stop command. The repeat
 * count is kept in exeCount and in the static exeCountLive, which every instance shares.
 */
package com.calviza.app.playarea;

import common.debug.log.core.DebugLogger;
import com.pw.sqlite.util.LogUtil;

import android.os.SystemClock;

import androidx.annotation.NonNull;

import com.pw.sdk.android.PwSdk;
import com.pw.sdk.android.PwSdkManager;
import com.pw.sdk.android.biz.BizFirmware;
import com.pw.sdk.android.biz.ObjectUtil;
import com.pw.sdk.android.ext.model.datarepo.device.DataRepoDevices;
import com.pw.sdk.android.ext.model.datarepo.device.DataRepoPlay;
import com.pw.sdk.android.ext.widget.PtzControllerView;
import com.pw.sdk.android.player.PwSdkPlayerBind;
import com.pw.sdk.android.thread.ThreadExeUtil;
import com.pw.sdk.core.model.PwDevice;
import com.pw.sdk.core.model.PwDeviceFuncFeatures;
import com.pw.sdk.core.model.PwModGPoint;
import com.un.utilax.livedata.LiveDataSetDirect;

import java.util.Timer;
import java.util.TimerTask;

public class PtzTouchController implements PtzControllerView.OnDirectionTurnListener {
    /**
     * These are static, so the direction and count persist across instances and are read back at
     * the start of each handDirection call.
     */
    public static final LiveDataSetDirect<Integer> directionLive = new LiveDataSetDirect<>();
    public static final LiveDataSetDirect<Integer> exeCountLive = new LiveDataSetDirect<>();

    public @NonNull
    PwDeviceFuncFeatures getDeviceFuncFeatures(int deviceId) {
        // On a cache miss this returns a default features object at once and starts a background
        // fetch, whose result is only logged here.
        PwDeviceFuncFeatures deviceFuncFeatures = PwSdkManager.getInstance().getDeviceFuncFeaturesFromCache(deviceId);
        if (deviceFuncFeatures == null) {
            deviceFuncFeatures = new PwDeviceFuncFeatures();
            loadDeviceFeatures(deviceId);
        }
        return deviceFuncFeatures;
    }

    private void loadDeviceFeatures(int deviceId) {
        ThreadExeUtil.execGlobal("getFeature", () -> {
            if (PwSdkManager.getInstance().getDeviceFuncFeaturesFromCache(deviceId) == null) {
                PwDeviceFuncFeatures deviceFuncFeatures = PwSdkManager.getInstance().getDeviceFuncFeatures(deviceId);
                LogUtil.log("PtzFunctionNewTouch new features " + deviceFuncFeatures);
            }
        });
    }

    /**
     * The channelId argument is not stored; commands use ptzView.getChannelId(). zoomLevelProvider
     * stays null, so resolveZoomLevel uses defaultZoomLevel.
     */
    public PtzTouchController(int defaultZoomLevel, PtzControllerView ptzControllerView, int channelId, PwSdkPlayerBind pwSdkPlayerBind) {
        this.ptzView = ptzControllerView;
        this.defaultZoomLevel = defaultZoomLevel;
        this.playerBind = pwSdkPlayerBind;
    }

    ZoomLevelProvider zoomLevelProvider;

    /**
     * defaultZoomLevel stays 0 here, so if provider is null, resolveZoomLevel returns 1.
     */
    public PtzTouchController(ZoomLevelProvider provider,
                              PtzControllerView ptzControllerView,
                              int channelId,
                              PwSdkPlayerBind pwSdkPlayerBind) {
        this.ptzView = ptzControllerView;
        this.zoomLevelProvider = provider;
        this.playerBind = pwSdkPlayerBind;
    }


    PwSdkPlayerBind playerBind;
    private int defaultZoomLevel;

    @Override
    public void  OnDirectionTurn(final int direction) {
        // Moves the work off the caller's thread. The timer later runs on its own thread, which is
        // why the count is synchronized and actionDoing is volatile.
        ThreadExeUtil.execGlobal("PtzDirection", () -> handDirection(direction));
    }

    private void handDirection(int direction) {
        LiveDataSetDirect<Integer> directionLiveNow = directionLive;
        // A repeat of the current direction is ignored, so a held joystick does not restart the
        // timer.
        if (directionLiveNow.getValue() != null && directionLiveNow.getValue() == direction)
            return;
        directionLiveNow.postValue(direction);
        setDirectionFromAngle(direction);
        int deviceId = DataRepoPlay.getInstance().getSelectDeviceId();
        PwDevice device = DataRepoDevices.getInstance().getDevice(deviceId);
        PwDeviceFuncFeatures deviceFuncFeatures = getDeviceFuncFeatures(deviceId);
        synchronized (this) {
            // The count starts from the shared LiveData, not from this instance's last value.
            exeCount = exeCountLive.getValue() == null ? 0 : exeCountLive.getValue();
        }
        LogUtil.log("PtzFunctionNewTouch exeCount = " + exeCount);
        // A direction of -1024 skips the start logic and only takes part in the end-of-action
        // handling below.
        if (direction != -1024) {
            eventStartTime = ptzView.getmEventStartTime();
            actionDoing = ptzView.ismActionDoing();
            if (repeatTimer != null) {
                repeatTimer.cancel();
            }
            repeatTimer = new Timer();
            int startDelay = 100;
            int repeatInterval = 100;
            // Vertical-mount devices with no horizontal component use 400 ms instead of 100 ms.
            // For these devices, sendPtzMove only shifts the player image.
            if (ObjectUtil.isNotNull(device) && device.isVer() && panDirectionX == 0) {
                LogUtil.log("PtzFunctionNewTouch device is ver");
                startDelay = 400;
                repeatInterval = 400;
            }
            boolean defaultSupportStop = isDefaultSupportStop(deviceId);
            boolean supportStopPanCtlOper = deviceFuncFeatures.isSupportStopPanCtlOper();
            boolean isSupportGunBall = device != null && device.isSupportGunBall();
            LogUtil.log("PtzFunctionNewTouch defaultSupportStop = " + defaultSupportStop + " supportStopPanCtlOper = " + supportStopPanCtlOper + " isSupportGunBall = " + isSupportGunBall);

            // Any one of gun-ball support, the stop feature flag or the firmware check is enough.
            // In that case one move flagged supportStop is sent instead of repeats, and exeCount
            // becomes 1 so the end path can send a stop.
            boolean supportStop = isSupportGunBall || supportStopPanCtlOper || defaultSupportStop;
            if (supportStop) {
                LogUtil.log("PtzFunctionNewTouch device support Stop and send data");
                sendPtzMove(deviceId, device, true, 0, true);
                exeCount = 1;
                exeCountLive.postValue(exeCount);
            } else {
                LogUtil.log("PtzFunctionNewTouch device no support stop");
                repeatTimer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        // Ticks that run while the view reports no action send nothing, but the
                        // timer keeps running until it is cancelled.
                        if (actionDoing) {
                            long now = SystemClock.elapsedRealtime();
                            long deltaMillisecondsFromStart = now - eventStartTime;
                            int count;
                            synchronized (PtzTouchController.this) {
                                count = ++exeCount;
                                exeCountLive.postValue(count);
                            }
                            // touchDuration is the time since the view's event start. isfrist is
                            // true only when count is 1, which is the first tick to send.
                            sendPtzMove(deviceId, device, false, deltaMillisecondsFromStart, count == 1);
                        }
                    }
                }, startDelay, repeatInterval);
            }
        }
        actionDoing = ptzView.ismActionDoing();
        LogUtil.log("PtzFunctionNewTouch mActionDoing = " + actionDoing);
        // Once the view reports no action, the timer is cancelled whether or not this call started
        // it.
        if (!actionDoing) {
            if (repeatTimer != null) {
                repeatTimer.cancel();
                repeatTimer = null;
            }
            int selectedDeviceId = DataRepoPlay.getInstance().getSelectDeviceId();
            PwDevice selectedDevice = DataRepoDevices.getInstance().getDevice(deviceId);
            // exeCount 0 means no tick and no stoppable move has gone out, as when the action ends
            // within the start delay. In that case one move with the elapsed time is sent, unless
            // eventStartTime is still 0.
            if (exeCount == 0) {
                if (eventStartTime == 0) {
                    return;
                }
                long now = SystemClock.elapsedRealtime();
                sendPtzMove(selectedDeviceId, selectedDevice, false, now - eventStartTime, false);
                directionLiveNow.clearValue();
            } else {
                LogUtil.log("PtzFunctionNewTouch stop direction = " + direction);
                // Only -1024 sends the stop and clears both LiveData values; other directions that
                // reach here leave them set.
                if (direction == -1024) {
                    sendPtzStop(deviceId, device);
                    LogUtil.log("PtzFunctionNewTouch device put Stop command");
                    directionLiveNow.clearValue();
                    exeCountLive.clearValue();
                }
            }
        }
    }

    int exeCount = 0;
    private volatile boolean actionDoing;
    private void setDirectionFromAngle(int direction) {
        // Angles other than these four, including -1024, leave the previous vector in place, and
        // that vector starts as (0, 0).
        switch (direction) {
            case 45:
                panDirectionX = 0;
                panDirectionY = -1;
                break;
            case 90:
                panDirectionX = 1;
                panDirectionY = 0;
                break;
            case 135:
                panDirectionX = 0;
                panDirectionY = 1;
                break;
            case 270:
                panDirectionX = -1;
                panDirectionY = 0;
                break;
        }
    }

    Timer repeatTimer;
    long eventStartTime = 0;
    PtzControllerView ptzView;


    public int resolveZoomLevel(int deviceId, int channelId) {
        int zoom;

        if (zoomLevelProvider != null) {
            zoom = zoomLevelProvider.getZoomLevel(deviceId, channelId);
        } else {
            zoom = defaultZoomLevel;
        }

        // Values of 0 or less become 1: a provider returning 0 or -2 gives 1, while 3 passes
        // through unchanged.
        return zoom <= 0 ? 1 : zoom;
    }

    public boolean isDefaultSupportStop(int deviceId) {
        String firmwareVerFromCache = PwSdk.PwModuleDevice.getFirmwareVerFromCache(deviceId);
        // The firmware string comes from the SDK cache and is compared against 5.30.77 by
        // BizFirmware.
        return BizFirmware.isGeFirmwareVersion(firmwareVerFromCache, "5.30.77");
    }

    public void sendPtzMove(int deviceId, PwDevice device, boolean supportStop, long touchDuration, boolean isfrist) {
        //竖装设备纵向移动时，改为设置播放器画面偏移
        if (ObjectUtil.isNotNull(device) && device.isVer() && panDirectionX == 0) {
            // With panDirectionY -1 the offset flips to 300, so setDeltaY receives -300; any other
            // Y gives +300. No ptzMove is sent for these devices.
            int offsetY = -300;
            if (panDirectionY == -1) {//方向取反
                offsetY = 300;
            }
            if (playerBind != null) {
                playerBind.setDeltaX(0);
                playerBind.setDeltaY(-offsetY);
            }
            DebugLogger.logf("PtzFunctionNewTouch ptzMove isVertical: %b, mx: %d", device.isVer(), panDirectionX);
            return;
        }
        PwModGPoint ptzGPoint = new PwModGPoint(panDirectionX, panDirectionY);
        ptzGPoint.setSupportStop(supportStop);
        ptzGPoint.setTouchDuration(touchDuration);
        // Zoom comes from resolveZoomLevel, so it is always at least 1.
        ptzGPoint.setZoom(resolveZoomLevel(deviceId, ptzView.getChannelId()));
        PwSdk.PwModuleDevice.ptzMove(deviceId, ptzGPoint, ptzView.getChannelId(), isfrist);
    }

    /**
     * 云台停止转动
     */
    public void sendPtzStop(int deviceId, PwDevice device) {
        PwDeviceFuncFeatures deviceFuncFeatures = getDeviceFuncFeatures(deviceId);
        // Uses the same three-way test as handDirection; devices that pass none of the checks get
        // no stop command.
        boolean isSupportStopPtz = (device != null && device.isSupportGunBall()) || deviceFuncFeatures.isSupportStopPanCtlOper() ||
                isDefaultSupportStop(deviceId);
        if (isSupportStopPtz) {
            LogUtil.log("PtzFunctionNewTouch Support ptzStop");
            PwSdk.PwModuleDevice.ptzStop(deviceId);
        }
    }

    int panDirectionX;
    int panDirectionY;
}
