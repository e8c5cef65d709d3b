/*
 * Screen whose only own member is a PresenterAppSettingHelp field, inheriting the rest from
 * ActivityWithPresenter.
 */
package com.pw.app.ipcpro.component.main.appsetting;

import com.pw.app.ipcpro.presenter.main.appsetting.PresenterAppSettingHelp;
import com.pw.sdk.android.ext.commonui.base.ActivityWithPresenter;

public class ActivityAppSettingHelp extends ActivityWithPresenter {

    PresenterAppSettingHelp presenter;
}
