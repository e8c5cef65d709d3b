/*
 * Loads one cloud video file per run call and steps forward through time. run plays a local file
 * for mSearchTime if one is valid. Otherwise it reads the day's alarm index with CloudIndexParser,
 * takes the first flagged record at or after that time, downloads it in up to three attempts and
 * passes the path to PwNativeApi.nSetCloudPlaybackFile. After a success updateTime moves
 * mSearchTime past that record, so the next run continues there. downloadNext repeats the lookup
 * and download just after mSearchTime without playing, and finish stops either retry loop.
 */
package com.pw.sdk.android.biz;

import com.pw.sqlite.util.LogUtil;
import base.tools.common.time.TimeUtil;
import common.util.core.time.TimeFormatUtil;

import com.pw.sdk.android.PwSdkManager;
import com.pw.sdk.android.thread.ThreadExeUtil;
import com.pw.sdk.api.PwNativeApi;
import com.pw.sdk.core.model.PwModAlarmIndex;
import com.pw.sdk.core.model.PwModPwTime;
import com.pw.sdk.core.param.response.ResponseObject;

import java.io.File;
import java.util.Calendar;
import java.util.TimeZone;

public class CloudPlaybackTask {


    private static final String TAG = "CloudPlaybackTask";

    public static final int DOWNLOAD_RETRY_COUNT = 3;
    private int deviceId = 0;
    private long mSearchTime = 0;
    private long mStartTime = 0;
    private long mInitNano = 0;
    private boolean period = true;
    /**
     * Volatile because finish can come from a thread other than the one running a retry loop.
     */
    private volatile boolean running = false;
    Calendar calendar = Calendar.getInstance();
    private boolean mIndexLoaded = false;
    /**
     * Kept across calls; it is fetched again when its date differs from the searched day or when
     * that day is today.
     */
    private PwModAlarmIndex alarmIndex = null;
    private PwModPwTime mPlayingPwTime = null;
    private CloudIndexParser mParser;

    private boolean isAlarmIndexValid(PwModPwTime pwModPwTime, PwModAlarmIndex pwModAlarmIndex) {
        // Compares only year, month and day; either argument null gives false.
        return pwModPwTime != null && pwModAlarmIndex != null && pwModPwTime.getYear() == pwModAlarmIndex.getYear() && pwModPwTime.getMonth() == pwModAlarmIndex.getMonth() && pwModPwTime.getDay() == pwModAlarmIndex.getDay();
    }

    private void updateTime(PwModPwTime pwModPwTime, int secPerRcd) {
        // With period false mSearchTime never moves, so run keeps looking at the same time.
        // Example: record 01:00:00 at 10 seconds per record gives 01:00:10; the month is lowered
        // by 1 because Calendar months start at 0.
        if (period) {
            calendar.set(pwModPwTime.getYear(), pwModPwTime.getMonth() - 1, pwModPwTime.getDay(), pwModPwTime.getHour(), pwModPwTime.getMinute(), pwModPwTime.getSecond());
            calendar.add(Calendar.SECOND, secPerRcd);
            mSearchTime = calendar.getTimeInMillis();
        }
    }

    public CloudPlaybackTask(int deviceId, long mSearchTime, boolean period) {
        this.deviceId = deviceId;
        this.mSearchTime = mSearchTime;
        this.mStartTime = mSearchTime;
        this.mInitNano = System.nanoTime();
        this.period = period;
        mParser = new CloudIndexParser();
        mPlayingPwTime = null;
    }

    public void downloadNext(){
        LogUtil.i("[%s] ahead download", TAG);
        // running is set here, so a finish issued earlier does not cancel this prefetch; one
        // issued during it ends the loop.
        running = true;
            long nextTime = mSearchTime + 10;
            LogUtil.i("[%s]run ahead download searchTime=%s", TAG, TimeFormatUtil.formatTime(nextTime));
        PwModPwTime next = PwModPwTime.newInstance(nextTime, TimeZone.getDefault());
        //check is downloded
        String localFile264 = PwSdkManager.getInstance().load264(deviceId, next, 10);
        // There is nothing to fetch when a valid file is already stored for that time.
        if (SdkFileUtil.isValid264File(localFile264)) {
            LogUtil.d("[%s]run ahead download isValid264File=%s", TAG, localFile264);
            return ;
        } else {
            long currentTimeMillis = System.currentTimeMillis();
            if (!isAlarmIndexValid(next, alarmIndex) || TimeUtil.isSameDay(currentTimeMillis, nextTime)) {
                alarmIndex = PwSdkManager.getInstance().getIpcCloudAlarmIndex(deviceId, nextTime);
            }
            if (alarmIndex == null) {
                return;
            }
            // Passing collectTime true makes getCloudFileTime return the first flagged record at
            // or after nextTime.
            mParser.parseIndexFile(alarmIndex.getPath(), nextTime, true);
            PwModPwTime pwTime = mParser.getCloudFileTime();
            int secPerRcd = mParser.getCloudSecPerRcd();
            if (pwTime == null) {
                return;
            } else {
                String filePath = null;
                ResponseObject downloaded264 = null;
                int tryCount = 0;
                while (running) {
                    // The loop ends after a success, result code -4 or three failed attempts;
                    // mSearchTime and mPlayingPwTime stay unchanged in every case.
                    if (filePath != null) {
                        return;
                    }
                    if (tryCount >= DOWNLOAD_RETRY_COUNT) {
                        LogUtil.i("[%s]run downCloud264 timeout, retry=%d", TAG, tryCount);
                        break;
                    }
                    downloaded264 = PwSdkManager.getInstance().download264(deviceId, pwTime, secPerRcd);
                    if (downloaded264 != null) {
                        if (downloaded264.isSuc()) {
                            filePath = (String) downloaded264.getResponseObject0();
                        } else {
                            if (downloaded264.getResCode() == -4) {
                                return;
                            }
                        }
                    }

                    tryCount++;
                    ThreadExeUtil.sleep(20);
                }
            }
        }

    }

