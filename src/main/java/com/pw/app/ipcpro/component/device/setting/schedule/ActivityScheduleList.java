/*
 * Screen whose only own member is a PresenterScheduleList field, inheriting the rest from
 * ActivityWithPresenter.
 */
package com.pw.app.ipcpro.component.device.setting.schedule;

import com.pw.app.ipcpro.presenter.device.setting.schedule.PresenterScheduleList;
import com.pw.sdk.android.ext.commonui.base.ActivityWithPresenter;

public class ActivityScheduleList extends ActivityWithPresenter {

    PresenterScheduleList presenter;
}
