/*
 * A ViewModel with no state or logic beyond the Application it is built with.
 */
package com.pw.app.ipcpro.viewmodel.device.setting;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;

public class VmRecordingsSchedule extends AndroidViewModel {
    public VmRecordingsSchedule(@NonNull Application application) {
        super(application);
    }
}
