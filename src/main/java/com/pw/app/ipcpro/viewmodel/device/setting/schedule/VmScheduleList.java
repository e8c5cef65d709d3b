/*
 * A ViewModel holding an edit-mode flag for the schedule list; when it is cleared it also clears
 * the DataRepoSchedule singleton, so the schedule repository's state lasts only as long as this
 * ViewModel.
 */
package com.pw.app.ipcpro.viewmodel.device.setting.schedule;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;

import com.pw.sdk.android.ext.model.datarepo.device.DataRepoSchedule;

public class VmScheduleList extends AndroidViewModel {


    public boolean isEditMode = false;
    public VmScheduleList(@NonNull Application application) {
        super(application);

    }

    @Override
    protected void onCleared() {
        super.onCleared();
        DataRepoSchedule.clearInstance();
    }
}
