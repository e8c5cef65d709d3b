/*
 * An AndroidViewModel with no fields or methods beyond its constructor, so it holds no state and
 * makes no requests.
 */
package com.pw.app.ipcpro.viewmodel.device.setting;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;

public class VmAlarmSettingTimeInterval extends AndroidViewModel {

    public VmAlarmSettingTimeInterval(@NonNull Application application) {
        super(application);
    }
}
