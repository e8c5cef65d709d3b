/*
 * View model for the open-select page, holding only the application context and no state.
 */
package com.pw.app.ipcpro.viewmodel.account;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;

public class VmOpenSelect extends AndroidViewModel {

    public VmOpenSelect(@NonNull Application application) {
        super(application);
    }
}
