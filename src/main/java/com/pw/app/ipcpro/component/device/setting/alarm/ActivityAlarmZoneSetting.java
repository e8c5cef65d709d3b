/*
 * An activity that only declares a PresenterAlarmZoneSetting field and adds no behaviour of its
 * own to its presenter-based base activity.
 */
package com.pw.app.ipcpro.component.device.setting.alarm;

import com.pw.app.ipcpro.presenter.device.setting.alarm.PresenterAlarmZoneSetting;
import com.pw.sdk.android.ext.commonui.base.ActivityWithPresenter;

public class ActivityAlarmZoneSetting extends ActivityWithPresenter {
    PresenterAlarmZoneSetting presenter;
}
