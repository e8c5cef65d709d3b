/*
 * A ViewModel with no fields or behaviour of its own beyond holding the Application.
 */
package com.pw.app.ipcpro.viewmodel.device.setting.light;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;

public class VmLightSetting extends AndroidViewModel {

    public VmLightSetting(@NonNull Application application) {
        super(application);

    }
}
