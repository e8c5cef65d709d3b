/*
 * Screen whose only own member is a PresenterMediaAdvanced field, inheriting the rest from
 * ActivityWithPresenter.
 */
package com.pw.app.ipcpro.component.main.appsetting;

import com.pw.app.ipcpro.presenter.main.appsetting.PresenterMediaAdvanced;
import com.pw.sdk.android.ext.commonui.base.ActivityWithPresenter;

public class ActivityMediaAdvanced extends ActivityWithPresenter {

    PresenterMediaAdvanced presenter;
}
