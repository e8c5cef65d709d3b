package com.pw.app.ipcpro.component.bind2;

import com.pw.app.ipcpro.presenter.bind2.PresenterNoNetBindHelp;
import com.pw.sdk.android.ext.commonui.base.ActivityWithPresenter;

/**
 * Screen whose only field is a PresenterNoNetBindHelp.
 */
public class ActivityNoNetBindHelp extends ActivityWithPresenter {
    private PresenterNoNetBindHelp presenter;
}
