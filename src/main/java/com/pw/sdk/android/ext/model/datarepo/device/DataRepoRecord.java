/*
 * Tracks video recording per device id: a concurrent map holds one RecordData per device, made on
 * the first start call and kept afterwards. Start and stop calls set the recording flag and
 * forward to PwSdk.PwModuleMedia, and path queries read the paths given to the last start.
 * startRecord starts one recording per path with the path's index as channel, while
 * startRecordFile hands all paths and a duration to one call. clearInstance empties the map before
 * dropping the instance.
 */
package com.pw.sdk.android.ext.model.datarepo.device;

import com.pw.sqlite.util.LogUtil;

import com.pw.sdk.android.PwSdk;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public class DataRepoRecord {
    private static final String TAG = "DataRepoRecord";
    private volatile static DataRepoRecord sInstance;
    /**
     * Entries are removed only by clearInstance; a stopped device keeps its entry and its last
     * paths.
     */
    private final ConcurrentHashMap<Integer, RecordData> mRecordMap = new ConcurrentHashMap<>();

    public static void clearInstance() {
        if (sInstance != null) {
            synchronized (DataRepoRecord.class) {
                if (sInstance != null) {
                    // Emptied first so a caller still holding the old instance sees no records;
                    // the media module is not told to stop.
                    sInstance.clear();
                    sInstance = null;
                }
            }
        }
    }

    private void clear() {
        mRecordMap.clear();
    }

    public static DataRepoRecord getInstance() {
        if (sInstance == null) {
            synchronized (DataRepoRecord.class) {
                if (sInstance == null) {
                    sInstance = new DataRepoRecord();
                }
            }
        }
        return sInstance;
    }

    private DataRepoRecord() {
    }

    /**
     * 获取 {@param deviceId} 设备当前录制的视频保存路径
     *
     * @param deviceId 设备id
     * @return 保存的文件路径
     */
    public String getRecordPath(int deviceId) {
        // Channel 0 is the first path given to startRecord or startRecordFile.
        return getRecordPath(deviceId, 0);
    }

    /**
     * 获取 {@param deviceId} 设备当前录制的视频保存路径，多通道返回多个路径
     *
     * @param deviceId 设备id
     * @return 保存的文件路径列表
     */
    public List<String> getRecordPathList(int deviceId) {
        RecordData rd = mRecordMap.get(deviceId);
        if (rd == null) {
            return null;
        }
        if (rd.mRecordPaths == null) {
            return null;
        }
        // Arrays.asList wraps the stored array without copying, so the list is fixed-size and
        // backed by it.
        return Arrays.asList(rd.mRecordPaths);
    }

    /**
     * {@param deviceId} 设备是否在录制
     * @param deviceId 设备id
     * @return 是否在录制
     */
    public boolean isRecording(int deviceId) {
        RecordData rd = mRecordMap.get(deviceId);
        if (rd == null) {
            return false;
        }
        return rd.isRecording();
    }

    /**
     * 开始录制视频
     *
     * @param deviceId 设备id
     * @param paths    保存录制文件的路径，多路时传入多路
     */
    public void startRecord(int deviceId, String... paths) {
        LogUtil.i("[DataRepoRecord]startRecord() called with: deviceId = [" + deviceId + "], filePath = [" + Arrays.toString(paths) + "]");

        // Created on first use and reused afterwards, so each new start replaces the previous
        // paths.
        RecordData rd = mRecordMap.get(deviceId);
        if (rd == null) {
            rd = new RecordData(deviceId);
            mRecordMap.put(deviceId, rd);
        }
        rd.startRecord(paths);
    }


    /**
     * 开始录制视频
     *
     * @param deviceId 设备id
     * @param paths    保存录制文件的路径，多路时传入多路
     */
    public void startRecordFile(int deviceId, int duration, String... paths) {
        LogUtil.i("[DataRepoRecord]startRecordFile() called with: deviceId = [" + deviceId + "], rotation = [" + duration + "], filePath = [" + Arrays.toString(paths) + "]");

        RecordData rd = mRecordMap.get(deviceId);
        if (rd == null) {
            rd = new RecordData(deviceId);
            mRecordMap.put(deviceId, rd);
        }
        rd.startRecordFile(duration, paths);
    }

    /**
     * 结束录制视频
     *
     * @param deviceId 设备id
     * @return 0表示成功
     */
    public int stopRecord(int deviceId) {
        RecordData rd = mRecordMap.get(deviceId);
        // 0 is returned without calling the media module when this device was never started.
        if (rd == null) {
            return 0;
        }
        return rd.stopRecord();
    }


    /**
     * 结束录制视频
     *
     * @param deviceId 设备id
     * @return 0表示成功
     */
    public int stopRecordFile(int deviceId,boolean bUpdate) {
        RecordData rd = mRecordMap.get(deviceId);
        if (rd == null) {
            return 0;
        }
        return rd.stopRecordFile(bUpdate);
    }

    /**
     * 获取 {@param deviceId} 设备当前录制的视频保存路径
     *
     * @param deviceId 设备id
     * @param channel 当前通道号
     * @return 保存的文件路径
     */
    public String getRecordPath(int deviceId, int channel) {
        RecordData rd = mRecordMap.get(deviceId);
        if (rd == null) {
            return null;
        }
        return rd.getRecordPath(channel);
    }


    private static class RecordData {
        private int deviceId;
        private boolean mRecording = false;
        private String[] mRecordPaths = null;

        public RecordData(int deviceId) {
            this.deviceId = deviceId;
        }

        /**
         * Negative or out-of-range channels give null instead of throwing.
         */
        public String getRecordPath(int channel) {
            if (mRecordPaths == null) {
                return null;
            }
            if (channel < 0 || channel >= mRecordPaths.length) {
                return null;
            }
            return mRecordPaths[channel];
        }

        public boolean isRecording() {
            return mRecording;
        }

        public void startRecord(String... paths) {
            // The flag and the caller's varargs array are set before the media calls; example:
            // paths {"a", "b"} give startRecord(deviceId, 0, "a") then startRecord(deviceId, 1,
            // "b").
            mRecording = true;
            mRecordPaths = paths;
    
            for (int i = 0; i < mRecordPaths.length; i++) {
                String path = mRecordPaths[i];
                PwSdk.PwModuleMedia.startRecord(deviceId, i, path);
            }
        }
        
            public void startRecordFile(int duration, String... paths) {
            mRecording = true;
            mRecordPaths = paths;
            // All paths go in one call with the duration, unlike startRecord's per-channel calls.
            PwSdk.PwModuleMedia.startRecordFile(deviceId, paths, duration);
        }

        public int stopRecord() {
            // The flag is cleared whatever the media call returns, and mRecordPaths stays set, so
            // getRecordPath still answers after stopping.
            mRecording = false;
            return PwSdk.PwModuleMedia.stopRecord(deviceId);
        }
        
         public int stopRecordFile(boolean bUpdate) {
            mRecording = false;
            return PwSdk.PwModuleMedia.stopRecordFile(deviceId, bUpdate);
        }
    }

}
