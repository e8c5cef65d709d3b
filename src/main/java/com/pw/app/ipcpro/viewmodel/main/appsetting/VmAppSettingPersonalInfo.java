/*
 * Holds no state and only hands the Application to AndroidViewModel for the personal information
 * settings screen.
 */
package com.pw.app.ipcpro.viewmodel.main.appsetting;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;

/**
 * App设置的个人信息,viewmodel
 */
public class VmAppSettingPersonalInfo extends AndroidViewModel {
    public VmAppSettingPersonalInfo(@NonNull Application application) {
        super(application);
    }
}
