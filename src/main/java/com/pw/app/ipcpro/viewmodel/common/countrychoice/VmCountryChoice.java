/*
 * Reads the stored country code once, at construction, and publishes the matching country or
 * region list through countryData for the selection screen to observe.
 */
package com.pw.app.ipcpro.viewmodel.common.countrychoice;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;

import com.pw.sdk.android.ext.model.base.item.CountryInfo;
import com.pw.sdk.android.ext.model.datarepo.constant.DataRepoCountry;
import com.pw.sdk.android.ext.model.datarepo.system.DataRepoCountryCode;
import com.un.utilax.livedata.LiveDataSetDirect;

import java.util.List;

/**
 * 国家或地区选择
 */

public class VmCountryChoice extends AndroidViewModel {
    /**
     * 国家或地区列表
     */
    public LiveDataSetDirect<List<CountryInfo>> countryData = new LiveDataSetDirect<>();

    public VmCountryChoice(@NonNull Application application) {
        super(application);
        String countryCode = DataRepoCountryCode.getInstance().get();
        // postValue hands the list to the main thread later, so observers get it after
        // construction rather than during this call.
        countryData.postValue(DataRepoCountry.getInstance().getData(countryCode));
    }
}
