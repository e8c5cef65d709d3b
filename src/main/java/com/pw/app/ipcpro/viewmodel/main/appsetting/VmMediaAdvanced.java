/*
 * Loads the video decode type saved in BizSpConfig once, at construction, and posts it to
 * liveDataDecode so observers start from the stored choice; nothing here writes a new choice back
 * to storage.
 */
package com.pw.app.ipcpro.viewmodel.main.appsetting;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;

import com.pw.sdk.android.ext.saveloader.sp.BizSpConfig;
import com.un.utilax.livedata.LiveDataSetDirect;

public class VmMediaAdvanced extends AndroidViewModel {

    /**
     * 用户选择的解码类型
     */
    public LiveDataSetDirect<Integer> liveDataDecode = new LiveDataSetDirect<>();

    public VmMediaAdvanced(@NonNull Application application) {
        super(application);

        int spSelectDecodeType = BizSpConfig.getVideoDecodeType(application);
        liveDataDecode.postValue(spSelectDecodeType);
    }
}
