/*
 * Screen whose only own member is a PresenterLightSettingD field, inheriting the rest from
 * ActivityWithPresenter.
 */
package com.pw.app.ipcpro.component.device.setting.light;

import com.pw.app.ipcpro.presenter.device.setting.light.PresenterLightSettingD;
import com.pw.sdk.android.ext.commonui.base.ActivityWithPresenter;

public class ActivityLightSettingD extends ActivityWithPresenter {

    PresenterLightSettingD presenter;
}
