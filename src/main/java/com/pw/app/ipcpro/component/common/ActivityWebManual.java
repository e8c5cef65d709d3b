/*
 * Activity on the login-base class that adds only a PresenterWebManual field.
 */
package com.pw.app.ipcpro.component.common;

import com.pw.app.ipcpro.component.account.login.ActivityWithPresenterLoginBase;
import com.pw.app.ipcpro.presenter.common.PresenterWebManual;

public class ActivityWebManual extends ActivityWithPresenterLoginBase {
    PresenterWebManual presenter;
}
