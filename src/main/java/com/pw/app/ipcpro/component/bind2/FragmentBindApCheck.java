/*
 * Fragment whose only field is a PresenterBindApCheck. getInstance returns a new instance on every
 * call and sets no arguments.
 */
package com.pw.app.ipcpro.component.bind2;

import com.pw.app.ipcpro.presenter.bind2.PresenterBindApCheck;
import com.pw.sdk.android.ext.commonui.base.FragmentWithPresenter;

public class FragmentBindApCheck extends FragmentWithPresenter {
    private PresenterBindApCheck presenter;

    public static FragmentBindApCheck getInstance() {
        return new FragmentBindApCheck();
    }
}
