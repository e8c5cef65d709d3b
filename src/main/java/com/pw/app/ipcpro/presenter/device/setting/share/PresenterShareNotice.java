/*
 * Shows a static sharing notice screen with no data to load or observe. The back button closes it.
 * onInitView fills in three numbered notice lines from the same string resources that
 * PresenterShare shows on its main screen.
 */
package com.pw.app.ipcpro.presenter.device.setting.share;

import android.annotation.SuppressLint;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;

import com.nexhthome.R;
import com.pw.app.ipcpro.viewholder.VhShareNotice;
import com.pw.sdk.android.ext.commonui.base.PresenterAndroidBase;
import com.un.utila.click.ThrottleClickListener;
import com.un.utila.res.ResourceUtils;

public class PresenterShareNotice extends PresenterAndroidBase {

    private static final String TAG = "PresenterShareNotice";

    VhShareNotice vh;



    @Override
    public void initData(FragmentActivity mFragmentActivity) {
        super.initData(mFragmentActivity);
    }

    @Override
    public void initDataEvent(LifecycleOwner owner) {

    }

    @Override
    public void initViewEvent() {

        vh.vBack.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                mFragmentActivity.finish();
            }
        });

    }

    @Override
    public void onAfterInit() {
        super.onAfterInit();

    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onInitView() {
        super.onInitView();
        // Each line is numbered by prefixing "1. ", "2. " or "3. " to its translated text, so the
        // numbering stays the same in every language.
        vh.vShareStr1.setText("1. " + ResourceUtils.getString2(mFragmentActivity, R.string.str_share_notice_first_ugohome));
        vh.vShareStr2.setText("2. " + ResourceUtils.getString2(mFragmentActivity, R.string.str_share_notice_second_ugohome));
        vh.vShareStr3.setText("3. " + ResourceUtils.getString2(mFragmentActivity, R.string.str_share_notice_3));
    }
}
