/*
 * Activity that adds nothing beyond its base class and a PresenterLightSettingM field.
 */
package com.pw.app.ipcpro.component.device.setting.light;

import com.pw.app.ipcpro.presenter.device.setting.light.PresenterLightSettingM;
import com.pw.sdk.android.ext.commonui.base.ActivityWithPresenter;

public class ActivityLightSettingM extends ActivityWithPresenter {

    PresenterLightSettingM presenter;

}
