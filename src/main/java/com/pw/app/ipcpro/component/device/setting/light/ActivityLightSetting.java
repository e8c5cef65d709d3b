/*
 * Screen whose only own member is a PresenterLightSetting field, inheriting the rest from
 * ActivityWithPresenter.
 */
package com.pw.app.ipcpro.component.device.setting.light;

import com.pw.app.ipcpro.presenter.device.setting.light.PresenterLightSetting;
import com.pw.sdk.android.ext.commonui.base.ActivityWithPresenter;

public class ActivityLightSetting extends ActivityWithPresenter {

    PresenterLightSetting presenter;
}
