/*
 * Fragment whose only field is a PresenterBindStartBind. getInstance returns a new instance on
 * every call and sets no arguments.
 */
package com.pw.app.ipcpro.component.bind2;

import com.pw.app.ipcpro.presenter.bind2.PresenterBindStartBind;
import com.pw.sdk.android.ext.commonui.base.FragmentWithPresenter;

public class FragmentBindStartBind extends FragmentWithPresenter {
    private PresenterBindStartBind presenter;

    public static FragmentBindStartBind getInstance() {
        return new FragmentBindStartBind();
    }
}
