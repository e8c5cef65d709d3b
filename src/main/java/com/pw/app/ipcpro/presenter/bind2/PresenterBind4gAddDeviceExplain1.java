/*
 * Handles the buttons of the first page of the 4G add-device explanation. It takes the VmBind from
 * the activity's ViewModelProvider, so it shares the view model with the activity's other
 * fragments. Each click posts a new WorkFlowBind state, and PresenterBind's observer turns that
 * state into the next page.
 */
package com.pw.app.ipcpro.presenter.bind2;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelProvider;

import com.nexhthome.R;
import com.calviza.app.lib.play.vm.VmBind;
import com.pw.app.ipcpro.viewholder.VhBind4gAddDeviceExplain1;
import com.pw.sdk.android.ext.commonui.base.PresenterAndroidBase;
import com.pw.sdk.android.ext.workflow.WorkFlowBind;
import com.un.utila.click.ThrottleClickListener;
import com.un.utila.res.ResourceUtils;
import com.un.utila.view.ViewRadius;
import com.un.utilax.livedata.LiveDataSetDirect;

public class PresenterBind4gAddDeviceExplain1 extends PresenterAndroidBase {
    VmBind vm;
    @Override
    public void initDataEvent(LifecycleOwner mLifecycleOwner) {
    }

    VhBind4gAddDeviceExplain1 vh;
    private LiveDataSetDirect<String> liveDataRegion = new LiveDataSetDirect<>();

    @Override
    public void initData(Fragment fragment) {
        // This is scoped to mFragmentActivity rather than to the fragment, so the states posted
        // here reach the activity's workFlowBind. It must run before any click handler, because
        // those handlers use vm.
        vm = new ViewModelProvider(mFragmentActivity).get(VmBind.class);
    }

    @Override
    public void initViewEvent() {
        vh.vBack.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                // State 1 is the QR-code page in PresenterBind.
                vm.workFlowBind.postValue(new WorkFlowBind(1));
            }
        });

        vh.vNext.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                // State 40 goes to the LAN device search page.
                vm.workFlowBind.postValue(new WorkFlowBind(40));
            }
        });

        vh.vNetWorkConnectTutorial.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                // State 45 opens the second explanation page (FragmentBind4gAddDeviceExplain2).
                vm.workFlowBind.postValue(new WorkFlowBind(45));
            }
        });
    }

    @Override
    public void onInitView() {
        super.onInitView();

        {
            // The corner radius comes from the theme attribute dimen_radius_small, so it follows
            // the active theme.
            int defRadius = ResourceUtils.getAttrDimension(mFragmentActivity,R.attr.dimen_radius_small);
            ViewRadius.setRadius(vh.vNext,defRadius);
        }
    }
}
