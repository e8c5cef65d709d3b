package com.pw.app.ipcpro.viewmodel.device.setting.schedule;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;

import com.pw.sdk.android.ext.model.datarepo.device.DataRepoSchedule;
import com.pw.sdk.core.model.PwModScheduleItem;
import com.un.utilax.livedata.LiveDataSetDirect;

public class VmScheduleAdd extends AndroidViewModel {
    public LiveDataSetDirect<PwModScheduleItem> liveDataScheduleItem = new LiveDataSetDirect<>();

    public VmScheduleAdd(@NonNull Application application) {
        super(application);

        if(DataRepoSchedule.getInstance().isAddMode()) {
            // In add mode, the editor starts from a fresh default item built from 420 and 1200.
            PwModScheduleItem item = new PwModScheduleItem(420, 1200);
            liveDataScheduleItem.setValueDirect(item);
        } else {
            PwModScheduleItem item = DataRepoSchedule.getInstance().getSelectItem();
            try{
                // The clone keeps edits here from changing the repository's selected item. If
                // cloning throws, the shared item itself is set. A null item also throws here,
                // so null is set.
                item = (PwModScheduleItem)item.clone();
            } catch (Exception e){

            }
            liveDataScheduleItem.setValueDirect(item);
        }

    }
}
