/*
 * Holds a single live data slot for a compound alarm state; the class itself neither loads nor
 * writes it.
 */
package com.pw.app.ipcpro.viewmodel.device.setting;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;

import com.pw.sdk.core.model.PwModAlarmState;
import com.un.utilax.livedata.LiveDataSetDirect;

public class VmSensitiveSetting extends AndroidViewModel {

    public LiveDataSetDirect<PwModAlarmState> compoundAlarmState = new LiveDataSetDirect<>();

    public VmSensitiveSetting(@NonNull Application application) {
        super(application);
    }
}
