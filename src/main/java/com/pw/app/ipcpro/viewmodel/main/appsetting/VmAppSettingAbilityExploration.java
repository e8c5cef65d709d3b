/*
 * Backs the ability exploration settings screen: it picks the devices that can take part in a
 * trial and fetches a night-vision order through the SDK.
 */
package com.pw.app.ipcpro.viewmodel.main.appsetting;

import com.pw.sqlite.util.LogUtil;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;

import com.pw.sdk.android.PwSdkManager;
import com.pw.sdk.android.ext.model.datarepo.device.DataRepoDevices;
import com.pw.sdk.core.model.PwDevice;
import com.pw.sdk.core.model.PwSuperStarLightOrderFromServer;

import java.util.ArrayList;
import java.util.List;

/**
 * App设置中能力探索的viewmodel
 */
public class VmAppSettingAbilityExploration extends AndroidViewModel {
    private static final String TAG = "VmAbilityExploration";

    public VmAppSettingAbilityExploration(@NonNull Application application) {
        super(application);
    }

    /**
     * 查询所有在线的，不支持超级夜视以及支持单枪球机的设备列表; 不包含共享设备。
     */
    public List<PwDevice> findAllTrialDevices() {
        // Reads the DataRepoDevices singleton's list on each call; the result is always a new
        // list, so callers may change it.
        List<PwDevice> tempList = DataRepoDevices.getInstance().getDeviceList();
        List<PwDevice> rtnList = new ArrayList<>();
        for (PwDevice device : tempList) {
            // A device is kept only if it is owned rather than shared, is online, lacks both super
            // night vision flags and supports mono gun ball; for example, an online owned device
            // with isSupportSuperNightVision_09 true is skipped.
            if (device.isShared() || !device.isOnline() || device.isSupportSuperNightVision() || device.isSupportSuperNightVision_09() || !device.isSupportMonoGunBall()) {
                continue;
            }
            LogUtil.log(TAG + " device list query device name : " + device.getDeviceName());
            rtnList.add(device);
        }

        return rtnList;
    }

    /**
     * 获取订单
     */
    public PwSuperStarLightOrderFromServer getNvOrder(int viewType) {
        // Passes viewType through unchanged and returns the SDK result as is, with no caching
        // here.
        return PwSdkManager.getInstance().getSuperStarLightOrderSyncFromServer(viewType);
    }
}
