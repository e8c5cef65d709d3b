/*
 * View model with no state or methods; it only passes the Application to AndroidViewModel.
 */
package com.pw.app.ipcpro.viewmodel.device.union;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;

public class VmDeviceUnion extends AndroidViewModel {
    public VmDeviceUnion(@NonNull Application application) {
        super(application);
    }


}
