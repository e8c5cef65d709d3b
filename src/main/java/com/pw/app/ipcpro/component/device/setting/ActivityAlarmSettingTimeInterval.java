/*
 * Screen whose only own member is a PresenterAlarmSettingTimeInterval field, inheriting the rest
 * from ActivityWithPresenter.
 */
package com.pw.app.ipcpro.component.device.setting;

import com.pw.app.ipcpro.presenter.device.setting.PresenterAlarmSettingTimeInterval;
import com.pw.sdk.android.ext.commonui.base.ActivityWithPresenter;

public class ActivityAlarmSettingTimeInterval extends ActivityWithPresenter {

    PresenterAlarmSettingTimeInterval presenter;
}
