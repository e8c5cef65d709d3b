/*
 * Activity for the Nv light settings that passes the back key to its presenter whenever one is
 * set.
 */
package com.pw.app.ipcpro.component.device.setting.light;

import com.pw.app.ipcpro.presenter.device.setting.light.PresenterLightSettingNv;
import com.pw.sdk.android.ext.commonui.base.ActivityWithPresenter;

public class ActivityLightSettingNv extends ActivityWithPresenter {

    PresenterLightSettingNv presenter;

    @Override
    public void onBackPressed() {
        // When a presenter exists, the default back handling is skipped, so only the presenter
        // decides what back does.
        if (presenter != null) {
            presenter.onBackPressed();
        } else super.onBackPressed();
    }
}
