/*
 * Runs two-way talk with a device on a dedicated "talk" handler thread, so every step runs one
 * after another on that thread. Callers post codes through start: 0 prepares, 1 starts, 2 stops
 * and 3 sends. recordState moves from INIT to PREPARE to DOING, and each step checks it, so
 * prepare must come before start to begin talking. While talking, sendData reads recorded audio,
 * sends it to the device, posts its amplitude and schedules itself again.
 */
package com.pw.app.ipcpro.presenter.device.play;

import com.pw.sqlite.util.LogUtil;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.os.SystemClock;

import androidx.annotation.NonNull;

import com.calviza.app.lib.play.vm.VmPlay;
import com.pw.sdk.android.PwSdk;
import com.pw.sdk.android.ext.utils.XmVoiceRecord;

public class TalkHandler {
    private static final String TAG = "TalkHandler";

    /**
     * Start time of the previous send, used only for the logged interval; 0 means no send yet
     * since startTalk.
     */
    private long mLastSendTimeInMs;
    private static final int STATE_RECORD_INIT = 0;
    private static final int STATE_RECORD_PREPARE = 1;
    private static final int STATE_RECORD_DOING = 2;

    private XmVoiceRecord record = new XmVoiceRecord();

    private VmPlay vm;

    private int recordState = STATE_RECORD_INIT;

    private int mDeviceId;
    private HandlerThread mHandlerThread;
    private Handler mHandler;

    public TalkHandler(VmPlay vm, int deviceId) {
        this.vm = vm;
        this.mDeviceId = deviceId;
        mHandlerThread = new HandlerThread("talk");
        mHandlerThread.start();
        // The handler runs on the talk thread's looper, so state changes and recorder calls made
        // through start stay on one thread.
        mHandler = new Handler(mHandlerThread.getLooper(), new HandlerCallback());
    }

    class HandlerCallback implements Handler.Callback {
        @Override
        public boolean handleMessage(@NonNull Message msg) {
            int msgTarget = msg.what;
            talking(msgTarget);
            // Returning false also passes the message to the Handler's own handleMessage.
            return false;
        }
    }

    public void release() {
        if (mHandlerThread != null) {
            // quitSafely still runs messages already due but drops delayed ones, such as a pending
            // send.
            mHandlerThread.quitSafely();
        }
    }

    /**
     * Codes outside 0 to 3 are ignored; calling this directly runs the step on the caller's thread
     * rather than the talk thread.
     */
    public void talking(int msgTarget) {
        switch (msgTarget) {
            case 0:
                prepareTalk();
                break;
            case 1:
                startTalk();
                break;
            case 2:
                stopTalk();
                break;
            case 3:
                sendData();
                break;
            default:
                break;
        }
    }

    private void prepareTalk() {

        if (recordState != STATE_RECORD_INIT) {
            // 当前可能处于正在采集声音的状态
            return;
        }
        recordState = STATE_RECORD_PREPARE;

    }

    /**
     * Needs PREPARE, so a start sent without an earlier prepare does nothing.
     */
    private void startTalk(){
        if (recordState != STATE_RECORD_PREPARE)
            return;

        recordState = STATE_RECORD_DOING;
        // Posts amplitude 0 at talk start; stopTalk posts -1 at the end.
        vm.liveDataTalkData.postValue(0);

        boolean start = PwSdk.PwModuleDevice.startTalk(mDeviceId);
        LogUtil.format("start talk result=%s", start ? "suc" : "fail");

        // init audio record
        record.RecordInit();
        record.RecordStart();
        // Reset so the first send logs a duration of 0.
        mLastSendTimeInMs = 0;
        sendData();
        LogUtil.info("send talk data end");

    }

    private void sendData(){

        byte mTalkData[] = record.RecordInputData();

        if (mTalkData == null) {
            LogUtil.info("send talk data null");
            return;
        }

        // A null or empty buffer returns without scheduling another send, which ends the send loop
        // while the state stays DOING.
        if (mTalkData.length <= 0)
            return;

        long startMs = SystemClock.elapsedRealtime();
        if (mLastSendTimeInMs == 0) {
            mLastSendTimeInMs = startMs;
        }

        PwSdk.PwModuleDevice.sendTalkData(mDeviceId, mTalkData);

        int amp = record.GetAmplitude();
        vm.liveDataTalkData.postValue(amp);
        // spendMs covers the send and the amplitude read; for example, 15 ms spent gives a next
        // send in 25 ms, and 50 ms spent gives no delay.
        long spendMs = SystemClock.elapsedRealtime() - startMs;
        // The gap since the previous send started; for example, starts at 1000 and 1040 give 40
        // ms.
        long duration = startMs - mLastSendTimeInMs;
        mLastSendTimeInMs = startMs;
        // schedule the next send about 40ms after this one started
        mHandler.sendEmptyMessageDelayed(3, Math.max(0, 40 - spendMs));

        LogUtil.verbose("[TalkHandler]sendData() len=" + mTalkData.length + ",spend=" + spendMs + "ms,duration=" + duration + "ms");
    }

    private void stopTalk(){
        // Stop does nothing from INIT; from PREPARE it only resets, because no SDK talk or
        // recorder has been started yet.
        if (recordState == STATE_RECORD_INIT)
            return;
        if (recordState == STATE_RECORD_PREPARE) {
            recordState = STATE_RECORD_INIT;
            return;
        }
        recordState = STATE_RECORD_INIT;
        // Queued sends are removed before the recorder is stopped and released, so no later send
        // reads from a released recorder.
        mHandler.removeMessages(3);
        PwSdk.PwModuleDevice.stopTalk(mDeviceId);
        record.RecordStop();
        record.RecordUninit();
        vm.liveDataTalkData.postValue(-1);

    }

    /**
     * Queues the code on the talk thread; the step runs later, in posting order.
     */
    public void start(int what) {
        mHandler.sendEmptyMessage(what);
    }

}
