/*
 * Fragment whose only field is a PresenterDeviceUseSettings. newInstance returns a new instance on
 * every call and sets no arguments.
 */
package com.pw.app.ipcpro.component.bind2.after;

import com.pw.app.ipcpro.presenter.bind2.after.PresenterDeviceUseSettings;
import com.pw.sdk.android.ext.commonui.base.FragmentWithPresenter;

public class FragmentDeviceUseSettings extends FragmentWithPresenter {
    private PresenterDeviceUseSettings presenter;

    public static FragmentDeviceUseSettings newInstance() {
        return new FragmentDeviceUseSettings();
    }
}
