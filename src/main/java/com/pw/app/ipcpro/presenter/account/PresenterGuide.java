/*
 * Handles the guide screen's one action. Tapping vExp records in preferences that the first launch
 * is done, opens the login activity and finishes this one, so going back does not return to the
 * guide.
 */
package com.pw.app.ipcpro.presenter.account;

import android.view.View;

import com.pw.app.ipcpro.component.account.ActivityLogin;
import com.pw.app.ipcpro.viewholder.VhGuide;
import com.pw.sdk.android.ext.commonui.base.PresenterAndroidBase;
import com.pw.sdk.android.ext.saveloader.sp.BizSpConfig;
import com.un.componentax.nav.ActivityNav;
import com.un.utila.click.ThrottleClickListener;

public class PresenterGuide extends PresenterAndroidBase
{

    VhGuide vh;


    @Override
    public void initViewEvent()
    {
        super.initViewEvent();

        vh.vExp.setOnClickListener(new ThrottleClickListener()
        {
            @Override
            public void onThrottleClick(View view)
            {
                // The flag is cleared before navigating, so later launches can skip the guide.
                BizSpConfig.setFirstLogin(mFragmentActivity, false);
                ActivityNav.startActivity(mFragmentActivity, ActivityLogin.class);
                mFragmentActivity.finish();
            }
        });
    }
}
