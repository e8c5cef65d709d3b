/*
 * Exposes the Alexa binding state as one of the three int constants through liveDataBindState,
 * starting at STATE_WAIT_QUERY; this class never moves it past that value.
 */
package com.pw.app.ipcpro.viewmodel.main.appsetting;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;

import com.un.utilax.livedata.LiveDataSetDirect;

/**
 * 亚马逊Alexa 绑定状态的viewmodel
 */
public class VmAppSettingAlexa extends AndroidViewModel {
    public static final int STATE_WAIT_QUERY = 0;
    public static final int STATE_UNBIND = 1;
    public static final int STATE_BINDED = 2;
    
    public LiveDataSetDirect<Integer> liveDataBindState = new LiveDataSetDirect<>();//亚马逊绑定状态

    public VmAppSettingAlexa(@NonNull Application application) {
        super(application);

        liveDataBindState.postValue(STATE_WAIT_QUERY);
    }
}
