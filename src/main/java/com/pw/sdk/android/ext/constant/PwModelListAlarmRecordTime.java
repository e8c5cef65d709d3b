package com.pw.sdk.android.ext.constant;

import android.content.Context;

import com.pw.sdk.android.ext.R;
import com.pw.sdk.android.ext.model.base.item.ModelTFCardRecordTime;

import java.util.HashMap;
import java.util.Map;

/**
 * The record time choices of the record time dialog, by the ids ConstantSupportAlarmRecordTime
 * lists: 0 day (8-18), 1 night (18-8), 2 all day (0-24), 3 custom (the range set now). Built when
 * the dialog opens and dropped when it closes.
 */
public class PwModelListAlarmRecordTime {
    public static final int ID_DAY = 0;
    public static final int ID_NIGHT = 1;
    public static final int ID_ALL_DAY = 2;
    public static final int ID_CUSTOM = 3;

    private static final Map<Integer, ModelTFCardRecordTime> MODELS = new HashMap<>();

    /**
     * begin and end are the range set now; the custom choice shows it.
     */
    public static synchronized void initRecordTimeModels(Context context, int begin, int end) {
        MODELS.clear();
        MODELS.put(ID_DAY, new ModelTFCardRecordTime(R.string.str_alarm_time_day, 8, 18));
        MODELS.put(ID_NIGHT, new ModelTFCardRecordTime(R.string.str_alarm_time_night, 18, 8));
        MODELS.put(ID_ALL_DAY, new ModelTFCardRecordTime(R.string.str_alarm_time_all, 0, 24));
        MODELS.put(ID_CUSTOM, new ModelTFCardRecordTime(R.string.str_custom, begin, end));
    }

    /**
     * null for an id without a choice, or before initRecordTimeModels.
     */
    public static synchronized ModelTFCardRecordTime getRecordTimeModel(int id) {
        return MODELS.get(id);
    }

    public static synchronized void clearRecordTimeModels() {
        MODELS.clear();
    }
}
