/*
 * Fragment whose only field is a PresenterBindWireSearch. getInstance returns a new instance on
 * every call and sets no arguments.
 */
package com.pw.app.ipcpro.component.bind2.wire;

import com.pw.app.ipcpro.presenter.bind2.wire.PresenterBindWireSearch;
import com.pw.sdk.android.ext.commonui.base.FragmentWithPresenter;

public class FragmentBindWireSearch extends FragmentWithPresenter {
    private PresenterBindWireSearch presenter;

    public static FragmentBindWireSearch getInstance() {
        return new FragmentBindWireSearch();
    }
}
