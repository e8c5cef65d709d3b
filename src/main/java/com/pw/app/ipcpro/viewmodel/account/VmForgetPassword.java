/*
 * View model for the forgot-password page, holding only the application context and no state.
 */
package com.pw.app.ipcpro.viewmodel.account;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;

public class VmForgetPassword extends AndroidViewModel {

    public VmForgetPassword(@NonNull Application application) {
        super(application);
    }
}
