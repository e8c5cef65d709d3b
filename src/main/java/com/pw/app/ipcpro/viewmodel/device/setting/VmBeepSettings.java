/*
 * Holds three LiveData fields, for beep items, an alarm state and a language string, for a screen
 * to share. It issues no requests, so their values come only from callers that set them.
 */
package com.pw.app.ipcpro.viewmodel.device.setting;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;

import com.pw.sdk.core.model.PwModAlarmState;
import com.pw.sdk.core.model.PwModBeepItem;
import com.un.utilax.livedata.LiveDataSetDirect;

import java.util.List;

public class VmBeepSettings extends AndroidViewModel {

    public LiveDataSetDirect<List<PwModBeepItem>> beepItem = new LiveDataSetDirect<>();
    public LiveDataSetDirect<PwModAlarmState> alarmState = new LiveDataSetDirect<>();
    public LiveDataSetDirect<String> language = new LiveDataSetDirect<>();

    public VmBeepSettings(@NonNull Application application) {
        super(application);
    }
}
