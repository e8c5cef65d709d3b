/*
 * Plays cloud recordings for a device by running a CloudPlaybackTask on its own HandlerThread.
 * startCloudPlayback installs a new task and posts MSG_DOWN_NEXT_FILE. The handler then calls
 * changeToNextFile, which runs the task to load one file and, outside download mode, fetches the
 * next one ahead. Outside alone mode an onCloudFileFinished callback posts the message again, so
 * playback advances file by file. stopCloudPlayback ends the task, drops queued messages and quits
 * the thread.
 */
package com.pw.sdk.android.biz;

import com.pw.sqlite.util.LogUtil;
import common.debug.log.core.DebugLogger;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.pw.sdk.android.PwSdk;
import com.pw.sdk.android.PwSdkCb;
import com.pw.sdk.core.model.PwModPwTime;

import java.lang.ref.WeakReference;

public class CloudPlayBack {
    private static final String TAG = "CloudPlayBack";
    private CloudPlaybackTask mCloudPlaybackTask;

    private HandlerThread mThread;
    private Handler mHandler;
    private final Object mTaskLock = new Object();
    /**
     * Holds deviceId-startTime of the running session, e.g. device 7 at 1000 gives "7-1000"; a
     * start with the same pair is ignored until stop clears it.
     */
    private String tag;
    private boolean mAlone;
    private boolean mIsDownload;

    private int changeToNextFile() {
        CloudPlaybackTask task = null;
        int result = -1;
        // The task is taken under the lock but run outside it, so getCloudFileTime and a new start
        // are not blocked by download retries.
        synchronized (mTaskLock) {
            if (mCloudPlaybackTask != null) {
                mCloudPlaybackTask.finish();
            }
            task = mCloudPlaybackTask;
        }
        if (task != null) {
            // 0 means a file was set, -2 that the download answered code -4, and -1 any other
            // failure.
            result = task.run();
            if (result == 0){
                if (!mIsDownload){
                    task.downloadNext();
                }
            }
        }
        return result;
    }

    protected static class InnerHandler extends Handler {

        /**
         * Weak so that queued messages do not keep the player alive; once it is collected, they
         * are ignored.
         */
        private WeakReference<CloudPlayBack> mReference = null;

        public InnerHandler(Looper looper, CloudPlayBack playBack) {
            super(looper);
            mReference = new WeakReference<CloudPlayBack>(playBack);
        }

        public static final int MSG_DOWN_NEXT_FILE = 1;

        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            CloudPlayBack playBack = mReference.get();
            if (playBack != null) {
                switch (msg.what) {
                    case MSG_DOWN_NEXT_FILE: {
                        int changeToNextFile = playBack.changeToNextFile();
                        LogUtil.d("[CloudPlayBack]changeToNextFile result=" + changeToNextFile + ",hash=0x" + Integer.toHexString(playBack.hashCode()));
                        // -2 is reported as event 456 outside alone mode and retried after 10
                        // seconds in alone mode; -1 is reported in download mode and retried
                        // otherwise; 0 schedules nothing here.
                        if (changeToNextFile == -2) {
                            if (!playBack.mAlone) {
                                PwSdk.getCbNative().onEvent(456, -2);
                            } else {
                                sendEmptyMessageDelayed(MSG_DOWN_NEXT_FILE,10*1000);
                            }

                        }else if(changeToNextFile == -1){
                            if (playBack.mIsDownload) {
                                PwSdk.getCbNative().onEvent(456, -1);
                            }else {
                                sendEmptyMessageDelayed(MSG_DOWN_NEXT_FILE,10*1000);
                            }
                        }
                        break;
                    }
                }
            }
        }
    }

    private String formatTag(int deviceId, long playCursor) {
        return deviceId + "-" + playCursor;
    }

    public PwModPwTime getCloudFileTime() {
        synchronized (mTaskLock) {
            return mCloudPlaybackTask != null ? mCloudPlaybackTask.getPwTime() : null;
        }
    }

    private PwSdkCb.PwMediaFileSubscriber mMediaFileSubscriber = new PwSdkCb.PwMediaFileSubscriber() {
        @Override
        public void onCloudFileFinished(int deviceId) {
            DebugLogger.d("CloudPlayBack:onCloudFileFinished() called with: deviceId = [" + deviceId + "]," + "alone=" + mAlone);
            if (mAlone) {
                return;
            }
            // Local copy because stop may set mHandler to null meanwhile; removing first keeps a
            // single load queued.
            Handler handler = mHandler;
            if (handler != null) {
                handler.removeMessages(InnerHandler.MSG_DOWN_NEXT_FILE);
                handler.sendEmptyMessage(InnerHandler.MSG_DOWN_NEXT_FILE);
            }

        }

        @Override
        public void onFilePlayEnd(int deviceId, int result) {

        }
    };

    public synchronized void startCloudPlayback(int deviceId, long startTime, boolean alone, boolean isDownload) {
        DebugLogger.d("[CloudPlayBack]startCloudPlayback() called with: deviceId = [" + deviceId + "], startTime = [" + startTime + "]");
        String formatTag = formatTag(deviceId, startTime);
        if (TextUtils.equals(formatTag, tag)) {
            DebugLogger.d("[CloudPlayBack]startCloudPlayback() already started.");
            return;
        }
        tag = formatTag;
        mAlone = alone;
        mIsDownload = isDownload;

        // Created once and reused by later starts until stop quits it.
        if (mThread == null) {
            mThread = new HandlerThread("CloudPlay-" + hashCode());
            mThread.start();
            mHandler = new InnerHandler(mThread.getLooper(), this);
        }
        PwSdk.PwModuleSubscriber.registerMediaFileSubscriber(mMediaFileSubscriber);
        // Pending loads for the old task are discarded before it is replaced.
        mHandler.removeMessages(InnerHandler.MSG_DOWN_NEXT_FILE);
        synchronized (mTaskLock) {
            if (mCloudPlaybackTask != null) {
                mCloudPlaybackTask.finish();
            }
            mCloudPlaybackTask = new CloudPlaybackTask(deviceId, startTime, true);
        }
        mHandler.sendEmptyMessage(InnerHandler.MSG_DOWN_NEXT_FILE);
    }

    public synchronized void stopCloudPlayback(int deviceId) {
        DebugLogger.d("[CloudPlayBack]stopCloudPlayback() called with: deviceId = [" + deviceId + "]");
        if (mCloudPlaybackTask != null) {
            mCloudPlaybackTask.finish();
        }
        PwSdk.PwModuleSubscriber.unregisterMediaFileSubscriber(mMediaFileSubscriber);
        tag = null;
        if (mHandler != null) {
            // Queued retries are dropped before the thread quits; the next start builds a new
            // thread.
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
        if (mThread != null) {
            mThread.quit();
            mThread = null;
        }
    }

}
