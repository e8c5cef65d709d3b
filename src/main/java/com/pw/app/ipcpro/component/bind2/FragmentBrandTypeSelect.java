/*
 * Fragment whose only field is a PresenterBrandTypeSelect. getInstance returns a new instance on
 * every call and sets no arguments.
 */
package com.pw.app.ipcpro.component.bind2;

import com.pw.app.ipcpro.presenter.bind2.PresenterBrandTypeSelect;
import com.pw.sdk.android.ext.commonui.base.FragmentWithPresenter;

public class FragmentBrandTypeSelect extends FragmentWithPresenter {
    private PresenterBrandTypeSelect presenter;

    public static FragmentBrandTypeSelect getInstance() {
        return new FragmentBrandTypeSelect();
    }
}
