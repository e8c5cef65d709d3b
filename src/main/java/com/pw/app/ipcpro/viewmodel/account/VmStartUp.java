/*
 * A start-up page view model holding no state; it only passes the Application to AndroidViewModel.
 */
package com.pw.app.ipcpro.viewmodel.account;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;

public class VmStartUp extends AndroidViewModel {

    public VmStartUp(@NonNull Application application) {
        super(application);
    }
}
