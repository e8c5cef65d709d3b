/*
 * Offline login view model: like VmMain, it prepares the playback singletons, then seeds the Wi-Fi
 * and IPC connection flags as false and the current tab as "0".
 */
package com.pw.app.ipcpro.viewmodel.main;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;

import com.pw.sdk.android.ext.model.datarepo.device.DataRepoPlay;
import com.pw.sdk.android.ext.stream.PwPlayManager;
import com.un.utilax.livedata.LiveDataSetDirect;

public class VmNoNetLogin extends AndroidViewModel {


    // 网络是否连接（wifi开关）
    public final LiveDataSetDirect<Boolean> liveDataWifiConnected = new LiveDataSetDirect<>();
    // 连接IPC的wifi
    public final LiveDataSetDirect<Boolean> liveDataIpcConnected = new LiveDataSetDirect<>();
    // 设置默认界面的index
    public final LiveDataSetDirect<String> liveDataCurrentTab = new LiveDataSetDirect<>();

    public VmNoNetLogin(@NonNull Application application) {
        super(application);

        DataRepoPlay.getInstance().initPlayContext();
        PwPlayManager.getInstance().init();

        // The two flags use setValue while the tab uses postValue; the tab index is held as a
        // String.
        liveDataIpcConnected.setValue(false);
        liveDataWifiConnected.setValue(false);
        liveDataCurrentTab.postValue("0");

    }




}
