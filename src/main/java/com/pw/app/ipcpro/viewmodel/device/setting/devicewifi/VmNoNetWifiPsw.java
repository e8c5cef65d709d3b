package com.pw.app.ipcpro.viewmodel.device.setting.devicewifi;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

/**
 * Whether each of the two password fields shows its text; both start hidden.
 */
public class VmNoNetWifiPsw extends AndroidViewModel {

    public final MutableLiveData<Boolean> liveDataIsPswVisible = new MutableLiveData<>(false);
    public final MutableLiveData<Boolean> liveDataIsPswVisible2 = new MutableLiveData<>(false);

    public VmNoNetWifiPsw(@NonNull Application application) {
        super(application);
    }
}
