/*
 * Screen whose only own member is a PresenterDeviceStatistic field, inheriting the rest from
 * ActivityWithPresenter.
 */
package com.pw.app.ipcpro.component.device.setting.workingStatistic;

import com.pw.app.ipcpro.presenter.device.setting.workingStatistic.PresenterDeviceStatistic;
import com.pw.sdk.android.ext.commonui.base.ActivityWithPresenter;

public class ActivityDeviceStatistic extends ActivityWithPresenter {

    PresenterDeviceStatistic presenter;
}
