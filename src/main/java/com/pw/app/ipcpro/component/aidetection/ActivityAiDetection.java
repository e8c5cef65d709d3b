/*
 * Handles the back key for the AI detection screen using two per-user values read from
 * BizSpConfig. Depending on those values, back either goes through the normal handling or
 * presenter.commitDialog is called and the key is consumed.
 */
package com.pw.app.ipcpro.component.aidetection;

import android.view.KeyEvent;

import com.pw.app.ipcpro.presenter.aidetection.PresenterAiDetection;
import com.pw.sdk.android.ext.commonui.base.ActivityWithPresenter;
import com.pw.sdk.android.ext.saveloader.sp.BizSpConfig;
import com.pw.sdk.android.init.AppClient;

public class ActivityAiDetection extends ActivityWithPresenter {
    PresenterAiDetection presenter;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //捕捉返回键
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            //启用次数少于3次且未点过不再提示时直接返回，否则弹窗
            int  userid = AppClient.getInstance(getApplicationContext()).getUserId();
            int count = BizSpConfig.getSpAiDetection(getApplicationContext(), userid);
            int isGuidance = BizSpConfig.getSpAiDetectionFirst(getApplicationContext(), userid);

            // For example, count 2 with isGuidance 0 goes back normally. Count 3, or isGuidance 1
            // at any count, calls the dialog instead.
            if (count<3 && isGuidance!=1){
               return super.onKeyDown(keyCode, event);
            } else {
                presenter.commitDialog();
                // Returning true consumes the back key, so the activity stays open while the
                // dialog is handled.
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }
}
