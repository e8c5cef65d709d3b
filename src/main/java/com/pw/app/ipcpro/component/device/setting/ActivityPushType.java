/*
 * Push type screen backed by PresenterPushType that reports RESULT_OK when the user leaves with
 * back.
 */
package com.pw.app.ipcpro.component.device.setting;

import com.pw.app.ipcpro.presenter.device.setting.PresenterPushType;
import com.pw.sdk.android.ext.commonui.base.ActivityWithPresenter;

public class ActivityPushType extends ActivityWithPresenter {
    PresenterPushType presenter;

    @Override
    public void onBackPressed() {
        // The result is set before the default back handling finishes the activity, so the caller
        // receives it.
        setResult(RESULT_OK);
        super.onBackPressed();
    }

}
