/*
 * Hosts the device-use flow after binding. initData resolves the device from the launching intent
 * and passes it, with the style, to VmDeviceUse. initDataEvent turns each value posted to
 * liveDataStep into a fragment swap in R.id.vContainer or the end of the activity. The set-name
 * presenter drives this by posting STEP_EXIT or STEP_SETTINGS.
 */
package com.pw.app.ipcpro.presenter.bind2.after;

import com.pw.sqlite.util.LogUtil;

import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;

import com.nexhthome.R;
import com.pw.app.ipcpro.component.bind2.after.FragmentDeviceSetName;
import com.pw.app.ipcpro.component.bind2.after.FragmentDeviceUseSettings;
import com.pw.app.ipcpro.viewholder.VhDeviceUse;
import com.pw.app.ipcpro.viewmodel.bind2.after.VmDeviceUse;
import com.pw.sdk.android.device.DeviceManager;
import com.pw.sdk.android.ext.commonui.base.PresenterAndroidBase;
import com.pw.sdk.android.ext.model.datarepo.device.DataRepoDevices;
import com.pw.sdk.core.model.PwDevice;
import com.un.utilax.livedata.ObserverCheck;

public class PresenterDeviceUse extends PresenterAndroidBase {

    private static final String TAG = "PresenterDeviceUse";
    /**
     * Intent extra keys read in initData; both hold int values.
     */
    public static final String KEY_DEVICE_ID = "device_id";
    public static final String KEY_STYLE = "style";

    @Override
    public void initData(FragmentActivity fragmentActivity) {
        super.initData(fragmentActivity);

        Intent intent = mFragmentActivity.getIntent();
        // A missing extra reads as 0, for both the id and the style.
        int deviceId = intent.getIntExtra(KEY_DEVICE_ID, 0);
        int style = intent.getIntExtra(KEY_STYLE, 0);

        // The in-memory repository is tried first, and the device data source only when it has no
        // entry; pwDevice can still be null when passed on.
        PwDevice pwDevice = DataRepoDevices.getInstance().getDevice(deviceId);
        if (pwDevice == null) {
            pwDevice = DeviceManager.getDataSource().getDevice(deviceId);
        }
        boolean initSuccess = vm.initData(pwDevice, style);
        // If the view model rejects the device or style, the activity finishes at once.
        if (!initSuccess) {
            LogUtil.log("[" + TAG + "]initData() fail, activity finish.");
            mFragmentActivity.finish();
        }
    }

    @Override
    public void initDataEvent(LifecycleOwner owner) {
        super.initDataEvent(owner);

        vm.liveDataStep.observe(owner, new ObserverCheck<Integer>() {
            @Override
            public void onChangeWithCheck( @NonNull Integer step) {
                LogUtil.log("[" + TAG + "]liveDataStep() observe = [" + step + "]");
                vm.liveDataStep.reset();

                // STEP_EXIT finishes the activity, STEP_SETTINGS and STEP_SET_NAME replace
                // whatever fragment is in vContainer, and any other value is ignored.
                switch (step) {
                    case VmDeviceUse.STEP_EXIT:
                        mFragmentActivity.finish();
                        break;
                    case VmDeviceUse.STEP_SETTINGS:
                        FragmentDeviceUseSettings fragment = FragmentDeviceUseSettings.newInstance();
                        // replace removes the fragment currently in the container and adds this
                        // one under the given tag.
                        mFragmentActivity.getSupportFragmentManager().beginTransaction().replace(R.id.vContainer, fragment, "FragmentDeviceUseSettings").commit();
                        break;
                    case VmDeviceUse.STEP_SET_NAME:
                        FragmentDeviceSetName fragmentSetName = FragmentDeviceSetName.newInstance();
                        mFragmentActivity.getSupportFragmentManager().beginTransaction().replace(R.id.vContainer, fragmentSetName, "FragmentDeviceSetName").commit();
                        break;
                }

            }
        });
    }

    @Override
    public void onAfterInit() {
        super.onAfterInit();

        // When no device was resolved, this only logs; nothing else follows in either case.
        if ( vm.getPwDevice() == null ) {
            LogUtil.log("[" + TAG + "]onAfterInit() dev info is null.");
            return;
        }

    }

    VhDeviceUse vh;

    VmDeviceUse vm;
}
