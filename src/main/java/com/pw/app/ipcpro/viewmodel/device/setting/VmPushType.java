/*
 * Only exposes compoundAlarmState, a LiveData holder for an alarm state; the class adds no
 * behaviour beyond it.
 */
package com.pw.app.ipcpro.viewmodel.device.setting;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;

import com.pw.sdk.core.model.PwModAlarmState;
import com.un.utilax.livedata.LiveDataSetDirect;

public class VmPushType extends AndroidViewModel {
    public LiveDataSetDirect<PwModAlarmState> compoundAlarmState = new LiveDataSetDirect<>();

    public VmPushType(@NonNull Application application) {
        super(application);
    }
}
