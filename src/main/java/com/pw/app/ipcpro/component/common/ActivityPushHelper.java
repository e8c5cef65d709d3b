/*
 * Activity paired with a PresenterPushHelper field that overrides onThemeSetup with an empty body,
 * so none of its theme work runs here.
 */
package com.pw.app.ipcpro.component.common;

import com.pw.app.ipcpro.presenter.common.PresenterPushHelper;
import com.pw.sdk.android.ext.commonui.base.ActivityWithPresenter;

public class ActivityPushHelper extends ActivityWithPresenter {
    PresenterPushHelper presenter;

    @Override
    protected void onThemeSetup() {
    }
}
