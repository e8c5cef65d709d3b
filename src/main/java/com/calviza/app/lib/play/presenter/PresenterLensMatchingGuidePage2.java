/*
 * Runs one page of a lens-matching guide, sharing a view model with the rest of the hosting
 * activity. initData must run before initViewEvent and onInitView, because both read vm, and vh
 * must already be set when they run. The back button stays inside the guide through the view
 * model. Skip and next both close the activity; next first launches the two-lens matching screen
 * for the view model's device id.
 */
package com.calviza.app.lib.play.presenter;

import com.pw.sqlite.util.LogUtil;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.calviza.app.lib.play.vh.VhLensMatchingGuidePage2;
import com.calviza.app.lib.play.vm.VmLensMatchingGuide;
import com.pw.sdk.android.ext.R;
import com.pw.sdk.android.ext.commonui.base.PresenterAndroidBase;
import com.pw.sdk.android.ext.launcher.ContextLauncher;
import com.pw.sdk.android.ext.launcher.LaunchKey;
import com.pw.sdk.android.ext.launcher.param.GotoMatchTwoLensParams;
import com.pw.sdk.android.ext.model.datarepo.device.DataRepoDevices;
import com.pw.sdk.core.model.PwDevice;
import com.un.utila.click.ThrottleClickListener;
import com.un.utila.res.ResourceUtils;
import com.un.utila.view.ViewRadius;

public class PresenterLensMatchingGuidePage2 extends PresenterAndroidBase {

    private static final String TAG = "PresenterLensMatchingGuidePage2";

    VhLensMatchingGuidePage2 vh;
    VmLensMatchingGuide vm;

    @Override
    public void initData(Fragment fragment) {
        // Scoped to the activity, not the fragment, so every fragment of the same activity asking
        // for VmLensMatchingGuide gets this instance and its device id.
        vm = new ViewModelProvider(mFragmentActivity).get(VmLensMatchingGuide.class);
    }

    @Override
    public void initViewEvent() {
        super.initViewEvent();
        vh.vBack.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                // Back does not finish the activity; it only calls changePage(1) on the shared
                // view model.
                vm.changePage(1);
            }
        });
        vh.vLayoutSkip.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                mFragmentActivity.finish();
            }
        });
        vh.vNext.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                GotoMatchTwoLensParams params = new GotoMatchTwoLensParams(vm.getDeviceId());
                ContextLauncher.launch(LaunchKey.LaunchMatchTwoLens, mFragmentActivity, params, null);
                // Finishing after the launch takes the guide off the back stack, so leaving the
                // matching screen does not return here.
                mFragmentActivity.finish();
            }
        });
    }

    @Override
    public void onInitView() {
        super.onInitView();
        int radius = ResourceUtils.getAttrDimension(mFragmentActivity, R.attr.dimen_radius_small);
        ViewRadius.setRadius(vh.vNext, radius);
        PwDevice device = DataRepoDevices.getInstance().getDevice(vm.getDeviceId());
        // With no device, the radius is already applied but neither hint set is toggled, so both
        // keep their layout-declared visibility.
        if(device == null) {
            LogUtil.e("PresenterLensMatchingGuidePage2 device is null. This will cause the page to display incorrectly!");
            return;
        }
        String fwVersion = vm.getFwVersion(vm.getDeviceId());
        // Exactly one hint set becomes visible. For example, supported firmware on a device whose
        // isSupportMonoGunBall() is false takes the else branch and shows the tracking set.
        if(!vm.isSupport(fwVersion) || device.isSupportMonoGunBall()){
            vh.vTipThree.setVisibility(View.VISIBLE);
            vh.vImageThree.setVisibility(View.VISIBLE);
            vh.vHintSecond.setVisibility(View.VISIBLE);
            vh.vTipThreeTracking.setVisibility(View.GONE);
            vh.vImageThreeTracking.setVisibility(View.GONE);
            vh.vHintSecondTracking.setVisibility(View.GONE);
        }else{
            vh.vTipThree.setVisibility(View.GONE);
            vh.vImageThree.setVisibility(View.GONE);
            vh.vHintSecond.setVisibility(View.GONE);
            vh.vTipThreeTracking.setVisibility(View.VISIBLE);
            vh.vImageThreeTracking.setVisibility(View.VISIBLE);
            vh.vHintSecondTracking.setVisibility(View.VISIBLE);
        }
    }
}
