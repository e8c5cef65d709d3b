/*
 * Fragment whose only field is a PresenterBindDeviceType. getInstance returns a new instance on
 * every call and sets no arguments.
 */
package com.pw.app.ipcpro.component.bind2;

import com.pw.app.ipcpro.presenter.bind2.PresenterBindDeviceType;
import com.pw.sdk.android.ext.commonui.base.FragmentWithPresenter;

public class FragmentBindDeviceType extends FragmentWithPresenter {
    private PresenterBindDeviceType presenter;

    public static FragmentBindDeviceType getInstance() {
        return new FragmentBindDeviceType();
    }
}
