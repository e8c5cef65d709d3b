/*
 * Runs a three-step lens matching flow inside one activity by swapping fragments in
 * R.id.vContainer. The init fragment is shown first, after setup. The confirm fragment follows
 * once the camera init percent reaches 100 and the view model reports init complete. The result
 * fragment is shown whenever the lens-matching-finished live data emits. The device id comes from
 * the launching intent and is passed to each fragment, and the activity finishes if the view model
 * rejects that id.
 */
package com.pw.app.ipcpro.presenter.device.setting.lens;

import android.content.Intent;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.LifecycleOwner;

import com.nexhthome.R;
import com.pw.app.ipcpro.component.device.setting.lens.FragmentLensMatchingConfirm;
import com.pw.app.ipcpro.component.device.setting.lens.FragmentLensMatchingInit;
import com.pw.app.ipcpro.component.device.setting.lens.FragmentLensMatchingResult;
import com.pw.app.ipcpro.viewholder.VhLensMatching;
import com.pw.app.ipcpro.viewmodel.device.setting.lens.VmLensMatching;
import com.pw.sdk.android.ext.commonui.base.PresenterAndroidBase;
import com.un.utilax.livedata.ObserverCheck;

public class PresenterLensMatching extends PresenterAndroidBase {

    public static final String INTENT_DEVICE_ID = "device_id";

    private static final String TAG_INIT = "init";
    private static final String TAG_MATCHING = "matching";
    private static final String TAG_RESULT = "result";

    VhLensMatching vh;
    VmLensMatching vm;

    /**
     * Puts the fragment for the given tag into the container, replacing whatever is there. If a
     * fragment with that tag already exists it returns early, so repeated live data emissions
     * don't rebuild the same step. An unknown tag builds nothing. commitAllowingStateLoss lets the
     * swap run even after the activity has saved its state.
     */
    private void setFragment(int deviceId, String currentTag) {
        FragmentManager fm = mFragmentActivity.getSupportFragmentManager();
        Fragment fragment = fm.findFragmentByTag(currentTag);
        if (fragment != null) {
            return;
        }

        if (TextUtils.equals(currentTag, TAG_INIT)) {
            fragment = FragmentLensMatchingInit.newInstance(deviceId);
        } else if (TextUtils.equals(currentTag, TAG_MATCHING)) {
            fragment = FragmentLensMatchingConfirm.newInstance(deviceId);
        } else if (TextUtils.equals(currentTag, TAG_RESULT)) {
            fragment = FragmentLensMatchingResult.newInstance();
        }

        if (fragment != null) {
            fm.beginTransaction()
                    .replace(R.id.vContainer, fragment, currentTag)
                    .commitAllowingStateLoss();
        }

    }

    @Override
    public void initData(FragmentActivity activity) {
        super.initData(activity);
        final Intent intent = activity.getIntent();
        // A missing intent or missing extra gives 0, which is still passed to vm.initialize; a
        // false result closes the activity.
        final int deviceId = (null != intent) ?
                intent.getIntExtra(INTENT_DEVICE_ID, 0) : 0;
        if (!vm.initialize(deviceId)) {
            activity.finish();
        }
    }

    @Override
    public void initDataEvent(LifecycleOwner owner) {
        super.initDataEvent(owner);

        vm.observeCameraInitPercent(owner, new ObserverCheck<Integer>() {
            @Override
            public void onChangeWithCheck(@NonNull Integer value) {
                // Values below 100 are only progress, and the init fragment displays them; this
                // presenter acts on 100 or more.
                if (value < 100) {
                    return;
                }

                if (vm.isInitComplete()) {
                    setFragment(vm.getDeviceId(), TAG_MATCHING);
                } else {
                    // Reaching 100 without init being complete marks matching as finished with
                    // false instead of moving to the confirm step.
                    vm.setLensMatchingFinished(false);
                }
            }
        });

        vm.liveDataLensMatchingFinished.observe(owner, new ObserverCheck<Boolean>() {
            @Override
            public void onChangeWithCheck(@NonNull Boolean value) {
                // Any emitted value, true or false, shows the result fragment; the result
                // presenter reads the actual outcome from the shared view model.
                setFragment(vm.getDeviceId(), TAG_RESULT);
            }
        });
    }

    @Override
    public void initViewEvent() {
        super.initViewEvent();
    }

    @Override
    public void onAfterInit() {
        super.onAfterInit();
        setFragment(vm.getDeviceId(), TAG_INIT);
    }
}
