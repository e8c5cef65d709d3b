/*
 * Turns a cloud alarm index file into event flags for one day. parseIndexFile checks a 16-byte
 * header that starts with 'V', reads the seconds per record from header bytes 3 and 4, then reads
 * up to 8640 index bytes, one per record slot. From the slot of the start time onward it keeps
 * only bytes with the high bit set. When collectTime is true it also stores their times of day in
 * mCloudTimes. getCloudFileTime and getCloudSecPerRcd report the last parse, so they are read
 * after it.
 */
package com.pw.sdk.android.biz;

import common.debug.log.core.DebugLogger;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.pw.sdk.core.model.PwModAlarmIndex;
import com.pw.sdk.core.model.PwModPwTime;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedList;
import java.util.concurrent.locks.ReentrantLock;

public class CloudIndexParser {

    /**
     * Filled in rising slot order, so its first entry is the earliest event at or after the start
     * time; left as it was when collectTime is false.
     */
    private LinkedList<PwModPwTime> mCloudTimes = new LinkedList<PwModPwTime>();
    private int mSecPerRcd = 0;

    public CloudIndexParser() {

    }

    public PwModPwTime getCloudFileTime() {
        return mCloudTimes.size() >= 1 ? mCloudTimes.get(0) : null;
    }

    public int getCloudSecPerRcd() {
        return mSecPerRcd;
    }

    // 相邻两个事件标记的间隔都不小于36条记录时返回true
    public boolean guess6MinsEventIdx(byte[] idxData, int idxLen) {
        // Starting at -36 lets the first flag pass at any index; each later flag must be at least
        // 36 past the previous one. Example: flags at 5 and 41 pass, while flags at 5 and 40 stop
        // the loop at 40 and give false; data with no flags gives true.
        int lastEnd = -36;
        int i = 0;
        while (i < idxLen) {
            if ((idxData[i] & 0x80) != 0) {
                lastEnd += 36;
                if (i < lastEnd) {
                    break;
                }
                lastEnd = i;
            }
            i += 1;
        }
        return i == idxLen;
    }

