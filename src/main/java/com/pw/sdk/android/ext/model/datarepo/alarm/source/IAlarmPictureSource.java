package com.pw.sdk.android.ext.model.datarepo.alarm.source;

/**
 * Where the alarm picture index of a device for a day comes from: the phone's files or the
 * picture server.
 */
public interface IAlarmPictureSource {
    /**
     * The raw index of the device's alarm pictures of the day that fetchDayMillis falls in; null
     * when there is none.
     */
    byte[] getPictureListIndex(int devId, long fetchDayMillis);
}
