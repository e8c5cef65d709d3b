/*
 * Screen whose only own member is a PresenterAppSettingInvoice field, inheriting the rest from
 * ActivityWithPresenter.
 */
package com.pw.app.ipcpro.component.main.appsetting;

import com.pw.app.ipcpro.presenter.main.appsetting.PresenterAppSettingInvoice;
import com.pw.sdk.android.ext.commonui.base.ActivityWithPresenter;

public class ActivityAppSettingInvoice extends ActivityWithPresenter {

    PresenterAppSettingInvoice presenter;
}
