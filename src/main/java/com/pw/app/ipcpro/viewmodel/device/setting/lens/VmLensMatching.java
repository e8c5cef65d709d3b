/*
 * Drives a lens-matching session for one device: it resets the pan-tilt head, moves it to a start
 * position, plays the live stream, captures stills from two or three video channels, and reports a
 * 60-second progress percentage. Work runs on a private HandlerThread through PtzInitHandler
 * messages, which chain INIT → QUERY → RESET_COMPLETE → START_STREAM, while SDK thumbnail events
 * feed CAPTURE_CHANNEL and sensor-switch messages into the same queue. Capture paths and
 * mInitComplete form the shared state that checkStopCapture inspects to end the session.
 * initialize must run first, because it creates the handler that every other step posts to.
 * onCleared tears the session down.
 */
package com.pw.app.ipcpro.viewmodel.device.setting.lens;

import com.pw.sqlite.util.LogUtil;
import common.debug.log.core.DebugLogger;
import base.lang.util.BooleanHelper;

import android.app.Application;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;

import com.pw.sdk.android.PwSdk;
import com.pw.sdk.android.PwSdkCb;
import com.pw.sdk.android.PwSdkManager;
import com.pw.sdk.android.device.DeviceManager;
import com.pw.sdk.android.ext.saveloader.BizFileUtil;
import com.pw.sdk.android.ext.stream.PwPlayManager;
import com.pw.sdk.android.ext.utils.RxCountDown;
import com.pw.sdk.android.init.AppClient;
import com.pw.sdk.android.thread.ThreadExeUtil;
import com.pw.sdk.core.jni.ClientQueryPtzResetResult;
import com.pw.sdk.core.model.PwDevice;
import com.pw.sdk.core.model.PwModGPoint;
import com.pw.sdk.core.param.response.ResponseObject;
import com.pw.sdk.core.param.response.base.ResponseBase;
import com.un.utilax.livedata.LiveDataSetDirect;

import java.lang.ref.WeakReference;

public class VmLensMatching extends AndroidViewModel {
    /**
     * Length of the progress countdown in milliseconds, 60,000; the percentage shown is elapsed
     * time over this value.
     */
    private static final long DURATION = 60 * 1000;
    private static final String TAG = "VmLensMatching";

    private final LiveDataSetDirect<Integer> liveDataInitPercent = new LiveDataSetDirect<>();
    private CountDownTimer mCameraInitTimer;
    private int mDeviceId;
    private PwDevice device;
    /**
     * Both flags start true, so stopPlay does nothing to the player or stream until startPlay has
     * run and recorded what already existed. They are volatile because the play manager's work
     * thread writes them and other threads read them.
     */
    private volatile boolean mCreatedPlayerByOther = true;
    private volatile boolean mStartedStreamByOther = true;
    /**
     * Only read and written through isTargetChanged and setTargetChanged.
     */
    private boolean mTargetChanged = false;
    private HandlerThread mHandlerThread;
    private PtzInitHandler mWorkHandler;
    /**
     * Frame size of channel 1, filled by onFrameSizeChanged; it stays 0 until a frame arrives, and
     * requestCustomLensLocation refuses to scale taps while it is 0.
     */
    private int mVideoBWidth = 0;
    private int mVideoBHeight = 0;
    /**
     * Set once by checkStopCapture; read from the handler thread and the SDK callback to stop
     * further captures and clear the queue.
     */
    private volatile boolean mInitComplete = false;
    public final LiveDataSetDirect<Boolean> liveDataLensMatchingFinished = new LiveDataSetDirect<>();
    private boolean mLensMatchingResult;
    private String mLensAFilePath;
    private String mLensBFilePath;
    private String mLensCFilePath;
    private PwSdkCb.EmptyMediaSubscriber mMediaSubscriber;
    /**
     * Two pan-tilt targets for unit gun-ball devices; motorDirection decides which one is the left
     * position and which is the right (see onResetComplete and setUnitBallRotateToRightCamera).
     */
    private final PwModGPoint[] mUnitPoints = {
            new PwModGPoint(142, -13),
            new PwModGPoint(215, -13)
    };
    /**
     * True once the right-hand capture has both paths; it switches checkStopCapture to the branch
     * that stops playback.
     */
    private boolean isSetUnitBallRotateToRight;
    /**
     * Guards captureLeftGunBall so that repeated thumbnail events start its 5-second retry loop
     * only once.
     */
    private boolean isLeftGunBallCallThumb;

