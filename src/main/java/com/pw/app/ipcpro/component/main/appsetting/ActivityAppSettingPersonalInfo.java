package com.pw.app.ipcpro.component.main.appsetting;

import com.pw.app.ipcpro.presenter.main.appsetting.PresenterAppSettingPersonalInfo;
import com.pw.sdk.android.ext.commonui.base.ActivityWithPresenter;

/**
 * An ActivityWithPresenter subclass whose only member is a PresenterAppSettingPersonalInfo field.
 * It adds no behavior of its own.
 */
public class ActivityAppSettingPersonalInfo extends ActivityWithPresenter {

    PresenterAppSettingPersonalInfo presenter;

}
