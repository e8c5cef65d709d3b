/*
 * Page 1 has no state of its own: back and skip finish the whole activity, and next only changes
 * the page held by the activity's view model. The activity's presenter observes that change and
 * swaps in page 2, so this presenter never touches the fragment manager.
 */
package com.calviza.app.lib.play.presenter;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.calviza.app.lib.play.vm.VmLensMatchingGuide;
import com.pw.sdk.android.ext.commonui.base.PresenterAndroidBase;
import com.pw.sdk.android.ext.uicompenent.vh.VhLensMatchingGuidePage1;
import com.un.utila.click.ThrottleClickListener;

/**
 * Page 1 of the lens matching guide: back and skip end the guide, next shows page 2.
 */
public class PresenterLensMatchingGuidePage1 extends PresenterAndroidBase {

    VhLensMatchingGuidePage1 vh;
    VmLensMatchingGuide vm;

    /**
     * Scoped to mFragmentActivity, not the fragment: a fragment-scoped instance would take page
     * changes that the activity presenter never observes.
     */
    @Override
    public void initData(Fragment fragment) {
        // The activity's view model, shared with the other page.
        vm = new ViewModelProvider(mFragmentActivity).get(VmLensMatchingGuide.class);
    }

    @Override
    public void initViewEvent() {
        vh.vBack.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                mFragmentActivity.finish();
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
                // Page 2 appears only through the activity presenter's observer of this change.
                vm.changePage(VmLensMatchingGuide.VIEW_PAGE_2);
            }
        });
    }
}