    public VmLensMatching(@NonNull Application application) {
        super(application);
    }

    /**
     * Runs every blocking SDK step on the handler thread's looper. It holds the view model weakly,
     * so a message still pending after the view model is gone is dropped instead of keeping it
     * alive.
     */
    private static class PtzInitHandler extends Handler {
        public static final int INIT = 0;
        public static final int QUERY = 1;
        public static final int RESET_COMPLETE = 2;
        public static final int START_STREAM = 3;
        public static final int CAPTURE_CHANNEL = 4;
        public static final int CAPTURE_MONO_GUN_BALL = 5;
        public static final int CHANGE_MONO_GUN_BALL_SENSOR = 6;

        /**
         * Used both as the poll interval for reset status and as the minimum spacing between reset
         * attempts.
         */
        public static final long QUERY_DELAYED = 1000;

        private WeakReference<VmLensMatching> mCallback;
        /**
         * Motor direction reported when the reset finished; setUnitBallRotateToRightCamera reads
         * it later to pick the opposite point.
         */
        private int recMotorDirection;

        public PtzInitHandler(@NonNull Looper looper, VmLensMatching callback) {
            super(looper);
            mCallback = new WeakReference<>(callback);
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            VmLensMatching callback = mCallback.get();
            if (callback == null) return;
            // The CAPTURE_MONO_GUN_BALL case reads only arg1 and obj, with obj holding a Boolean
            // needChanged flag; the other cases pass arg1 and arg2 straight through.
            switch (msg.what){
                case INIT:{
                    init(callback);
                    break;
                }
                case QUERY:{
                    query(callback);
                    break;
                }
                case RESET_COMPLETE:{
                    onResetComplete(callback,msg.arg1);
                    break;
                }
                case START_STREAM:{
                    onStartStream(callback);
                    break;
                }
                case CAPTURE_CHANNEL:{
                    callback.captureByChannel(msg.arg1,msg.arg2);
                    break;
                }
                case CAPTURE_MONO_GUN_BALL:{
                    boolean needChanged = BooleanHelper.unbox((Boolean) msg.obj);
                    callback.captureMonoGunBall(msg.arg1,needChanged);
                    break;
                }
                case CHANGE_MONO_GUN_BALL_SENSOR:{
                   callback.changeSensor(msg.arg1,msg.arg2);
                   break;
                }


            }

        }

