/*
 * Screen whose only own member is a PresenterOnvif field, inheriting the rest from
 * ActivityWithPresenter.
 */
package com.pw.app.ipcpro.component.device.setting;

import com.pw.app.ipcpro.presenter.device.setting.PresenterOnvif;
import com.pw.sdk.android.ext.commonui.base.ActivityWithPresenter;

public class ActivityOnvif extends ActivityWithPresenter {

    PresenterOnvif presenter;
}
