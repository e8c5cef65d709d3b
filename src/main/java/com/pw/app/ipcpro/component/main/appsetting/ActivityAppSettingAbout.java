/*
 * Screen whose only own member is a PresenterAppSettingAbout field, inheriting the rest from
 * ActivityWithPresenter.
 */
package com.pw.app.ipcpro.component.main.appsetting;

import com.pw.app.ipcpro.presenter.main.appsetting.PresenterAppSettingAbout;
import com.pw.sdk.android.ext.commonui.base.ActivityWithPresenter;

public class ActivityAppSettingAbout extends ActivityWithPresenter {

    PresenterAppSettingAbout presenter;
}
