/*
 * Reads the device id from the launching intent, lets the view model take it, and then swaps guide
 * pages in the activity's container as the view model's page events arrive. The page fragments
 * reach the same view model and move the guide only by changing its page.
 */
package com.calviza.app.lib.play.presenter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;

import com.calviza.app.lib.play.component.ActivityLensMatchingGuide;
import com.calviza.app.lib.play.component.FragmentLensMatchingGuidePage1;
import com.calviza.app.lib.play.component.FragmentLensMatchingGuidePage2;
import com.calviza.app.lib.play.vm.VmLensMatchingGuide;
import com.nexhthome.R;
import com.pw.sdk.android.ext.commonui.base.PresenterAndroidBase;
import com.pw.sdk.android.ext.uicompenent.vh.VhLensMatchingGuide;

/**
 * Holds the guide's device in the activity's view model and shows the page it asks for.
 */
public class PresenterLensMatchingGuide extends PresenterAndroidBase {

    VhLensMatchingGuide vh;
    VmLensMatchingGuide vm;

    @Override
    public void initData(FragmentActivity activity) {
        int deviceId = activity.getIntent().getIntExtra(ActivityLensMatchingGuide.KEY_DEVICE_ID, 0);
        // When the view model refuses the id, the activity is finished.
        if (!vm.initialize(deviceId)) {
            activity.finish();
        }
    }

    @Override
    public void initDataEvent(LifecycleOwner owner) {
        vm.observeChangePageEvent(owner, page -> showPage(page));
        // Page 1 is put in directly, so the container has a page before any page event arrives; a
        // later event may put it in again.
        showPage(VmLensMatchingGuide.VIEW_PAGE_1);
    }

    private void showPage(Integer page) {
        // Any value but VIEW_PAGE_2, null included, shows page 1.
        Fragment fragment = page != null && page == VmLensMatchingGuide.VIEW_PAGE_2
                ? new FragmentLensMatchingGuidePage2() : new FragmentLensMatchingGuidePage1();
        // replace keeps one page in the container; commitAllowingStateLoss lets the swap go
        // through even after the activity's state is saved.
        mFragmentActivity.getSupportFragmentManager().beginTransaction()
                .replace(R.id.vContainer, fragment)
                .commitAllowingStateLoss();
    }
}
