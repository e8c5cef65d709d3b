/*
 * Fragment whose only field is a PresenterDeviceSetName. newInstance returns a new instance on
 * every call and sets no arguments.
 */
package com.pw.app.ipcpro.component.bind2.after;

import com.pw.app.ipcpro.presenter.bind2.after.PresenterDeviceSetName;
import com.pw.sdk.android.ext.commonui.base.FragmentWithPresenter;

public class FragmentDeviceSetName extends FragmentWithPresenter {
    private PresenterDeviceSetName presenter;

    public static FragmentDeviceSetName newInstance() {
        return new FragmentDeviceSetName();
    }
}
