/*
 * Screen whose only own member is a PresenterTfInfo field, inheriting the rest from
 * ActivityWithPresenter.
 */
package com.pw.app.ipcpro.component.device.setting;

import com.pw.app.ipcpro.presenter.device.setting.PresenterTfInfo;
import com.pw.sdk.android.ext.commonui.base.ActivityWithPresenter;

public class ActivityTfInfo extends ActivityWithPresenter {

    PresenterTfInfo presenter;
}
