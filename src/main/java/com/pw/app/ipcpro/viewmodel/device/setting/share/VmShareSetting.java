package com.pw.app.ipcpro.viewmodel.device.setting.share;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;

/**
 * The share setting page keeps its state in its presenter; this model holds nothing.
 */
public class VmShareSetting extends AndroidViewModel {

    public VmShareSetting(@NonNull Application application) {
        super(application);
    }
}
