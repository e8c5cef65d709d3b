/*
 * Shows the no-network guide screen: onInitView plays the no_net_red_light drawable as an animated
 * GIF through Glide, and the back button ends the activity with result 1.
 */
package com.pw.app.ipcpro.presenter.bind2;

import android.view.View;

import com.bumptech.glide.Glide;
import com.nexhthome.R;
import com.pw.app.ipcpro.viewholder.VhNoNetGuide;
import com.pw.sdk.android.ext.commonui.base.PresenterAndroidBase;
import com.un.utila.click.ThrottleClickListener;

public class PresenterNoNetGuide extends PresenterAndroidBase {
    private final String TAG = "PresenterNoNetGuide";


    VhNoNetGuide vh;

    @Override
    public void initViewEvent() {

        vh.vBack.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                // Result 1 is set before finish so that whatever started this activity receives
                // it.
                mFragmentActivity.setResult(1);
                mFragmentActivity.finish();
            }
        });

    }

    @Override
    public void onInitView() {
        super.onInitView();
        int pic = R.drawable.no_net_red_light;
        Glide.with(mFragmentActivity).asGif().load(pic).into(vh.vAnImage);
    }
}
