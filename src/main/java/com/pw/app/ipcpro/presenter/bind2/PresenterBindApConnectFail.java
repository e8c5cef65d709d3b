/*
 * Shows the screen after a failed AP connection: a four-step help text that lists AP name patterns
 * from the same prefix array the AP check uses, plus three buttons. Back and Manual both return to
 * workflow step 10, Manual after switching the shared VmBind to manual bind and clearing the QR.
 * Retry raises the try count and posts step 32.
 */
package com.pw.app.ipcpro.presenter.bind2;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelProvider;

import com.nexhthome.R;
import com.calviza.app.lib.play.vm.VmBind;
import com.pw.app.ipcpro.viewholder.VhBindApConnectFail;
import com.pw.sdk.android.ext.commonui.base.PresenterAndroidBase;
import com.pw.sdk.android.ext.workflow.WorkFlowBind;
import com.un.utila.click.ThrottleClickListener;
import com.un.utila.res.ResourceUtils;
import com.un.utila.view.ViewRadius;

public class PresenterBindApConnectFail extends PresenterAndroidBase {

    VhBindApConnectFail vh;
    VmBind vm;
    @Override
    public void initData(Fragment fragment) {
        vm=new ViewModelProvider(mFragmentActivity).get(VmBind.class);
    }

    @Override
    public void initDataEvent(LifecycleOwner viewLifecycleOwner) {

    }

    @Override
    public void onAfterInit() {

    }

    @Override
    public void onInitView() {
        super.onInitView();
        // Both buttons get the theme's small corner radius.
        int radius= ResourceUtils.getAttrDimension(mFragmentActivity,R.attr.dimen_radius_small);
        ViewRadius.setRadius(vh.vManual,radius);
        ViewRadius.setRadius(vh.vRetry,radius);
        String[] prefixList = ResourceUtils.getStringArray2(mFragmentActivity,R.array.support_ap_prefix);
        String prefixAllHtml="";
        // Each prefix adds a new line of four spaces, the prefix and XXXX after the step-3
        // sentence, e.g. P1 and P2 give two such lines; an empty array adds nothing.
        for (String prefix : prefixList) {
            prefixAllHtml += "\n    " + prefix +"XXXX";
        }


        // The four steps are numbered 1 to 4 and split by newlines, and the result is set as plain
        // text.
        String html =String.format(
                "1.%s"+
                "\n2.%s"+
                "\n3.%s"+
                "\n4.%s",
                ResourceUtils.getString2(mFragmentActivity, R.string.str_sentance_bind_fail_step1),
                ResourceUtils.getString2(mFragmentActivity, R.string.str_sentance_bind_fail_step2),
                ResourceUtils.getString2(mFragmentActivity, R.string.str_sentance_bind_fail_step3)+prefixAllHtml,
                ResourceUtils.getString2(mFragmentActivity, R.string.str_sentance_bind_fail_step4)

        );
        vh.vPromptFail.setText(html);
    }

    @Override
    public void initViewEvent() {
        vh.vBack.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                vm.workFlowBind.postValue(new WorkFlowBind(10));

            }
        });
        vh.vManual.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                // switch to Manual input
                vm.setBindType(VmBind.STATE_BIND_TYPE_MANUAL);
                vm.clearQr();
                vm.workFlowBind.postValue(new WorkFlowBind(10));
            }
        });

        //auto retry
        vh.vRetry.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                // Once the count is at least 1, the next timeout on the AP check screen goes back
                // to step 10 through tryConnectionTimesMoreTwoStateManual instead of posting step
                // 33.
                vm.addTryConnectionTimes();
                vm.workFlowBind.postValue(new WorkFlowBind(32));
            }
        });
    }
}
