/*
 * Fragment whose only field is a PresenterBindApAutoManual. getInstance returns a new instance on
 * every call and sets no arguments.
 */
package com.pw.app.ipcpro.component.bind2;

import com.pw.app.ipcpro.presenter.bind2.PresenterBindApAutoManual;
import com.pw.sdk.android.ext.commonui.base.FragmentWithPresenter;

public class FragmentBindApAutoManual extends FragmentWithPresenter {
    private PresenterBindApAutoManual presenter;

    public static FragmentBindApAutoManual getInstance() {
        return new FragmentBindApAutoManual();
    }
}
