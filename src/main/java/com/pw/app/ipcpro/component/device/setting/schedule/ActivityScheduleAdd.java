/*
 * Screen whose only own member is a PresenterScheduleAdd field, inheriting the rest from
 * ActivityWithPresenter.
 */
package com.pw.app.ipcpro.component.device.setting.schedule;

import com.pw.app.ipcpro.presenter.device.setting.schedule.PresenterScheduleAdd;
import com.pw.sdk.android.ext.commonui.base.ActivityWithPresenter;

public class ActivityScheduleAdd extends ActivityWithPresenter {

    PresenterScheduleAdd presenter;
}
