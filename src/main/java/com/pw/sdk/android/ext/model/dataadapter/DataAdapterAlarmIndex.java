/*
 * Converts times to 10-second day indices and back, using the default time zone's local midnight.
 * It also groups record or alarm items into headed lists for a multi-type list adapter.
 * toRecordModel groups records by hour from the newest back. transform groups alarms into twelve
 * two-hour segments and reverses them so the latest comes first.
 */
package com.pw.sdk.android.ext.model.dataadapter;

import common.util.core.time.TimeFormatUtil;
import base.util.core.time.TimeStringUtil;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.pw.sdk.android.ext.uicompenent.recycleviewitem.ItemAlarmContent;
import com.pw.sdk.android.ext.uicompenent.recycleviewitem.ItemAlarmExtra;
import com.pw.sdk.android.ext.uicompenent.recycleviewitem.ItemAlarmTime;
import com.pw.sdk.android.ext.uicompenent.recycleviewitem.ItemSelectedAlarmContent;
import com.pw.sdk.core.model.PwModAlarmItem;
import com.pw.sdk.core.model.PwModRecordItem;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

/**
 * Receiving Alarm Index And Time Adapter (每10秒一个index)
 * index范围===>0 - 8640
 */
public class DataAdapterAlarmIndex {


    private static final int secondsOnDay = 86400;
    private static final int maxIndex = 8640;
    private static final int segCount = 12;
    /**
     * 720 indices, that is, two hours per segment.
     */
    private static final int piece = maxIndex / segCount;

    /**
     * Seconds since local midnight divided by 10. For example, 01:02:05 is 3725 s, giving index
     * 372; the result is at most 8639.
     */
    public static int formatDateMilliToIndex(long milli) {
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(milli);
        int second = cal.get(Calendar.HOUR_OF_DAY) * 60 * 60 + cal.get(Calendar.MINUTE) * 60 + cal.get(Calendar.SECOND);
        return second / 10;
    }

    public static String formatIndexDate(int index) {
        Calendar d0 = TimeFormatUtil.startOfDay(Calendar.getInstance());
        // Index 372 adds 3720 s, giving 01:02:00 today, so the sub-10-second part dropped by
        // formatDateMilliToIndex is not restored.
        d0.add(Calendar.SECOND, index * 10);
        return TimeStringUtil.formatTime(d0.getTimeInMillis());
    }

    /**
     * Same as formatIndexDate but anchored to the day of milli, returning epoch milliseconds.
     */
    public static long formatIndexDateMilli(long milli, int index) {
        Calendar d0 = Calendar.getInstance();
        d0.setTimeInMillis(milli);
        d0 = TimeFormatUtil.startOfDay(d0);
        d0.add(Calendar.SECOND, index * 10);
        return d0.getTimeInMillis();
    }

    /**
     * Takes the last count items, last position first. With 5 items and count 3 it returns source
     * positions 4, 3, 2; a null source or a count of 0 gives an empty list.
     */
    public static List<MultiItemEntity> getLastRecordModel(List<PwModRecordItem> source, int count) {
        List<MultiItemEntity> list = new ArrayList<>();
        if (null == source) {
            return list;
        }
        int total = source.size();
        int max = Math.min(total, count);
        // last -- max
        for (int i = 1; i <= max; i++) {
            PwModRecordItem item = source.get(total - i);
            MultiItemEntity item1 = new ItemSelectedAlarmContent(item);
            list.add(item1);
        }
        return list;
    }

    @NonNull
    public static List<MultiItemEntity> toRecordModel(List<PwModRecordItem> source) {
        List<MultiItemEntity> model = new ArrayList<>();
        if (null == source || source.isEmpty()) {
            return model;
        }
        int total = source.size();
        ItemAlarmExtra extra = new ItemAlarmExtra(total);
        model.add(extra);
        // Only the first 8640 records are scanned, starting at the last of them.
        int max = Math.min(total, maxIndex) - 1;
        int pos = max;
        // Hours are visited from 23 down to 0 while pos walks backwards, so source must be
        // ascending by first index. Each hour takes the run of matching items, and the first
        // mismatch ends that run.
        for (int i = 23; i >= 0; i--) {
            List<MultiItemEntity> plugList = new ArrayList<>();
            for (int j = pos; j >= 0; j--) {
                PwModRecordItem item = source.get(j);
                // 360 indices per hour; for example, first index 400 is hour 1.
                int hour = item.getFirstIndex() / (60 * 60 / 10);
                if (hour == i) {
                    MultiItemEntity item1 = new ItemSelectedAlarmContent(item);
                    plugList.add(item1);
                    pos = j - 1;
                } else {
                    break;
                }
            }
            if (plugList.size() > 0) {
                // The header covers [hour*360, hour*360+360) and comes before that hour's items.
                // For example, hour 1 gives 360 to 720.
                int start = i * 60 * 60 / 10;
                int end = start + (60 * 60 / 10);
                ItemAlarmTime time = new ItemAlarmTime(start, end);
                time.setAlarmCount(plugList.size());
                model.add(time);
                model.addAll(plugList);
            }
        }

        return model;
    }

    public static List<MultiItemEntity> transform(List<PwModAlarmItem> models) {
        List<MultiItemEntity> list = new ArrayList<>();
        // One header slot per segment, created only when an alarm falls in it, so empty segments
        // are left out.
        ItemAlarmTime[] alarmTimes = new ItemAlarmTime[segCount];
        int modelPos = 0, i = 0, start = 0;
        int end = piece;
        while (modelPos < models.size() && i < segCount) {
            PwModAlarmItem model = models.get(modelPos);
            ItemAlarmContent item = new ItemAlarmContent(model);
            int index = model.getIndex();
            // Models must be ascending by index, because a miss moves to the next segment without
            // advancing modelPos. For example, index 1500 is placed after two moves, in segment
            // 1440 to 2160.
            if (index >= start && index < end) {
                ItemAlarmTime time1 = alarmTimes[i];
                if (time1 == null) {
                    time1 = new ItemAlarmTime(start, end);
                    alarmTimes[i] = time1;
                }
                time1.addSubItem(item);
                modelPos++;
            } else {
                i++;
                start += piece;
                end += piece;
            }
        }

        for (ItemAlarmTime alarmTime : alarmTimes) {
            if (alarmTime != null) {
                // The two reversals put the latest segment first and the latest alarm first inside
                // each segment.
                Collections.reverse(alarmTime.getSubItems());
                list.add(alarmTime);
            }
        }
        Collections.reverse(list);
        return list;
    }

}
