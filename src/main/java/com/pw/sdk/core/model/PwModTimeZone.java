package com.pw.sdk.core.model;

import com.pw.sdk.core.constant.setting.ConstantSupportTimezone;

/**
 * A device's time zone: its number, name and offset from UTC in seconds.
 */
public class PwModTimeZone {

    private int mTimeNo = -1;
    private String mTimeName;
    private int mTimeOffsetSec;

    /**
     * The zone of a number of the device's table, or null for a number outside it.
     */
    public static PwModTimeZone getTimeZone(int timeNo) {
        if (timeNo < 0 || timeNo >= ConstantSupportTimezone.getCount()) {
            return null;
        }
        PwModTimeZone zone = new PwModTimeZone();
        zone.mTimeNo = timeNo;
        zone.mTimeName = ConstantSupportTimezone.getName(timeNo);
        zone.mTimeOffsetSec = ConstantSupportTimezone.getOffsetSec(timeNo);
        return zone;
    }

    public int getmTimeNo() {
        return mTimeNo;
    }

    public String getmTimeName() {
        return mTimeName;
    }

    public int getmTimeOffsetSec() {
        return mTimeOffsetSec;
    }

    public void setmTimeOffsetSec(int mTimeOffsetSec) {
        this.mTimeOffsetSec = mTimeOffsetSec;
    }
}
