/*
 * Decodes per-day alarm index byte arrays and turns them into playback spans, alarm lists and
 * record times. Each byte is one time slot: the high bit flags stored video and the low 7 bits
 * carry the alarm type. A slot lasts the seconds of a day divided by the array length. TF card
 * indexes are read every TF_STEP slots, while cloud indexes are read slot by slot, with runs
 * merged in transform(int, ...). The two-list transform joins both into one timeline ordered by
 * slot. relocateTfPlaybackTime combines the SDK manager's cached or freshly fetched TF index with
 * findNearestRecordTime. All methods are static and share no state but the constants.
 */
package com.pw.sdk.android.biz;

import common.debug.log.core.DebugLogger;
import com.pw.sqlite.util.LogUtil;
import common.util.core.list.ListFormatUtil;
import common.util.core.time.TimeFormatUtil;

import androidx.annotation.NonNull;

import com.pw.sdk.android.PwSdk;
import com.pw.sdk.android.PwSdkManager;
import com.pw.sdk.core.model.PwModAlarmIndex;
import com.pw.sdk.core.model.PwModAlarmItem;
import com.pw.sdk.core.model.PwModRecordItem;
import com.pw.sdk.core.param.device.ParamCloudDeleteTime;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class AlarmIndexUtil {

    private static final String TAG = "AlarmIndexUtil";

    /**
     * mask for storage flag. (high 1 bit)
     */
    private static final byte RECORD_MASK = (byte) 0x80;

    /**
     * mask for alarm type. (low 7 bit)
     */
    private static final byte ALARM_MASK = (byte) 0x7f;

    /**
     * second number of one day.
     */
    private static final long SECONDS_OF_ONE_DAY = 24 * 60 * 60;

    /**
     * step for tf 264 index.
     */
    private static final int TF_STEP = 6;

    /**
     * parse alarm index to list<PwModRecordItem>.
     *
     * @return list. list.isEmpty() == true, if alarmIndexFile == null
     * or alarmIndexFile.getIndexData() == null.
     */
    public static List<PwModRecordItem> parseToRecordList(PwModAlarmIndex alarmIndexFile) {
        // Groups flagged slots into spans of at most six slots. A span closes at the first
        // unflagged slot, or at the sixth slot counted from its start. For example, eight flagged
        // slots 0..7 give (0,5) and (6,7). An empty result means a null file, null data, or no
        // flagged byte.
        List<PwModRecordItem> list = new ArrayList<>();
        if (alarmIndexFile == null) {
            return list;
        }

        byte[] byteArray = alarmIndexFile.getIndexData();
        if (byteArray == null) {
            return list;
        }

        int year = alarmIndexFile.getYear();
        int month = alarmIndexFile.getMonth();
        int day = alarmIndexFile.getDay();

        int start = -1;
        int end = -1;

        int len = byteArray.length;
        for (int i = 0; i < len; i++) {
            byte b = byteArray[i];
            // A negative byte means the high storage bit is set, whatever the low alarm bits hold.
            if (b < 0) {
                // has data.
                if (start < 0) {
                    // start has not been recorded yet.
                    start = i;
                    end = start;
                } else {
                    // start has already been recorded and keep on.
                    if (i - start < 5) {
                        // if end and start between 50s.
                        // keep record end.
                        end = i;
                    } else {
                        // else generate a record item and reset.
                        PwModRecordItem item = new PwModRecordItem(year, month, day, start, i);
                        // The span ends at i itself, and that slot is used up by the reset. The
                        // next flagged slot therefore opens a fresh span rather than continuing
                        // this one.
                        list.add(item);
                        start = -1;
                        end = start;
                    }
                }
            } else {
                // has no data.
                if (end >= 0) {
                    // end has been recorded.

                    // generate a record item and reset start and end.
                    PwModRecordItem item = new PwModRecordItem(year, month, day, start, end);
                    list.add(item);
                    start = -1;
                    end = start;
                }
            }
        }

        // Closes a span that runs up to the last byte, since no unflagged slot followed it to
        // trigger the close inside the loop.
        if (end >= 0) {
            // generate a record item and reset.
            PwModRecordItem item = new PwModRecordItem(year, month, day, start, end);
            list.add(item);
        }
        return list;
    }


    /**
     * find the the nearest by timeInMillis in the records.
     *
     * @param storeLocation 0 for TF card, otherwise cloud
     * @param timeInMillis timeInMillis
     * @return the nearest alarm record time.
     */
    @SuppressWarnings("RedundantIfStatement")
    public static long findNearestRecordTime(int storeLocation, PwModAlarmIndex alarmIndexFile,
                                             long timeInMillis) {
        // Returns 0 in three cases: a null index or null data, a time on a different day from the
        // index, or no flagged slot at any stride position. Otherwise it returns the start of the
        // index's day plus the matched slot's offset.
        if (alarmIndexFile == null) {
            return 0;
        }
        byte[] byteArray = alarmIndexFile.getIndexData();
        if (byteArray == null) {
            return 0;
        }
        int year = alarmIndexFile.getYear();
        int month = alarmIndexFile.getMonth();
        int day = alarmIndexFile.getDay();
        Calendar calendar = Calendar.getInstance();
        TimeFormatUtil.setDate(calendar, year, month, day);
        Calendar cal000 = TimeFormatUtil.startOfDay(calendar);

        Calendar timeInMillisCal = Calendar.getInstance();
        timeInMillisCal.setTimeInMillis(timeInMillis);
        // The slot offset is only meaningful inside the index's own day, so a time from another
        // day is rejected before any slot is computed.
        if (!TimeFormatUtil.isSameDay(cal000, timeInMillisCal)) {
            return 0;
        }

        int index = -1;
        int len = byteArray.length;
        // TF card indexes are only checked every TF_STEP slots, at multiples of TF_STEP. Cloud
        // indexes are checked slot by slot.
        int step = storeLocation == 0 ? TF_STEP : 1;

        int hour = timeInMillisCal.get(Calendar.HOUR_OF_DAY);
        int min = timeInMillisCal.get(Calendar.MINUTE);
        int sec = timeInMillisCal.get(Calendar.SECOND);

        long totalSec = hour * 60 * 60 + min * 60 + sec;
        // With an 8640-byte index each slot covers 10 seconds. Integer division drops any
        // remainder.
        long secOfNodeUnit = SECONDS_OF_ONE_DAY / len;

        // The target slot is rounded down to the stride. For example, 14:30:25 is 52225 s, which
        // gives slot 5222 at 10 s per slot, and TF rounds it to 5220.
        int targetIndex = (int) (totalSec / secOfNodeUnit) / step * step;

        // Walks outwards from the target in both directions at once. At each distance the earlier
        // slot is tested first, so a tie resolves to the earlier record. The loop ends once both
        // directions leave the array.
        for (int before = targetIndex, after = targetIndex + step; before >= 0 || after <= len - 1;
             before -= step, after += step) {
            if (before >= 0 && byteArray[before] < 0) {
                index = before;
                break;
            }

            if (after <= len - 1 && byteArray[after] < 0) {
                index = after;
                break;
            }
        }

        if (index < 0) {
            return 0;
        }

        // Turns the slot back into a time by adding index times slot length to midnight. The
        // result therefore lands on the slot's start, not on the requested second.
        cal000.add(Calendar.SECOND, (int) (index * secOfNodeUnit));
        return cal000.getTimeInMillis();
    }

    /**
     * Builds a short log summary of a list: its size and the index of its first and last item. A
     * missing end item reports -1.
     */
    public static String alarmListLogInfo(List<PwModAlarmItem> list) {
        if (list == null) {
            return "AlarmListLogInfo(null)";
        }
        if (list.isEmpty()) {
            return "AlarmListLogInfo(empty)";
        }
        int size = list.size();
        PwModAlarmItem first = ListFormatUtil.safeGet(list, 0);
        int firstIndex = first != null ? first.getIndex() : -1;
        PwModAlarmItem last = ListFormatUtil.safeGet(list, size - 1);
        int lastIndex = last != null ? last.getIndex() : -1;
        return "AlarmListLogInfo(first=" + firstIndex + ",last=" + lastIndex + ",size=" + size + ")";
    }

    /**
     * get credential time of the given day.
     *
     * @return 1. if it is same day, return now. 2. return end time of this day.
     */
    public static long getIndexCredentialTime(long timeInMillis) {
        // For today's date it returns the current moment. For any other day it returns
        // 23:59:59.000 of that day, read in the default time zone.
        Calendar todayCal = Calendar.getInstance();

        Calendar searchCal = Calendar.getInstance();
        searchCal.setTimeInMillis(timeInMillis);

        if (TimeFormatUtil.isSameDay(todayCal, searchCal)) {
            timeInMillis = System.currentTimeMillis();
        } else {
            searchCal.set(Calendar.HOUR_OF_DAY, 23);
            searchCal.set(Calendar.MINUTE, 59);
            searchCal.set(Calendar.SECOND, 59);
            searchCal.set(Calendar.MILLISECOND, 0);

            timeInMillis = searchCal.getTimeInMillis();
        }

        return timeInMillis;
    }

    public static long get264CredentialTime(long timeInMillis) {
        // Returns its input unchanged.
        return timeInMillis;
    }

    public static long getLastRecordTime(PwModAlarmIndex alarmIndexFile) {
        // Uses stride 1, so the data is scanned as a cloud index.
        return getLastRecordTime(1, alarmIndexFile);
    }

    /**
     * @param storeLocation 0 for TF card, otherwise cloud
     * @return millis
     */
    @SuppressWarnings("RedundantIfStatement")
    public static long getLastRecordTime(int storeLocation, PwModAlarmIndex alarmIndexFile) {
        if (alarmIndexFile == null) {
            return 0;
        }
        byte[] byteArray = alarmIndexFile.getIndexData();
        if (byteArray == null) {
            return 0;
        }
        int year = alarmIndexFile.getYear();
        int month = alarmIndexFile.getMonth();
        int day = alarmIndexFile.getDay();
        Calendar calendar = Calendar.getInstance();
        TimeFormatUtil.setDate(calendar, year, month, day);
        Calendar cal000 = TimeFormatUtil.startOfDay(calendar);

        int index = -1;
        int len = byteArray.length;
        int step = storeLocation == 0 ? TF_STEP : 1;

        // Scans backwards in stride steps from len - step. The first flagged slot found is the
        // latest record, and the method returns 0 when none is found.
        int position = len - step;
        for (int i = position; i >= 0; i -= step) {
            if (byteArray[i] < 0) {
                index = i;
                break;
            }
        }

        if (index < 0) {
            return 0;
        }

        long secOfNodeUnit = SECONDS_OF_ONE_DAY / len;
        cal000.add(Calendar.SECOND, (int) (index * secOfNodeUnit));
        return cal000.getTimeInMillis();
    }

    public static long relocateTfPlaybackTime(int deviceId, long timeInMillis) {
        // Picks the TF playback start for a requested time. Index sources are tried in order: the
        // cache, then a device fetch if the cache is stale, then a device fetch again if the first
        // search misses. It returns 0 when no recorded slot is found on that day.
        LogUtil.log("[AlarmIndexUtil]relocateTfPlaybackTime() start. dev = [" + deviceId + "], time = [" + TimeFormatUtil.formatTime(timeInMillis) + "]");
        PwModAlarmIndex alarmIndexFile = null;
        PwSdkManager sdkManager = PwSdkManager.getInstance();
        PwModAlarmIndex tfAlarmIndexFileCache = sdkManager.getIpcTfAlarmIndexFromCache(deviceId, timeInMillis);
        if (tfAlarmIndexFileCache != null) {
            // has cache.
            long cacheTime = tfAlarmIndexFileCache.getUpdateTime();
            String cacheTimeText = TimeFormatUtil.formatTime(cacheTime);
            DebugLogger.info("[AlarmIndexUtil]relocateTfPlaybackTime() check cache. dev=[" + deviceId
                    + "], cache time=[" + cacheTimeText + "]");
            // A cache update time of 0 is taken as usable. Only a nonzero update time from an
            // earlier day forces a fetch from the device, and a failed fetch keeps the stale
            // cache.
            if (cacheTime != 0 && !TimeFormatUtil.isSameDayInMillis(cacheTime, System.currentTimeMillis())) {
                // cache is not from today. refresh cache, fall back to cache.
                alarmIndexFile = sdkManager.getIpcTfAlarmIndex(deviceId, timeInMillis);
                DebugLogger.warn("[AlarmIndexUtil]relocateTfPlaybackTime() refresh cache. dev=[" + deviceId
                        + "],cache time=[" + cacheTimeText + "],new index=["
                        + alarmIndexFile + "]");
                if (alarmIndexFile == null) {
                    alarmIndexFile = tfAlarmIndexFileCache;
                }
            } else {
                // cache is from today. use cache.
                alarmIndexFile = tfAlarmIndexFileCache;
            }
        }
        // findNearestRecordTime returns 0 for a null index, so this call is harmless when neither
        // the cache nor the fetch produced one.
        long recordTime = findNearestRecordTime(0, alarmIndexFile, timeInMillis);
        if (recordTime <= 0) {
            // has not found precisely.
            if (alarmIndexFile == null || TimeFormatUtil.isSameDayInMillis(timeInMillis, System.currentTimeMillis())) {
                // index file is null, or the index is of today. ignore the cache.
                alarmIndexFile = sdkManager.getIpcTfAlarmIndex(deviceId, timeInMillis);
            }
            recordTime = findNearestRecordTime(0, alarmIndexFile, timeInMillis);
        }
        if (recordTime > 0) {
            // if the recordTime is at the same minute of timeInMillis. it is unwarranted.
            timeInMillis = recordTime / 60000 != timeInMillis / 60000 ? recordTime : timeInMillis;
            LogUtil.log("[AlarmIndexUtil]relocateTfPlaybackTime() end. dev = [" + deviceId + "], recordTime = [" + TimeFormatUtil.formatTime(timeInMillis) + "]");
            return timeInMillis;
        }
        return 0;
    }

    @NonNull
    public static int[] getAlarmIndexRange(int storeLocation, PwModAlarmIndex alarmIndexFile) {
        // Returns {first, last} slot indexes from the transformed list, or {-1, -1} when the file
        // is null or nothing is flagged. A storeLocation other than 0 or 1 also yields {-1, -1}.
        int first = -1, last = -1;
        if (alarmIndexFile == null) {
            return new int[]{first, last};
        }

        List<PwModAlarmItem> list = transform(storeLocation, alarmIndexFile);

        if (list != null && !list.isEmpty()) {
            first = list.get(0).getIndex();
            last = list.get(list.size() - 1).getIndex();
        }

        return new int[]{first, last};
    }

    public static List<PwModAlarmItem> transform(PwModAlarmIndex tfAlarmIndexFile, PwModAlarmIndex cloudAlarmIndexFile) {
        // Merges the TF and cloud item lists, which are both ascending by slot, into one ascending
        // list. A TF item that overlaps cloud data becomes storeLocation 3, as in
        // transformOriginal, where 3 marks both sources. The TF items are changed in place.
        List<PwModAlarmItem> transformedList = new ArrayList<>();

        if (tfAlarmIndexFile == null && cloudAlarmIndexFile == null) {
            return transformedList;
        }

        if (tfAlarmIndexFile == null) {
            LogUtil.log("[AlarmIndexUtil]tfIndexFile == null. return cloudList");
            return transform(1, cloudAlarmIndexFile);
        }

        if (cloudAlarmIndexFile == null) {
            LogUtil.log("[AlarmIndexUtil]cloudIndexFile == null. return tfList");
            return transform(0, tfAlarmIndexFile);
        }

        List<PwModAlarmItem> tfList = transform(0, tfAlarmIndexFile);
        List<PwModAlarmItem> cloudList = transform(1, cloudAlarmIndexFile);

        int tfSize = tfList.size();
        int cloudSize = cloudList.size();

        if (tfSize == 0) {
            LogUtil.log("[AlarmIndexUtil]tfList.size() = 0. return cloudList");
            return cloudList;

        }
        if (cloudSize == 0) {
            LogUtil.log("[AlarmIndexUtil]cloudList.size() = 0. return tfList");
            return tfList;
        }


        // cNum is compare right pointer for cloudList.
        // init cNum value is 0.
        int cNum = 0;

        // cNum never moves back. Each cloud item is therefore looked at against at most the TF
        // item it falls before or inside, and the next one after a break.
        for (int tNum = 0; tNum < tfSize; tNum++) {
            PwModAlarmItem tfItem = tfList.get(tNum);
            int tIndex = tfItem.getIndex();
            // A TF item stands for the TF_STEP slots starting at its index, for example slots
            // 6..11 for index 6.
            int tMax = tIndex + TF_STEP - 1;

            // cloudList has been fully used.
            if (cNum >= cloudSize) {
                // all remain tfItems are available.
                transformedList.add(tfItem);
                continue;
            }

            for (; cNum < cloudSize; cNum++) {
                PwModAlarmItem cItem = cloudList.get(cNum);
                int cIndex = cItem.getIndex();
                // A cloud item that ends before this TF block is emitted on its own, which keeps
                // the output in slot order.
                if (cIndex < tIndex) {
                    transformedList.add(cItem);
                } else if (cIndex > tMax) {
                    // head and tail.
                    // add this tfItem if not merged yet, and break for loop to next tfItem.
                    if (tfItem.getStoreLocation() == 0) {
                        transformedList.add(tfItem);
                    }
                    // The break leaves cNum on this cloud item, so the next TF item tests it
                    // again.
                    break;
                } else {
                    // cIndex is within [tIndex, tMax], 属于TF卡录像片段.
                    if (tfItem.getStoreLocation() != 3) {
                        // Only the first cloud item inside the block merges: it ORs the alarm
                        // types, records the offset and emits the TF item once. Later cloud items
                        // in the same block are dropped, because the location is already 3.
                        tfItem.setStoreLocation(3);
                        int tfType = tfItem.getAlarmType();
                        int cType = cItem.getAlarmType();
                        tfItem.setAlarmType(tfType | cType);
                        // The offset is the cloud item's distance into the TF block, from 0 to
                        // TF_STEP - 1.
                        tfItem.setAlarmIndexOff(Math.max(cIndex - tIndex, 0));
                        transformedList.add(tfItem);
                    }
                }
            }

            // cloudList ran out before this tfItem was added.
            if (cNum >= cloudSize && tfItem.getStoreLocation() == 0) {
                // This catches a TF item that met no cloud item past its block before the cloud
                // list ran out.
                transformedList.add(tfItem);
            }
        }


        // add remain cloud records.
        if (cNum < cloudSize) {
            // Cloud items after the last TF block are appended, still in order.
            for (; cNum < cloudSize; cNum++) {
                transformedList.add(cloudList.get(cNum));
            }
        }

        // Worked example: TF items at 0 and 6 and cloud items at 2, 3, 9 and 20 give TF 0
        // (location 3, offset 2), TF 6 (location 3, offset 3) and cloud 20. Cloud 3 is absorbed.
        return transformedList;
    }

    public static List<PwModAlarmItem> transformOriginal(PwModAlarmIndex tfAlarmIndexFile,
                                                         PwModAlarmIndex cloudAlarmIndexFile) {
        // Compares the two indexes slot by slot and emits one item per slot that has cloud data.
        // The item is marked 3 when TF also has data there, and 1 otherwise. Slots with TF data
        // only are not emitted.
        List<PwModAlarmItem> transformedList = new ArrayList<>();
        if (tfAlarmIndexFile == null && cloudAlarmIndexFile == null) {
            return transformedList;
        }

        if (tfAlarmIndexFile == null) {
            return transformAlarmIndexOnCloud(cloudAlarmIndexFile);
        }

        if (cloudAlarmIndexFile == null) {
            return transform(0, tfAlarmIndexFile);
        }

        byte[] tfBytes = tfAlarmIndexFile.getIndexData();
        byte[] cloudBytes = cloudAlarmIndexFile.getIndexData();

        // The loop bound comes from the cloud array, and tfBytes is read at the same indexes. The
        // TF index must therefore be at least as long as the cloud one.
        int len = cloudBytes.length;

        for (int i = 0; i < len; i++) {
            byte tfByte = tfBytes[i];
            byte cloudByte = cloudBytes[i];

            int tfType = 0;
            int cloudType = 0;
            tfType |= tfByte & ALARM_MASK;
            cloudType |= cloudByte & ALARM_MASK;

            // Both operands widen to int with sign extension, so the AND is negative exactly when
            // the byte's high bit is set. A slot counts only if it also has a nonzero alarm type.
            boolean hasTf = (tfByte & RECORD_MASK) < 0 && tfType > 0;
            boolean hasCloud = (cloudByte & RECORD_MASK) < 0 && cloudType > 0;
            // 3: both, 0: tf only, 1: cloud only, -1: none.
            int result;
            if (hasTf && hasCloud) {
                result = 3;
            } else if (hasTf) {
                result = 0;
            } else if (hasCloud) {
                result = 1;
            } else {
                result = -1;
            }
            if (result >= 0 && hasCloud) {
                PwModAlarmItem item = new PwModAlarmItem();
                item.setIndex(i);
                item.setStoreLocation(result);
                item.setAlarmType(tfType | cloudType);
                item.setAlarmIndexOff(0);
                transformedList.add(item);
            }
        }

        return transformedList;
    }

    public static List<PwModAlarmItem> transform(int storeLocation, PwModAlarmIndex alarmIndexFile) {
        // storeLocation 0 samples every TF_STEP-th slot, and storeLocation 1 merges consecutive
        // cloud slots. Any other value, null input or null data returns an empty list.
        List<PwModAlarmItem> transformedList = new ArrayList<>();

        if (alarmIndexFile == null) {
            return transformedList;
        }

        byte[] indexBytes = alarmIndexFile.getIndexData();
        if (indexBytes == null) {
            return transformedList;
        }

        if (storeLocation == 0) {
            int len = indexBytes.length;
            // Only slots at multiples of TF_STEP are read. Flags on the slots in between are
            // ignored.
            for (int i = 0; i < len; i += TF_STEP) {
                byte tfByte = indexBytes[i];

                int tfType = 0;
                tfType |= tfByte & ALARM_MASK;
                boolean hasData = (tfByte & RECORD_MASK) < 0 && tfType > 0;
                if (hasData) {
                    PwModAlarmItem item = new PwModAlarmItem();
                    item.setIndex(i);
                    item.setStoreLocation(storeLocation);
                    item.setAlarmType(tfType);
                    item.setAlarmIndexOff(0);
                    transformedList.add(item);
                }
            }
            LogUtil.log("[AlarmIndexUtil]transform() TfIndex. list=" + alarmListLogInfo(transformedList));
            return transformedList;
        } else if (storeLocation == 1) {
            int len = indexBytes.length;
            int count = 0;
            // preI is the previous flagged slot, or -1 after a gap. count is how many slots the
            // current item covers, and preStep stays 1, so only adjacent slots join.
            int preI = -1, preStep = 1;
            for (int i = 0; i < len; i++) {
                byte tfByte = indexBytes[i];

                int tfType = 0;
                tfType |= tfByte & ALARM_MASK;
                boolean hasData = (tfByte & RECORD_MASK) < 0 && tfType > 0;
                if (hasData) {
                    // consecutive slices with alarms are merged, up to 6 slices.
                    if (preI != -1 &&
                            i - preI == preStep
                            && count < 6) {
                        count++;
                    } else {
                        // A new item starts after a gap, or once six slots are grouped. For
                        // example, flagged slots 10..17 give items at 10 and 16. The item keeps
                        // only its first slot's alarm type.
                        PwModAlarmItem item = new PwModAlarmItem();
                        item.setIndex(i);
                        item.setStoreLocation(storeLocation);
                        item.setAlarmType(tfType);
                        // item index_off默认为0, 若无需有特殊的新增, set为0.
                        item.setAlarmIndexOff(0);
                        transformedList.add(item);
                        count = 1;
                    }
                    preI = i;
                } else {
                    // Any unflagged slot ends the run, so the next flagged slot starts a new item.
                    count = 0;
                    preI = -1;
                }

            }
        }

        return transformedList;
    }

    public static List<PwModAlarmItem> transformAlarmIndexOnCloud(PwModAlarmIndex alarmIndexFile) {
        // Emits one cloud item (location 1) per flagged slot, with no merging, unlike transform(1,
        // ...).
        List<PwModAlarmItem> cloudList = new ArrayList<>();

        if (alarmIndexFile == null) {
            // 获取不到云存储报警索引，直接赋空。
            return cloudList;
        }

        byte[] indexBytes = alarmIndexFile.getIndexData();
        if (indexBytes == null) {
            return cloudList;
        }
        int len = indexBytes.length;
        for (int i = 0; i < len; i++) {
            byte tfByte = indexBytes[i];

            int tfType = 0;
            tfType |= tfByte & ALARM_MASK;
            boolean hasData = (tfByte & RECORD_MASK) < 0 && tfType > 0;
            if (hasData) {
                PwModAlarmItem item = new PwModAlarmItem();
                item.setIndex(i);
                item.setStoreLocation(1);
                item.setAlarmType(tfType);
                // item index_off默认为0, 若无需有特殊的新增, set为0.
                item.setAlarmIndexOff(0);
                cloudList.add(item);
            }
        }
        LogUtil.log("[AlarmIndexUtil]transformAlarmIndexOnCloud() cloudIndex. list=" + AlarmIndexUtil.alarmListLogInfo(cloudList));
        return cloudList;
    }

    public static boolean checkHaveCloudIndex(int devId, long tsMills, ParamCloudDeleteTime deleteTime) {
        // Reports whether the cloud index has flagged video between the delete window's start and
        // end times, inclusive. deleteTime must not be null, and the returned false also covers a
        // failed index fetch.
        PwModAlarmIndex cloudIndex = PwSdk.PwModuleAlarm.getIpcCloudAlarmIndex(devId, tsMills);
        if (cloudIndex == null) {
            DebugLogger.warn("checkHaveCloudIndex(" + tsMills + ") alarmIndex is null.");
            return false;
        }
        byte[] bytes = cloudIndex.getIndexData();
        int second_start = deleteTime.startSecond + deleteTime.startMinute * 60 + deleteTime.startHour * 60 * 60;
        int second_end = deleteTime.endSecond + deleteTime.endMinute * 60 + deleteTime.endHour * 60 * 60;
        DebugLogger.warn("checkHaveCloudIndex(" + second_start + "," + second_end + ")");
        // one index node per 10 seconds.
        int startSlot = second_start / 10;
        // Slots are assumed to be 10 seconds long, so 01:00:00 is 3600 s and slot 360, whatever
        // the actual array length.
        int endSlot = second_end / 10;
        int val = 0;
        // val keeps the OR of the alarm types seen so far. A flagged slot therefore returns true
        // even when its own type is 0, provided an earlier slot in the window had a type.
        for (int i = startSlot; i <= endSlot; i++) {
            byte b = bytes[i];
            val |= b & ALARM_MASK;
            if ((b & RECORD_MASK) < 0) {
                if (val > 0) {
                    return true;
                }
            }
        }
        return false;
    }
}
