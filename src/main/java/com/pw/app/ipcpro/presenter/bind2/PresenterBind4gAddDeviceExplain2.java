/*
 * Handles the buttons of the second page of the 4G add-device explanation. It shares the
 * activity-scoped VmBind and posts WorkFlowBind states that PresenterBind maps to pages. Back
 * returns to the first explanation page, and next goes to the LAN device search.
 */
package com.pw.app.ipcpro.presenter.bind2;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelProvider;

import com.nexhthome.R;
import com.calviza.app.lib.play.vm.VmBind;
import com.pw.app.ipcpro.viewholder.VhBind4gAddDeviceExplain2;
import com.pw.sdk.android.ext.commonui.base.PresenterAndroidBase;
import com.pw.sdk.android.ext.workflow.WorkFlowBind;
import com.un.utila.click.ThrottleClickListener;
import com.un.utila.res.ResourceUtils;
import com.un.utila.view.ViewRadius;

public class PresenterBind4gAddDeviceExplain2 extends PresenterAndroidBase {
    VmBind vm;
    @Override
    public void initDataEvent(LifecycleOwner mLifecycleOwner) {
    }

    VhBind4gAddDeviceExplain2 vh;

    @Override
    public void initData(Fragment fragment) {
        // It is taken from the activity, not the fragment, so posts reach the workFlowBind that
        // the activity's observer watches.
        vm = new ViewModelProvider(mFragmentActivity).get(VmBind.class);
    }

    @Override
    public void initViewEvent() {
        vh.vBack.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                // State 44 is the first explanation page, which is the one whose tutorial button
                // leads here.
                vm.workFlowBind.postValue(new WorkFlowBind(44));
            }
        });

        vh.vNext.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                // State 40 is the LAN device search page, the same target as the first explanation
                // page's next button.
                vm.workFlowBind.postValue(new WorkFlowBind(40));
            }
        });
    }

    @Override
    public void onInitView() {
        super.onInitView();

        {
            // The radius is read from the theme attribute and applied to the next button only.
            int defRadius = ResourceUtils.getAttrDimension(mFragmentActivity,R.attr.dimen_radius_small);
            ViewRadius.setRadius(vh.vNext,defRadius);
        }
    }
}
