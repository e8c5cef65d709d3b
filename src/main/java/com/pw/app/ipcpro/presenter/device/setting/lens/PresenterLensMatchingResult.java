/*
 * Shows the outcome of lens matching in the result fragment. The outcome is read once from the
 * activity-scoped view model in initData, and onInitView uses it to choose the icon, the text and
 * whether the retry button is shown. Retry starts a new ActivityLensMatching for the same device
 * id and finishes this activity. Back finishes with RESULT_OK and no data.
 */
package com.pw.app.ipcpro.presenter.device.setting.lens;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelProvider;

import com.nexhthome.R;
import com.pw.app.ipcpro.component.device.setting.lens.ActivityLensMatching;
import com.pw.app.ipcpro.viewholder.VhLensMatchingResult;
import com.pw.app.ipcpro.viewmodel.device.setting.lens.VmLensMatching;
import com.pw.sdk.android.ext.commonui.base.PresenterAndroidBase;
import com.un.componentax.nav.ActivityNav;
import com.un.utila.view.ViewRadius;
import com.un.utila.click.ThrottleClickListener;
import com.un.utila.res.ResourceUtils;

public class PresenterLensMatchingResult extends PresenterAndroidBase {

    VhLensMatchingResult vh;
    VmLensMatching mActivityVm;

    /**
     * Snapshot taken in initData; later changes in the view model are not reflected in the view.
     */
    private boolean lensMatchingResult;

    private void finishWithResult() {
        // Passes null as the result data, unlike the init screen's back, which passes an empty
        // Intent.
        ActivityNav.finishForResult(mFragmentActivity, Activity.RESULT_OK, null);
    }

    /**
     * Retries in a fresh activity so its view model starts new; finish() after startActivity
     * removes the old screen from the back stack.
     */
    private void setLensMatchingAgain() {
        final Intent intentLensMatching = ActivityLensMatching.newIntent(
                mFragmentActivity,
                mActivityVm.getDeviceId());
        mFragmentActivity.startActivity(intentLensMatching);
        mFragmentActivity.finish();
    }

    @Override
    public void initData(Fragment fragment) {
        super.initData(fragment);
        mActivityVm = new ViewModelProvider(mFragmentActivity).get(VmLensMatching.class);
        lensMatchingResult = mActivityVm.getLensMatchingResult();
    }

    @Override
    public void initDataEvent(LifecycleOwner owner) {
        super.initDataEvent(owner);
    }

    @Override
    public void initViewEvent() {
        super.initViewEvent();

        vh.vClick.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                setLensMatchingAgain();
            }
        });

        vh.vBack.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                finishWithResult();
            }
        });
    }

    @Override
    public void onInitView() {
        super.onInitView();

        // The retry button's corner radius comes from the theme attribute dimen_radius_small.
        final int radius = ResourceUtils.getAttrDimension(mFragmentActivity, R.attr.dimen_radius_small);
        ViewRadius.setRadius(vh.vClick, radius);
        // The retry button is only visible on failure; on success it is GONE, so it takes no
        // space.
        if (lensMatchingResult) {
            vh.vImageResult.setImageResource(R.drawable.vector_ic_complete_green);
            vh.vTextResult.setText(R.string.str_lens_matching_completed);
            vh.vClick.setVisibility(View.GONE);
        } else {
            vh.vImageResult.setImageResource(R.drawable.vector_ic_error_red);
            vh.vTextResult.setText(R.string.str_lens_matching_failed2);
            vh.vClick.setVisibility(View.VISIBLE);
        }
    }
}
