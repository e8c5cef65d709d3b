package com.pw.sdk.core.jni;

import com.pw.sdk.core.model.PwModAlarmZone;

import java.util.ArrayList;

/**
 * 侦测区域底层回调，提供
 */
public class AlarmZoneListResponse {

    /** 侦测区域列表 */
    public ArrayList<PwModAlarmZone> result;
}
