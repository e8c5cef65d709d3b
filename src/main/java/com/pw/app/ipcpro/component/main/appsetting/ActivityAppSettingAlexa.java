package com.pw.app.ipcpro.component.main.appsetting;

import android.content.Intent;

import com.pw.app.ipcpro.presenter.main.appsetting.PresenterAppSettingAlexa;
import com.pw.sdk.android.ext.commonui.base.ActivityWithPresenter;

public class ActivityAppSettingAlexa extends ActivityWithPresenter {

    PresenterAppSettingAlexa presenter;

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The account-linking page comes back to the running screen with a new intent.
        presenter.handleIntent(intent);
    }
}
