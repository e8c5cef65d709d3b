/*
 * An activity on the presenter base class that only holds a PresenterChangeNickname field and has
 * no logic of its own.
 */
package com.pw.app.ipcpro.component.account;

import com.pw.app.ipcpro.presenter.account.PresenterChangeNickname;
import com.pw.sdk.android.ext.commonui.base.ActivityWithPresenter;

public class ActivityChangeNickname extends ActivityWithPresenter {
	PresenterChangeNickname presenter;
}
