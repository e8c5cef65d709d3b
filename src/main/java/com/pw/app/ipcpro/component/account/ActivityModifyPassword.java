/*
 * Screen whose only own member is a PresenterModifyPassword field; all other behavior comes from
 * ActivityWithPresenter.
 */
package com.pw.app.ipcpro.component.account;

import com.pw.sdk.android.ext.commonui.base.ActivityWithPresenter;
import com.pw.app.ipcpro.presenter.account.PresenterModifyPassword;

public class ActivityModifyPassword extends ActivityWithPresenter {

    PresenterModifyPassword presenter;
}