    public void finish() {
        running = false;
    }

    public PwModPwTime getPwTime() {
        return mPlayingPwTime;
    }

    public int run() {
        // This is the same reset as in downloadNext: the finish that changeToNextFile issues just
        // before run does not stop it.
        running = true;
        String searchTimeStr = TimeFormatUtil.formatTime(mSearchTime);
        LogUtil.i("[%s]run searchTime=%s", TAG, searchTimeStr);
        PwModPwTime searchTime = PwModPwTime.newInstance(mSearchTime, TimeZone.getDefault());
        //check is downloded
        String localFile264 = PwSdkManager.getInstance().load264(deviceId, searchTime, 10);
        // A cached file is played at once and the search moves on 10 seconds; the index is
        // refreshed only if its date differs.
        if (SdkFileUtil.isValid264File(localFile264)) {
            PwNativeApi.nSetCloudPlaybackFile(deviceId, localFile264);
            mPlayingPwTime = searchTime;
            if (!isAlarmIndexValid(searchTime, alarmIndex)) {
                alarmIndex = PwSdkManager.getInstance().getIpcCloudAlarmIndex(deviceId, mSearchTime);
            }
            updateTime(searchTime, 10);
            LogUtil.i("[%s]run local file valid=%s", TAG, localFile264);
            return 0;
        } else {
            long currentTimeMillis = System.currentTimeMillis();
            if (!isAlarmIndexValid(searchTime, alarmIndex) || TimeUtil.isSameDay(currentTimeMillis, mSearchTime)) {
                alarmIndex = PwSdkManager.getInstance().getIpcCloudAlarmIndex(deviceId, mSearchTime);
            }
            // -1 leads CloudPlayBack either to report event 456 or to retry after 10 seconds.
            if (alarmIndex == null) {
                LogUtil.i("[%s]run alarmIndex is null. time=%s", TAG, searchTimeStr);
                return -1;
            }
            mParser.parseIndexFile(alarmIndex.getPath(), mSearchTime, true);
            PwModPwTime pwTime = mParser.getCloudFileTime();
            int secPerRcd = mParser.getCloudSecPerRcd();
            if (pwTime == null) {
                LogUtil.i("[%s]run time is null. time=%s", TAG, searchTimeStr);
                return -1;
            } else {
                String filePath = null;
                ResponseObject downloaded264 = null;
                int tryCount = 0;
                while (running) {
                    // The path is checked before the attempt count, so a success on the third
                    // attempt is still played; a finish in between drops it and -1 is returned.
                    if (filePath != null) {
                        LogUtil.i("[%s]nSetCloudPlaybackFile:path=%s,file length=%d bytes,deviceId=%d", TAG, filePath, new File(filePath).length(), deviceId);
                        PwNativeApi.nSetCloudPlaybackFile(deviceId, filePath);
                        mPlayingPwTime = pwTime;
                        updateTime(pwTime, secPerRcd);
                        return 0;
                    }
                    if (tryCount >= DOWNLOAD_RETRY_COUNT) {
                        LogUtil.i("[%s]run downCloud264 timeout, retry=%d", TAG, tryCount);
                        break;
                    }
                    downloaded264 = PwSdkManager.getInstance().download264(deviceId, pwTime, secPerRcd);
                    if (downloaded264 != null) {
                        if (downloaded264.isSuc()) {
                            filePath = (String) downloaded264.getResponseObject0();
                        } else {
                            // Code -4 is not retried: the search time moves past this record and
                            // -2 is returned.
                            if (downloaded264.getResCode() == -4) {
                                updateTime(pwTime, secPerRcd);
                                return -2;
                            }
                        }
                    }
                    tryCount++;
                    ThreadExeUtil.sleep(20);
                }
            }
        }
        LogUtil.i("[%s]run finish with fail. time=%s", TAG, searchTimeStr);
        return -1;
    }
}
