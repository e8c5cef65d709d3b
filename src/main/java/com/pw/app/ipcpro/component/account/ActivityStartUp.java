/*
 * Screen whose only own member is a PresenterStartUp field, built on
 * ActivityWithPresenterLoginBase rather than ActivityWithPresenter.
 */
package com.pw.app.ipcpro.component.account;

import com.pw.app.ipcpro.component.account.login.ActivityWithPresenterLoginBase;
import com.pw.app.ipcpro.presenter.account.PresenterStartUp;

public class ActivityStartUp extends ActivityWithPresenterLoginBase {

    PresenterStartUp presenter;
}
