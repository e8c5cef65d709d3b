/*
 * Fragment whose only field is a PresenterBindApConnectFail. getInstance returns a new instance on
 * every call and sets no arguments.
 */
package com.pw.app.ipcpro.component.bind2;

import com.pw.app.ipcpro.presenter.bind2.PresenterBindApConnectFail;
import com.pw.sdk.android.ext.commonui.base.FragmentWithPresenter;

public class FragmentBindApConnectFail extends FragmentWithPresenter {
    private PresenterBindApConnectFail presenter;

    public static FragmentBindApConnectFail getInstance() {
        return new FragmentBindApConnectFail();
    }
}