        /**
         * Asks the device to reset its pan-tilt head until it accepts, then starts polling. A
         * failed attempt is retried so that attempts start at least 1000 ms apart: a call that
         * failed after 300 ms is retried 700 ms later, and one that took 1500 ms is retried at
         * once.
         */
        private void init(VmLensMatching vm) {
            final long t = System.currentTimeMillis();
            boolean start = vm.resetPtz(vm.getDeviceId());
            DebugLogger.log(TAG+"PtzInitHandler init resetPtz success: "+start);
            if (start) {
                sendEmptyMessage(QUERY);
            } else {
                final long spending = System.currentTimeMillis() - t;
                if (spending < QUERY_DELAYED) {
                    //防止大量无效请求，间隔1秒进行一次请求。
                    postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            sendEmptyMessage(INIT);
                        }
                    }, QUERY_DELAYED - spending);
                } else {
                    //两个请求间隔大于1秒，马上再次请求
                    sendEmptyMessage(INIT);
                }
            }
        }

        /**
         * Polls the reset status every second. Only a successful response whose result is complete
         * moves on, carrying motorDirection in arg1. A null response, a failure or an incomplete
         * result schedules another QUERY.
         */
        private void query(VmLensMatching vm) {
            ResponseObject response = vm.queryResetPtzResult(vm.getDeviceId());
            DebugLogger.log(TAG+"PtzInitHandler query queryResetPtzResult response: "+(response != null ? "isSuc: " + response.isSuc() : "null"));
            if (response != null && response.isSuc()) {
                ClientQueryPtzResetResult result = (ClientQueryPtzResetResult) response.getResponseObject0();
                DebugLogger.log(TAG+"PtzInitHandler query queryResetPtzResult result: " + (result != null ? "isComplete: " + result.isComplete() : "null"));
                if (result != null) {
                    if (result.isComplete()) {
                        Message msg = Message.obtain();
                        msg.what = RESET_COMPLETE;
                        msg.arg1 = result.motorDirection;
                        sendMessage(msg);
                        return;
                    }
                }
            }
            sendEmptyMessageDelayed(QUERY, QUERY_DELAYED);
        }

        /**
         * Moves the head to its start position after the reset, then starts the stream 2 seconds
         * later so the move can settle first.
         */
        private void onResetComplete(VmLensMatching vm, int motorDirection) {
            DebugLogger.log(TAG+"PtzInitHandler onResetComplete motorDirection: "+ motorDirection);
            final int deviceId = vm.getDeviceId();
            recMotorDirection = motorDirection;
            PwDevice device = DeviceManager.getDataSource().getDevice(deviceId);
            // Unit gun-ball devices go to mUnitPoints[0], or to [1] when motorDirection is 1.
            // Other devices tilt by a relative value instead.
            if (device.isSupportUnitGunBall()) {
                PwModGPoint point = vm.getUnitPoints()[0];
                if (motorDirection == 1) {
                    point = vm.getUnitPoints()[1];
                }
                boolean result = PwSdk.PwModuleDevice.ptzGoto(deviceId, point);
                DebugLogger.log(TAG+"PtzInitHandler onResetComplete ptzGoto point: "+point+" result="+result);

            } else {
                // Tilt is -5, or -10 when getPixels returns 1000000, and the sign flips for
                // motorDirection 1; for example, a 1000000-pixel device with direction 1 moves by
                // 10.
                int angle = -5;
                if (device.getPixels() == 1000000) {
                    angle = -10;
                }
                if (motorDirection == 1) {
                    angle = -angle;
                }
                boolean result = PwSdk.PwModuleDevice.ptzMoveValue(deviceId, 0, angle, 0);
                DebugLogger.log(TAG+"PtzInitHandler onResetComplete ptzMoveValue angle: "+angle+" result="+result);
            }
            sendEmptyMessageDelayed(START_STREAM, 2000);
        }

        private void onStartStream(VmLensMatching vm) {
            LogUtil.debug("PtzInitHandler: onStartStream.");
            vm.startPlay();
        }

        public int getRecMotorDirection() {
            return recMotorDirection;
        }
    }

    private boolean resetPtz(int deviceId) {
        return PwSdk.PwModuleDevice.netResetPtz(deviceId);
    }

    private ResponseObject queryResetPtzResult(int deviceId) {
        return PwSdk.PwModuleDevice.netQueryResetPtzResult(deviceId);
    }

    /**
     * Starts the progress countdown at 0 with a tick every 50 ms. onFinish both publishes 100 and
     * empties the work queue, which stops any pending capture or retry loops.
     */
    private void initCameraPosition() {
        liveDataInitPercent.postValue(0);

        mCameraInitTimer = new CountDownTimer(DURATION, 50) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Ticks come every 50 ms, so this remainder test limits verbose logging to about
                // one line per second.
                if (millisUntilFinished % 1000 < 50) {
                    LogUtil.verbose("VmLensMatching:onTick() called with: millisUntilFinished = [" + millisUntilFinished + "]");
                }
                // Elapsed fraction times 100, truncated; with 45,000 ms left, (60,000 − 45,000) /
                // 60,000 × 100 = 25.
                int percent = (int) ((double) (DURATION - millisUntilFinished) / DURATION * 100);
                liveDataInitPercent.setValue(percent);
            }

            @Override
            public void onFinish() {
                LogUtil.info("VmLensMatching:onFinish().");
                liveDataInitPercent.postValue(100);
                if (mWorkHandler != null) mWorkHandler.removeCallbacksAndMessages(null);
            }
        };
        mCameraInitTimer.start();
    }

    /**
     * Decides whether capturing is done and ends the session. It returns false only when channel A
     * or channel B has no path yet, except in the right-hand gun-ball stage, which always returns
     * true after stopping playback.
     */
    private boolean checkStopCapture() {
        DebugLogger.log(TAG + "checkStopCapture isSupportUnitGunBall: " + device.isSupportUnitGunBall() + "\n isSetUnitBallRotateToRight: " + isSetUnitBallRotateToRight +
                " mInitComplete: " + mInitComplete + " \n mLensAFilePath: " + mLensAFilePath + " \n mLensBFilePath: " + mLensBFilePath);
        // In the left-hand stage of a unit gun ball, playback keeps running on completion because
        // the right-hand capture still needs the stream.
        if (device.isSupportUnitGunBall()) {
            if (!isSetUnitBallRotateToRight) {
                if (TextUtils.isEmpty(mLensAFilePath) || TextUtils.isEmpty(mLensBFilePath))
                    return false;
                if (mInitComplete) {
                    DebugLogger.log(TAG + "checkStopCapture ok!!! 1");
                    return true;
                }
                mInitComplete = true;
                // cancel stops the timer without its finish callback, so onFinish is called
                // directly to publish 100 and clear the work queue.
                mCameraInitTimer.cancel();
                mCameraInitTimer.onFinish();
                DebugLogger.log(TAG + "checkStopCapture ok!!! 2");
                return true;
            } else {
                stopPlay();
                DebugLogger.log(TAG + "checkStopCapture ok!!! 3");
                return true;
            }
        } else {
            if (TextUtils.isEmpty(mLensAFilePath) || TextUtils.isEmpty(mLensBFilePath)) return false;

            if (mInitComplete) {
                DebugLogger.log(TAG + "checkStopCapture ok!!! 4");
                return true;
            }

            mInitComplete = true;
            stopPlay();
            mCameraInitTimer.cancel();
            mCameraInitTimer.onFinish();
            DebugLogger.log(TAG + "checkStopCapture ok!!! 5");
            return true;
        }

    }

    /**
     * Writes a still of one channel to a path from BizFileUtil and tries once more if the first
     * attempt fails. It returns null when both attempts fail, so callers can test the result with
     * isEmpty.
     */
    @Nullable
    private String capture(int deviceId, int channelId) {
        String userName = AppClient.getInstance(getApplication()).getUserName();
        String path = BizFileUtil.getCaptureFullPath(getApplication(), userName,
                deviceId, device.getMac(), device.getDeviceName(), channelId, true);
        boolean result = PwSdk.PwModuleMedia.captureMatchLen(deviceId, channelId, path, false);
        //截屏失败时重试一次
        if (!result) {
            result = PwSdk.PwModuleMedia.captureMatchLen(deviceId, channelId, path, false);
        }
        if (!result) {
            return null;
        }
        return path;
    }

    /**
     * Handles a thumbnail event for one channel. Unit gun-ball devices hand off once to the timed
     * left-hand loop. Other devices store channel 0 as A and channel 1 as B; other channel numbers
     * store nothing but still trigger the completion check.
     */
    private void captureByChannel(int deviceId, int channelId) {
        DebugLogger.log(TAG + "captureByChannel deviceId: " + deviceId + " channelId=" + channelId + " mInitComplete=" + mInitComplete);
        if (mInitComplete) return;
        if (device == null) {
            DebugLogger.log(TAG + " captureByChannel() device is null.");
            return;
        }
        if (device.isSupportUnitGunBall()) {
            if (!isLeftGunBallCallThumb) {
                isLeftGunBallCallThumb = true;
                captureLeftGunBall();
            }
            return;
        }

        String path = capture(deviceId, channelId);
        if (path == null) return;
        DebugLogger.log("VmLensMatching:capture " + deviceId + ", " + channelId + " to " + path);
        if (channelId == 0) mLensAFilePath = path;
        else if (channelId == 1) mLensBFilePath = path;
        checkStopCapture();
    }

    /**
     * 新云台左边视频截图，未完成时5秒后重试
     */
    private void captureLeftGunBall() {
        // Fires 5 s after it is posted and reposts itself until both A and B are filled. Clearing
        // the handler's callbacks also removes this pending runnable.
        mWorkHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(mLensAFilePath)) {
                    mLensAFilePath = capture(mDeviceId, 0);
                }

                if (TextUtils.isEmpty(mLensBFilePath)) {
                    mLensBFilePath = capture(mDeviceId, 1);
                }
                DebugLogger.log(TAG + "captureLeftGunBall mLensAFilePath: " + mLensAFilePath + " \n mLensBFilePath: " + mLensBFilePath);
                if (TextUtils.isEmpty(mLensAFilePath) || TextUtils.isEmpty(mLensBFilePath)) {
                    captureLeftGunBall();
                } else {
                    checkStopCapture();
                }
            }
        }, 5000);
    }

    /**
     * 新云台右边视频截图，未完成时10秒后重试
     */
    private void captureRightGunBall(RxCountDown.Callback<String> callback) {
        // Same pattern as the left-hand loop but with a 10 s delay and channels 0 and 2. The flag
        // is set before checkStopCapture so the check takes its stop-playback branch, and then the
        // caller receives path A.
        mWorkHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(mLensAFilePath)) {
                    mLensAFilePath = capture(mDeviceId, 0);
                }
                if (TextUtils.isEmpty(mLensCFilePath)) {
                    mLensCFilePath = capture(mDeviceId, 2);
                }
                DebugLogger.log(TAG + "captureRightGunBall mLensAFilePath: " + mLensAFilePath + " \n mLensCFilePath: " + mLensCFilePath);
                if (TextUtils.isEmpty(mLensAFilePath) || TextUtils.isEmpty(mLensCFilePath)) {
                    captureRightGunBall(callback);
                } else {
                    isSetUnitBallRotateToRight = true;
                    checkStopCapture();
                    callback.onCallback(true, mLensAFilePath);
                }
            }
        }, 10000);
    }

    //更换镜头后进行再次截屏
    private void captureMonoGunBall(int deviceId, boolean needChanged) {
        LogUtil.debug("[VmLensMatching]captureMonoGunBall() called with: deviceId = [" + deviceId + "], needChanged = [" + needChanged + "]");
        if (mInitComplete) return;
        String pathA = capture(deviceId, 0);
        String pathB = capture(deviceId, 1);
        if (!TextUtils.isEmpty(pathA)) mLensAFilePath = pathA;
        if (!TextUtils.isEmpty(pathB)) mLensBFilePath = pathB;

        // When needChanged is set, a missing channel first switches the device to that sensor (0
        // for A, 1 for B) 500 ms later; changeSensor then schedules the next capture.
        if (needChanged) {
            if (TextUtils.isEmpty(mLensAFilePath)) {
                Message msg = Message.obtain();
                msg.what = PtzInitHandler.CHANGE_MONO_GUN_BALL_SENSOR;
                msg.arg1 = deviceId;
                msg.arg2 = 0;
                mWorkHandler.sendMessageDelayed(msg, 500);
                return;
            }

            if (TextUtils.isEmpty(mLensBFilePath)) {
                Message msg = Message.obtain();
                msg.what = PtzInitHandler.CHANGE_MONO_GUN_BALL_SENSOR;
                msg.arg1 = deviceId;
                msg.arg2 = 1;
                mWorkHandler.sendMessageDelayed(msg, 500);
                return;
            }
        }

        // If capturing is not done, it tries again in 500 ms without switching sensors.
        if (!checkStopCapture()) {
            //延迟500毫秒后发出一次通知，用于检测
            Message msg = Message.obtain();
            msg.what = PtzInitHandler.CAPTURE_MONO_GUN_BALL;
            msg.arg1 = deviceId;
            msg.arg2 = 0;
            msg.obj = false;
            mWorkHandler.sendMessageDelayed(msg, 500);
        }

    }

    /**
     * Switches the mono gun-ball sensor. On success it captures 500 ms later. On a null or failed
     * response it retries the switch every 200 ms until mInitComplete is set or the queue is
     * cleared.
     */
    private void changeSensor(int deviceId, int channelId) {
        LogUtil.debug("[VmLensMatching]changeSensor() called with: deviceId = [" + deviceId + "], sensorId = [" + channelId + "]");
        if (mInitComplete) return;
        ResponseBase result = PwSdkManager.getInstance().setIpcSensor(deviceId, channelId);
        if (result != null && result.isSuc()) {
            Message msg = Message.obtain();
            msg.what = PtzInitHandler.CAPTURE_MONO_GUN_BALL;
            msg.arg1 = deviceId;
            msg.arg2 = channelId;
            msg.obj = false;
            mWorkHandler.sendMessageDelayed(msg, 500);
        } else {
            Message msg = Message.obtain();
            msg.what = PtzInitHandler.CHANGE_MONO_GUN_BALL_SENSOR;
            msg.arg1 = deviceId;
            msg.arg2 = channelId;
            mWorkHandler.sendMessageDelayed(msg, 200);
        }
    }


    /**
     * Runs on the play manager's work thread. It records whether a player and a stream already
     * existed, so stopPlay can later undo only what this session added.
     */
    private void startPlay() {
        PwPlayManager.getInstance().runOnWorkThread(new Runnable() {
            @Override
            public void run() {

                mCreatedPlayerByOther = PwPlayManager.getInstance().isPlayerCreated(mDeviceId);
                if (!mCreatedPlayerByOther) {
                    PwPlayManager.getInstance().createPlayer(mDeviceId, 1);//创建player。
                }

                mStartedStreamByOther = PwPlayManager.getInstance().isStarted(mDeviceId);
                // A stream that was already running is stopped and restarted after a 300 ms pause,
                // so capture starts from a fresh stream.
                if (mStartedStreamByOther) {
                    PwPlayManager.getInstance().stopRealPlay(mDeviceId);
                    ThreadExeUtil.sleep(300);
                }

                PwSdk.PwModuleMedia.clearMediaCache(mDeviceId);
                PwPlayManager.getInstance().startRealPlay(mDeviceId, 0);
                DebugLogger.logf("[%s]startPlay:dev=%d,createdByOther=%b,startedByOther=%b", TAG, mDeviceId, mCreatedPlayerByOther, mStartedStreamByOther);
            }
        });
    }

    /**
     * Stops the stream and destroys the player only if they were absent when startPlay ran. A
     * stream that existed before is left running.
     */
    private void stopPlay() {
        PwPlayManager.getInstance().runOnWorkThread(new Runnable() {
            @Override
            public void run() {
                if (!mStartedStreamByOther) {
                    PwPlayManager.getInstance().stopRealPlay(mDeviceId);
                }

                if (!mCreatedPlayerByOther) {
                    PwPlayManager.getInstance().destroyPlayer(mDeviceId);
                }
            }
        });
    }

    public PwDevice getDevice() {
        return device;
    }

    public int getDeviceId() {
        return mDeviceId;
    }

    public String getLensAFilePath() {
        return mLensAFilePath;
    }

    public String getLensBFilePath() {
        return mLensBFilePath;
    }

    public String getLensCFilePath() {
        return mLensCFilePath;
    }

    public boolean getLensMatchingResult() {
        return mLensMatchingResult;
    }

    public PwModGPoint[] getUnitPoints() {
        return mUnitPoints;
    }

    /**
     * Loads the device and returns false if it is unknown. Otherwise it starts the worker thread
     * and reset sequence, subscribes to media events and starts the progress timer. The handler is
     * created before the subscriber is registered, because the callbacks post to it.
     */
    public boolean initialize(int deviceId) {
        LogUtil.debug("VmLensMatching:initialize() called with: deviceId = [" + deviceId + "]");
        mDeviceId = deviceId;
        device = DeviceManager.getDataSource().getDevice(deviceId);
        if (device == null) {
            DebugLogger.log(TAG + "initialize() device is null.");
            return false;
        }
        mHandlerThread = new HandlerThread("PtzInit_" + hashCode());
        mHandlerThread.start();
        mWorkHandler = new PtzInitHandler(mHandlerThread.getLooper(), this);
        mWorkHandler.sendEmptyMessage(PtzInitHandler.INIT);
        PwSdk.PwModuleSubscriber.registerMediaSubscriber(mMediaSubscriber = new PwSdkCb.EmptyMediaSubscriber() {
            @Override
            public void onGetThumbnail(int deviceId, int channelId, String absolutePath) {
                super.onGetThumbnail(deviceId, channelId, absolutePath);
                LogUtil.debug("[VmLensMatching]onGetThumbnail() called with: deviceId = [" + deviceId + "], channelId = [" + channelId + "], \n path = [" + absolutePath + "]");
                if (deviceId != mDeviceId) return;
                mWorkHandler.obtainMessage(PtzInitHandler.CAPTURE_CHANNEL, deviceId, channelId).sendToTarget();
                PwDevice dev = device;
                if (dev == null) {
                    LogUtil.debug("[VmLensMatching]onGetThumbnail() called with: deviceId = [" + deviceId + "], channelId = [" + channelId + "], dev is null.");
                } else if (dev.isSupportMonoGunBall()) {
                    Message msg = Message.obtain();
                    msg.what = PtzInitHandler.CHANGE_MONO_GUN_BALL_SENSOR;
                    msg.arg1 = deviceId;
                    msg.arg2 = channelId == 0 ? 1 : 0;
                    mWorkHandler.sendMessageDelayed(msg, 2000);
                }
                // After completion the whole queue is cleared, including the capture message
                // queued just above.
                if(mInitComplete){
                    mWorkHandler.removeCallbacksAndMessages(null);
                }
            }

            @Override
            public void onFrameSizeChanged(int deviceId, int channelId, int width, int height) {
                LogUtil.info("onFrameSizeChanged() called with: deviceId = [" + deviceId + "], channelId = [" + channelId + "], width = [" + width + "], height = [" + height + "]");
                super.onFrameSizeChanged(deviceId, channelId, width, height);
                if (deviceId != mDeviceId) return;
                // Only channel 1's frame size is kept; it is the reference frame for mapping taps
                // in requestCustomLensLocation.
                if (channelId == 1) {
                    mVideoBWidth = width;
                    mVideoBHeight = height;
                }
            }
        });
        initCameraPosition();
        // The device lookup already succeeded here, so the result depends only on whether the id
        // is non-zero.
        return mDeviceId != 0;
    }

    public boolean isInitComplete() {
        return mInitComplete;
    }

    public boolean isTargetChanged() {
        return mTargetChanged;
    }

    public void observeCameraInitPercent(@NonNull LifecycleOwner owner, @NonNull Observer<Integer> observer) {
        liveDataInitPercent.observe(owner, observer);
    }

    /**
     * Unsubscribes first so no new thumbnail callback can post to the handler while it is being
     * torn down.
     */
    @Override
    protected void onCleared() {
        super.onCleared();
        PwSdk.PwModuleSubscriber.unregisterMediaSubscriber(mMediaSubscriber);
        finishInit();
    }

    /**
     * Stops playback this session added, drops queued work, ends the worker thread and cancels the
     * timer; each step tolerates initialize never having run.
     */
    private void finishInit() {
        stopPlay();
        if (mWorkHandler != null) mWorkHandler.removeCallbacksAndMessages(null);
        if (mHandlerThread != null) {
            mHandlerThread.quit();
            mHandlerThread = null;
        }
        if (mCameraInitTimer != null) mCameraInitTimer.cancel();
    }

    /**
     * Maps a tap on a view of viewWidth × viewHeight to channel-1 video coordinates. The tap is
     * clamped into the view and scaled proportionally; for a 1080×608 view over 1920×1080 video, a
     * tap at (540, 304) becomes (960, 540). It returns false before a frame size is known or for
     * an empty view.
     */
    public boolean requestCustomLensLocation(int cameraFlag, int x, int y, int viewWidth, int viewHeight) {
        LogUtil.info("VmLensMatchingrequestCustomLensLocation() called with: pX = [" + x + "], pY = [" + y + "], rectX = [" + viewWidth + "], rectY = [" + viewHeight + "] cameraFlag: " + cameraFlag);
        if (mVideoBHeight <= 0 || mVideoBWidth <= 0) {
            DebugLogger.log("requestCustomLensLocation failed. h=" + mVideoBHeight + ",w=" + mVideoBWidth);
            return false;
        }
        if (viewWidth <= 0 || viewHeight <= 0) {
            DebugLogger.log("requestCustomLensLocation failed. rectX=" + viewWidth + ",rectY=" + viewHeight);
            return false;
        }
        if (x < 0) {
            x = 0;
        } else if (x > viewWidth) {
            x = viewWidth;
        }
        if (y < 0) {
            y = 0;
        } else if (y > viewHeight) {
            y = viewHeight;
        }
        x = (int) (mVideoBWidth * ((double) x / viewWidth));
        y = (int) (mVideoBHeight * ((double) y / viewHeight));
        return PwSdk.PwModuleDevice.ptzCustomLensLocation(mDeviceId, cameraFlag, x, y);
    }

    /**
     * Stores the result for getLensMatchingResult and notifies observers of
     * liveDataLensMatchingFinished.
     */
    public void setLensMatchingFinished(boolean result) {
        mLensMatchingResult = result;
        liveDataLensMatchingFinished.setValueDirect(result);
    }

    public void setTargetChanged(boolean targetChanged) {
        mTargetChanged = targetChanged;
    }

    /**
     * Turns a unit gun ball to the right-hand position, using the point opposite to the one
     * onResetComplete chose for the same motor direction. It then clears paths A and C so the
     * right-hand loop captures both afresh. It needs initialize to have created mWorkHandler.
     */
    public void setUnitBallRotateToRightCamera(@NonNull RxCountDown.Callback<String> callback) {
        PwModGPoint point = mUnitPoints[1];
        if (mWorkHandler.getRecMotorDirection() == 1) {
            point = mUnitPoints[0];
        }
        boolean result = PwSdk.PwModuleDevice.ptzGoto(mDeviceId, point);
        DebugLogger.log(TAG + "setUnitBallRotateToRightCamera PwModuleDevice goto point: " + point + " result:" + result
                + " motorDirection=" + mWorkHandler.getRecMotorDirection());
        mLensAFilePath = null;
        mLensCFilePath = null;
        captureRightGunBall(callback);
    }


}
