/*
 * Exposes one image count LiveData, seeded with 0 at construction so observers start from zero
 * before any real count is posted.
 */
package com.pw.app.ipcpro.viewmodel.device.union;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;

import com.un.utilax.livedata.LiveDataSetDirect;

public class VmDeviceUnionImages extends AndroidViewModel {

    public LiveDataSetDirect<Integer> liveDataGetImageCount;


    public VmDeviceUnionImages(@NonNull Application application) {
        super(application);

        liveDataGetImageCount = new LiveDataSetDirect<>();
        liveDataGetImageCount.postValue(0);

    }

}
