/*
 * Activity whose only declared member is a PresenterShareSettingAddSearch field, built on
 * ActivityWithPresenter.
 */
package com.pw.app.ipcpro.component.device.setting.share;

import com.pw.app.ipcpro.presenter.device.setting.share.PresenterShareSettingAddSearch;
import com.pw.sdk.android.ext.commonui.base.ActivityWithPresenter;

public class ActivityShareSettingAddSearch extends ActivityWithPresenter {

    PresenterShareSettingAddSearch presenter;
}
