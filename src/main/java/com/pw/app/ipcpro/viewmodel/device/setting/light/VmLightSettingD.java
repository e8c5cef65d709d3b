/*
 * A ViewModel whose only work is asking DataRepoDeviceSetting to refresh its LED data at
 * construction, so each new instance triggers one refresh.
 */
package com.pw.app.ipcpro.viewmodel.device.setting.light;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;

import com.pw.sdk.android.ext.model.datarepo.device.DataRepoDeviceSetting;

public class VmLightSettingD extends AndroidViewModel {

    public VmLightSettingD(@NonNull Application application) {
        super(application);

        DataRepoDeviceSetting.getInstance().refreshLedDataD();
    }
}