    @Nullable
    public PwModAlarmIndex parseIndexFile(String indexPath, long startTimeMs, boolean collectTime) {
        DebugLogger.d("[Alarm]parseIndexFile() called with: indexPath = [" + indexPath + "], startTime = [" + startTimeMs + "], pushVec = [" + collectTime + "]");
        if (TextUtils.isEmpty(indexPath)) {
            DebugLogger.d("[Alarm]CloudIndexParser:parseIndexFile indexPath is null.");
            return null;
        }
        if (collectTime) {
            mCloudTimes.clear();
        }
        // Calendar.getInstance uses the default time zone; its date stamps every collected time
        // and the result, and its time of day picks the first slot.
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date(startTimeMs));
        FileInputStream fis = null;
        try {
            fis = new FileInputStream(indexPath);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            DebugLogger.d("[Alarm]parseIndexFile fileNotFound.e=" + e);
            return null;
        }
        byte[] head = new byte[32];
        int read = 0;
        try {
            SdkFileUtil.CLOUND_INDEX_LOCK.lock();
            read = fis.read(head, 0, 16);
        } catch (IOException e1) {
            e1.printStackTrace();
            DebugLogger.d("[Alarm]parseIndexFile read IOException.read=[" + read + "],e=" + e1);
        } finally {
            SdkFileUtil.CLOUND_INDEX_LOCK.unlock();
        }
        head[16] = 0;
        // A failed or short header read leaves zero bytes, so such a file fails this check too.
        if (head[0] != 'V') {
            DebugLogger.d("[Alarm]parseIndexFile index head err.head=" + Arrays.toString(head));
            try {
                fis.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return null;
        }
        // Two ASCII digits, e.g. '0','6' gives 6 seconds; a non-digit gives 10, and '0','0' gives
        // 0, which the next check also turns into 10.
        if (head[3] < '0' || head[3] > '9') {
            mSecPerRcd = 10;
        } else {
            if (head[4] < '0' || head[4] > '9') {
                mSecPerRcd = 10;
            } else {
                mSecPerRcd = (head[3] - '0') * 10 + (head[4] - '0');
            }
        }
        if (mSecPerRcd <= 0) {
            mSecPerRcd = 10;
        }
        byte[] content = new byte[8640];
        int len = 0;
        try {
            SdkFileUtil.CLOUND_INDEX_LOCK.lock();
            len = fis.read(content, 0, content.length);
            fis.close();
        } catch (IOException e) {
            e.printStackTrace();
            DebugLogger.d("[Alarm]parseIndexFile content read err.e=" + e);
        } finally {
            try {
                fis.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            SdkFileUtil.CLOUND_INDEX_LOCK.unlock();
        }

        // -1 means nothing followed the header; an IOException leaves len at 0 and still yields an
        // index with no flags.
        if (len == -1) {
            return null;
        }

        if (collectTime) {
            mCloudTimes.clear();
        }

        boolean guess6Mins = guess6MinsEventIdx(content, len);
        int curTime = calendar.get(Calendar.HOUR_OF_DAY) * 3600 + calendar.get(Calendar.MINUTE)
                * 60 + calendar.get(Calendar.SECOND);
        // Example: 01:00:05 at 10 seconds per record gives curTime 3605 and slot 360. sIdx is
        // clamped to 0..len-1 and eIdx to at most the array length; at 10 seconds, 86399 / 10 + 1
        // = 8640 fills the array exactly.
        int startIdx = curTime / mSecPerRcd;
        int endIdx = 86399 / mSecPerRcd;
        int sIdx = Math.max(0, Math.min(startIdx, len - 1));
        int eIdx = Math.min(Math.max(endIdx + 1, sIdx + 1), content.length);
        int count = 0;
        for(int i = sIdx ; i<eIdx;i++){
            byte idx = content[i];
            int time = i * mSecPerRcd;
            // With guess6Mins a flagged byte also gets its low bit set. Unflagged bytes are
            // cleared in place, so the returned index data holds only these marks.
            if ((idx & 0x80) != 0) {
                if (guess6Mins){
                    idx |= 0x1;
                }
            } else {
                idx = 0;
            }
            content[i] = idx;
            if (idx != 0) {
                ++count;
                if (collectTime) {
                    PwModPwTime pwModPwTime = new PwModPwTime();
                    pwModPwTime.setYear(calendar.get(Calendar.YEAR));
                    pwModPwTime.setMonth(calendar.get(Calendar.MONTH) + 1);
                    pwModPwTime.setDay(calendar.get(Calendar.DAY_OF_MONTH));
                    // Slot 360 at 10 seconds is 3600 seconds, stored as 01:00:00.
                    pwModPwTime.setHour(time / 3600);
                    pwModPwTime.setMinute(time % 3600 / 60);
                    pwModPwTime.setSecond(time % 3600 % 60);
                    mCloudTimes.add(pwModPwTime);
                }
            }
        }
        DebugLogger.i("[Alarm]parseIndexFile startIdxNo=%d,endIdxNo=%d,pushVer=%b,count=%d", sIdx, eIdx, collectTime, count);
        PwModAlarmIndex pwModAlarmIndex = new PwModAlarmIndex();
        pwModAlarmIndex.setIndexData(content);
        pwModAlarmIndex.setInfo(new String(head));
        pwModAlarmIndex.setYear(calendar.get(Calendar.YEAR));
        pwModAlarmIndex.setMonth(calendar.get(Calendar.MONTH) + 1);
        pwModAlarmIndex.setDay(calendar.get(Calendar.DAY_OF_MONTH));
        pwModAlarmIndex.setType(1);
        return pwModAlarmIndex;
    }

}
