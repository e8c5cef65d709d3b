/*
 * Runs after a device is bound and opens a follow-up screen for it. It looks the device id up
 * first in the DataRepoDevices cache and then in the DeviceManager data source, and gives up if
 * neither has it. With the device_use_enabled build flag set, it opens the device-use screen.
 * Otherwise, it opens the lens matching guide, but only for gun-ball devices whose linkage is not
 * disabled.
 */
package com.pw.app.ipcpro.presenter.bind2;

import com.pw.sqlite.util.LogUtil;

import android.app.Activity;

import com.calviza.app.lib.play.component.ActivityLensMatchingGuide;
import com.pw.app.ipcpro.component.bind2.after.ActivityDeviceUse;
import com.pw.sdk.android.config.GlobalBuildConfig;
import com.pw.sdk.android.device.DeviceManager;
import com.pw.sdk.android.ext.biz.BizFlowBind;
import com.pw.sdk.android.ext.model.datarepo.device.DataRepoDevices;
import com.pw.sdk.core.model.PwDevice;

public class BindSuccessGuideImpl implements BizFlowBind.IBindSuccessGuide {
    @Override
    public void bindSuccessGuide(Activity activity, int device) {
        LogUtil.log("bindSuccessGuide() called with: activity = [" + activity + "], device = [" + device + "]");
        // Without an activity there is nothing to start screens from, so it returns before any
        // lookup.
        if (activity == null) return;
        PwDevice pwDevice = DataRepoDevices.getInstance().getDevice(device);
        if (pwDevice == null){
            LogUtil.log("bindSuccessGuide() device = [" + device + "] DataRepoDevices device is null.");
            // The second lookup runs only when the repository cache misses.
            pwDevice = DeviceManager.getDataSource().getDevice(device);
        }
        if (pwDevice == null){
            LogUtil.log("bindSuccessGuide() device = [" + device + "] DeviceManager device is null.");
            return;
        }
        LogUtil.log("bindSuccessGuide() device_use_enabled = " + GlobalBuildConfig.device_use_enabled);
        // Only one branch runs. When the flag is on, gun-ball devices get no lens matching guide
        // here.
        if (GlobalBuildConfig.device_use_enabled){
            ActivityDeviceUse.start(activity, device,ActivityDeviceUse.STYLE_DEVICE_USE_ALL);
        } else {
            //带枪球跳转镜头匹配
            if (pwDevice.isSupportGunBall()){
                if (!pwDevice.isLinkageDisabled()){
                    ActivityLensMatchingGuide.start(activity,pwDevice.getDeviceId());
                }
            }
        }
    }
}
