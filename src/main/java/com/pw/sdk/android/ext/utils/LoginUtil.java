/*
 * Shows a single-button dialog whose confirm click logs the user out and navigates to a given
 * activity class. On the click, a modal progress dialog appears and logout runs on a global
 * background thread. Closing the progress dialog and starting the activity are then posted back to
 * the UI thread.
 */
package com.pw.sdk.android.ext.utils;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.pw.sdk.android.ext.R;
import com.pw.sdk.android.ext.biz.BizFlowUser;
import com.pw.sdk.android.ext.uicompenent.DialogProgressModal;
import com.pw.sdk.android.ext.uicompenent.DialogSingleButton;
import com.pw.sdk.android.thread.ThreadExeUtil;
import com.un.componentax.nav.ActivityNav;
import com.un.utila.click.ThrottleClickListener;
import com.un.utila.res.ResourceUtils;

public class LoginUtil {
    public static void showForceLogout(final FragmentActivity activity, final Class clz) {
        ThrottleClickListener throttleClickListener = new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                DialogProgressModal.getInstance().show(activity);
                ThreadExeUtil.execGlobal("CancelRelogin", new Runnable() {
                    @Override
                    public void run() {
                        // Logout runs off the UI thread; the dialog close and the navigation must
                        // go through runOnUiThread because Android views may only be touched on
                        // the main thread.
                        BizFlowUser.logout(activity);
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                DialogProgressModal.getInstance().close();
                                // clz is passed unchecked to ActivityNav as the next screen.
                                ActivityNav.start(activity, clz);
                            }
                        });
                    }
                });
            }
        };
        // Both texts come from string resources in this module before the dialog is built.
        String contentText = ResourceUtils.getString2(activity, R.string.str_the_mgr_connect_out_of_time);
        String confirmText = ResourceUtils.getString2(activity, R.string.str_login_again);
        DialogSingleButton.getInstance()
                .setContentText(contentText)
                .setConfirmText(confirmText)
                .setOnSingleEvent(throttleClickListener)
                .show(activity);
    }
}
