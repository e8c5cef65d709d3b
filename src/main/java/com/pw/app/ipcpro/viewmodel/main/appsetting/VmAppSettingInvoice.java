package com.pw.app.ipcpro.viewmodel.main.appsetting;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;

/**
 * The page's view model; the page keeps no state of its own in it.
 */
public class VmAppSettingInvoice extends AndroidViewModel {

    public VmAppSettingInvoice(@NonNull Application application) {
        super(application);
    }
}
