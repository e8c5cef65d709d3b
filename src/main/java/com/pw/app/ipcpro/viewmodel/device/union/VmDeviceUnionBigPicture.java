/*
 * Holds nothing yet: its only code hands the Application to AndroidViewModel.
 */
package com.pw.app.ipcpro.viewmodel.device.union;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;

/**
 * 在大图界面
 */
public class VmDeviceUnionBigPicture extends AndroidViewModel {
    public VmDeviceUnionBigPicture(@NonNull Application application) {
        super(application);
    }


}
