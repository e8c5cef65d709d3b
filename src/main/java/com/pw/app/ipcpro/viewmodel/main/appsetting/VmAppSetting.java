/*
 * Holds no state of its own and only passes the Application to AndroidViewModel, so the app
 * settings screen can obtain this view model.
 */
package com.pw.app.ipcpro.viewmodel.main.appsetting;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;

/**
 * App设置的viewmodel
 */
public class VmAppSetting extends AndroidViewModel {
    public VmAppSetting(@NonNull Application application) {
        super(application);
    }
}
