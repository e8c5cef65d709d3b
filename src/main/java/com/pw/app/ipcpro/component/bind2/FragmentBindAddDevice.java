/*
 * Fragment whose only field is a PresenterBindAddDevice. getInstance returns a new instance on
 * every call and sets no arguments.
 */
package com.pw.app.ipcpro.component.bind2;

import com.pw.app.ipcpro.presenter.bind2.PresenterBindAddDevice;
import com.pw.sdk.android.ext.commonui.base.FragmentWithPresenter;

public class FragmentBindAddDevice extends FragmentWithPresenter {
    private PresenterBindAddDevice presenter;

    public static FragmentBindAddDevice getInstance() {
        return new FragmentBindAddDevice();
    }
}
