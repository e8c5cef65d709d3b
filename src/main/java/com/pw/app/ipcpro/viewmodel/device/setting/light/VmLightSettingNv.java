/*
 * A ViewModel exposing two LiveData holders, the selected item value and the white-light on-time
 * state; nothing in this class writes to them, so other code sets and observes them.
 */
package com.pw.app.ipcpro.viewmodel.device.setting.light;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;

import com.pw.sdk.core.model.PwModWhiteLightOnTime;
import com.un.utilax.livedata.LiveDataSetDirect;

public class VmLightSettingNv extends AndroidViewModel {
    private static final String TAG = "VmLightSettingNv";


    public final LiveDataSetDirect<Integer> liveDataSelectedItem = new LiveDataSetDirect<>();
    public final LiveDataSetDirect<PwModWhiteLightOnTime> liveDataLightState = new LiveDataSetDirect<>();


    public VmLightSettingNv(@NonNull Application application) {
        super(application);

    }
}
