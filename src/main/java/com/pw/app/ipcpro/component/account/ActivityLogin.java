/*
 * Screen whose only own member is a PresenterLogin field, built on ActivityWithPresenterLoginBase
 * rather than ActivityWithPresenter.
 */
package com.pw.app.ipcpro.component.account;

import com.pw.app.ipcpro.component.account.login.ActivityWithPresenterLoginBase;
import com.pw.app.ipcpro.presenter.account.PresenterLogin;

public class ActivityLogin extends ActivityWithPresenterLoginBase {

    PresenterLogin presenter;
}
