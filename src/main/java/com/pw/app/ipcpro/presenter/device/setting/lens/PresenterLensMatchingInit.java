/*
 * Shows camera initialisation progress in the init fragment. It shares the activity-scoped
 * VmLensMatching, so it sees the same percent stream the activity presenter watches. Each value
 * moves a progress bar whose max is 100 and updates a percent label. Back finishes the activity
 * with RESULT_OK.
 */
package com.pw.app.ipcpro.presenter.device.setting.lens;

import com.pw.sqlite.util.LogUtil;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelProvider;

import com.pw.app.ipcpro.viewholder.VhLensMatchingInit;
import com.pw.app.ipcpro.viewmodel.device.setting.lens.VmLensMatching;
import com.pw.sdk.android.ext.commonui.base.PresenterAndroidBase;
import com.un.componentax.nav.ActivityNav;
import com.un.utila.click.ThrottleClickListener;
import com.un.utilax.livedata.ObserverCheck;

import java.util.Locale;

public class PresenterLensMatchingInit extends PresenterAndroidBase {

    private static final String TAG = "PresenterLensMatchingInit";

    VhLensMatchingInit vh;
    VmLensMatching vm;

    @Override
    public void initData(Fragment fragment) {
        super.initData(fragment);
        // The view model is scoped to the activity rather than the fragment, so this is the same
        // instance the activity's presenter uses.
        this.vm = new ViewModelProvider(mFragmentActivity).get(VmLensMatching.class);
    }

    @Override
    public void initDataEvent(LifecycleOwner owner) {
        super.initDataEvent(owner);

        vm.observeCameraInitPercent(owner, new ObserverCheck<Integer>() {
            @Override
            public void onChangeWithCheck(@NonNull Integer value) {
                LogUtil.d(TAG + ":" + "onChangeWithCheck() called with: percent = [" + value + "]");
                // The animated setProgress overload exists only from API 24 (N); older versions
                // set the value without animation.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    vh.vProgressBar.setProgress(value.intValue(), true);
                } else {
                    vh.vProgressBar.setProgress(value.intValue());
                }
                // "%d%%" turns 45 into "45%"; the default locale decides how the digits are
                // written.
                vh.vPercent.setText(String.format(Locale.getDefault(), "%d%%", value));
            }
        });
    }

    @Override
    public void initViewEvent() {
        super.initViewEvent();
        vh.vBack.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                // Back reports RESULT_OK with an empty Intent rather than a cancel.
                ActivityNav.finishForResult(mFragmentActivity, Activity.RESULT_OK, new Intent());
            }
        });
    }

    @Override
    public void onInitView() {
        super.onInitView();
        // A max of 100 lets the percent value go to the bar unchanged.
        vh.vProgressBar.setMax(100);
    }
}
