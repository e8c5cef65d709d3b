/*
 * An activity built on ActivityWithPresenter that keeps a PresenterSwitchWifi in a package-private
 * field.
 */
package com.pw.app.ipcpro.component.device.setting.switchwifi;

import com.pw.app.ipcpro.presenter.device.setting.switchwifi.PresenterSwitchWifi;
import com.pw.sdk.android.ext.commonui.base.ActivityWithPresenter;

public class ActivitySwitchWifi extends ActivityWithPresenter {

    PresenterSwitchWifi presenter;
}
