/*
 * An activity driven by a PresenterAppSettingMall. newIntent builds its launch intent from a page
 * sign, an empty page URL and a uuid. onNewIntent passes any later intent delivered to a running
 * instance on to the presenter.
 */
package com.pw.app.ipcpro.component.main.appsetting;

import android.content.Context;
import android.content.Intent;

import com.pw.app.ipcpro.presenter.main.appsetting.PresenterAppSettingMall;
import com.pw.sdk.android.ext.commonui.base.ActivityWithPresenter;

public class ActivityAppSettingMall extends ActivityWithPresenter {

    PresenterAppSettingMall presenter;

    public static Intent newIntent(Context context, int pageSign, String uuid) {
        Intent intent = new Intent(context, ActivityAppSettingMall.class);
        intent.putExtra("pageSign", pageSign);
        // Intents from this factory always carry an empty page URL.
        intent.putExtra("page_url", "");
        intent.putExtra("page_uuid", uuid);
        return intent;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        presenter.handleIntent(intent);
    }
}
