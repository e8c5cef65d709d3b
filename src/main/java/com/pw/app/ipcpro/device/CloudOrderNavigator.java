/*
 * Opens the cloud-storage purchase screen for one device from a FragmentActivity. The
 * use_cloud_plan boolean resource picks between two flows. One is the in-app mall activity, which
 * needs the device's MAC from the device repository. The other is an older mall started through
 * ContextLauncher; when that screen returns a result, ThreadExeUtil.execGlobal runs a job that
 * expires the cloud order caches and refreshes this device's orders.
 */
package com.pw.app.ipcpro.device;

import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import com.nexhthome.R;
import com.pw.app.ipcpro.component.main.appsetting.ActivityAppSettingMall;
import com.pw.sdk.android.PwSdkManager;
import com.pw.sdk.android.ext.launcher.ContextLauncher;
import com.pw.sdk.android.ext.launcher.LaunchKey;
import com.pw.sdk.android.ext.launcher.param.GotoOldMallParams;
import com.pw.sdk.android.ext.model.datarepo.device.DataRepoDevices;
import com.pw.sdk.android.ext.saveloader.sp.BizSpConfig;
import com.pw.sdk.android.init.AppClient;
import com.pw.sdk.android.thread.ThreadExeUtil;
import com.pw.sdk.core.model.PwDevice;
import com.un.componentax.act.ActivityResultListener;
import com.un.utila.res.ResourceUtils;

import com.pw.sqlite.util.LogUtil;

public class CloudOrderNavigator {

    public static void toBuyCloud(final FragmentActivity activity, int listType, final int deviceId) {
        // A null or destroyed activity cannot start another screen, so the call is logged and
        // dropped.
        if (activity == null || activity.isDestroyed()) {
            LogUtil.info("BizCloudOrder toBuyCloud: activity finish.");
            return;
        }

        if (ResourceUtils.getBoolean2(activity, R.bool.use_cloud_plan)) {
            PwDevice pwDevice;
            // An unknown deviceId ends the call, because the mall intent needs the device MAC.
            if ((pwDevice = DataRepoDevices.getInstance().getDevice(deviceId)) == null) {
                LogUtil.info("BizCloudOrder toBuyCloud: device(" + deviceId + ") is null.");
                return;
            }
            activity.startActivity(ActivityAppSettingMall.newIntent(activity, listType, pwDevice.getMac()));
            // After the mall opens, the subs-request-again flag stored under the current user id
            // is set to false.
            BizSpConfig.setSpKeySubsRequestAgain(activity, AppClient.getInstance(activity).getUserId(), false);
            LogUtil.info("BizCloudOrder setSpKeySubsRequestAgain false");
        } else {
            ContextLauncher.launch(LaunchKey.LaunchOldMall, activity, new GotoOldMallParams(listType),
                    new ActivityResultListener() {
                        @Override
                        public void onActivityResult(int requestCode, int resultCode, Intent data) {
                            // This job runs whatever the requestCode or resultCode, so any return
                            // from the old mall triggers it; all cached orders are marked expired
                            // before this device's orders are refreshed.
                            ThreadExeUtil.execGlobal("OnActResult", new Runnable() {
                                @Override
                                public void run() {
                                    PwSdkManager.getInstance().setAllCloudOrderCacheExpired();
                                    PwSdkManager.getInstance().refreshCloudOrder(deviceId);
                                }
                            });
                        }
                    });
        }
    }

}
