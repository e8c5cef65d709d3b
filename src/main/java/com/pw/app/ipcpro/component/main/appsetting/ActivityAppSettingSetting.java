package com.pw.app.ipcpro.component.main.appsetting;

import com.pw.app.ipcpro.presenter.main.appsetting.PresenterAppSettingSetting;
import com.pw.sdk.android.ext.commonui.base.ActivityWithPresenter;

/**
 * An ActivityWithPresenter subclass holding only a PresenterAppSettingSetting field, with no
 * behavior of its own.
 */
public class ActivityAppSettingSetting extends ActivityWithPresenter {

    PresenterAppSettingSetting presenter;

}
