/*
 * Screen whose only own member is a PresenterForgetPassword field; all other behavior comes from
 * ActivityWithPresenter.
 */
package com.pw.app.ipcpro.component.account;

import com.pw.sdk.android.ext.commonui.base.ActivityWithPresenter;
import com.pw.app.ipcpro.presenter.account.PresenterForgetPassword;

public class ActivityForgetPassword extends ActivityWithPresenter {

    PresenterForgetPassword presenter;
}
