/*
 * Screen whose only own member is a PresenterNoNetWifiPsw field, inheriting the rest from
 * ActivityWithPresenter.
 */
package com.pw.app.ipcpro.component.device.setting.devicewifi;

import com.pw.app.ipcpro.presenter.device.setting.devicewifi.PresenterNoNetWifiPsw;
import com.pw.sdk.android.ext.commonui.base.ActivityWithPresenter;

public class ActivityNoNetWifiPsw extends ActivityWithPresenter {

    PresenterNoNetWifiPsw presenter;
}
