/*
 * Screen whose only own member is a PresenterAlarmSetting field, inheriting the rest from
 * ActivityWithPresenter.
 */
package com.pw.app.ipcpro.component.device.setting;

import com.pw.app.ipcpro.presenter.device.setting.PresenterAlarmSetting;
import com.pw.sdk.android.ext.commonui.base.ActivityWithPresenter;

public class ActivityAlarmSetting extends ActivityWithPresenter {

    PresenterAlarmSetting presenter;
}
