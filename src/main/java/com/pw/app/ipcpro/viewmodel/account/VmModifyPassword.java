/*
 * View model for the password-change page, holding only the application context and no state.
 */
package com.pw.app.ipcpro.viewmodel.account;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;

public class VmModifyPassword extends AndroidViewModel {

    public VmModifyPassword(@NonNull Application application) {
        super(application);
    }
}
