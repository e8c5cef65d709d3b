package com.pw.app.ipcpro.component.account.login;

import com.pw.sdk.android.ext.commonui.base.ActivityWithPresenter;

/**
 * Base of the screens that may show before the user has logged in (start-up, login, web manual
 * ...). AppProject lets only these open until the login screen exists.
 */
public class ActivityWithPresenterLoginBase extends ActivityWithPresenter {
}
