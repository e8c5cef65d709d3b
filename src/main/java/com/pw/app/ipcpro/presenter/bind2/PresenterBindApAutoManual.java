/*
 * Handles the buttons of the page for the AP auto-manual step in the bind flow. It takes the
 * activity-scoped VmBind and posts WorkFlowBind states that PresenterBind maps to pages. Back
 * returns to the manual entry page, and next goes to the AP check page. On view setup it rounds
 * the next button's corners and makes the title bold.
 */
package com.pw.app.ipcpro.presenter.bind2;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelProvider;

import com.nexhthome.R;
import com.calviza.app.lib.play.vm.VmBind;
import com.pw.app.ipcpro.viewholder.VhBindApAutoManual;
import com.pw.sdk.android.ext.commonui.base.PresenterAndroidBase;
import com.pw.sdk.android.ext.workflow.WorkFlowBind;
import com.un.utila.click.ThrottleClickListener;
import com.un.utila.res.ResourceUtils;
import com.un.utila.view.ViewRadius;

public class PresenterBindApAutoManual extends PresenterAndroidBase {
    VmBind vm;
    @Override
    public void initDataEvent(LifecycleOwner mLifecycleOwner) {
    }

    VhBindApAutoManual vh;

    @Override
    public void initData(Fragment fragment) {
        // Taken from the activity scope, so the posted states reach the shared workFlowBind.
        vm = new ViewModelProvider(mFragmentActivity).get(VmBind.class);
    }

    @Override
    public void initViewEvent() {
        vh.vBack.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                // State 10 is the manual entry page.
                vm.workFlowBind.postValue(new WorkFlowBind(10));
            }
        });

        vh.vNext.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                // State 32 is the automatic AP check page.
                vm.workFlowBind.postValue(new WorkFlowBind(32));
            }
        });
    }

    @Override
    public void onInitView() {
        super.onInitView();

        {
            int defRadius = ResourceUtils.getAttrDimension(mFragmentActivity,R.attr.dimen_radius_small);
            ViewRadius.setRadius(vh.vNext,defRadius);

            // setFakeBoldText bolds the title through the paint, without needing a bold typeface.
            vh.vManualTitle.getPaint().setFakeBoldText(true);
        }
    }

    @Override
    public void onAfterInit() {
    }
}
