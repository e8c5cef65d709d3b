/*
 * Screen whose only own member is a PresenterAppSettingAbilityExploration field, inheriting the
 * rest from ActivityWithPresenter.
 */
package com.pw.app.ipcpro.component.main.appsetting;

import com.pw.app.ipcpro.presenter.main.appsetting.PresenterAppSettingAbilityExploration;
import com.pw.sdk.android.ext.commonui.base.ActivityWithPresenter;

public class ActivityAppSettingAbilityExploration extends ActivityWithPresenter {

    PresenterAppSettingAbilityExploration presenter;
}
