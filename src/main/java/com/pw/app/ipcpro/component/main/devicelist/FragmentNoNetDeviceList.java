/*
 * Fragment built on the presenter-based base class; newInstance is its only factory, and it adds
 * no behaviour of its own.
 */
package com.pw.app.ipcpro.component.main.devicelist;

import com.pw.app.ipcpro.presenter.main.devicelist.PresenterNoNetDeviceList;
import com.pw.sdk.android.ext.commonui.base.FragmentWithPresenter;

public class FragmentNoNetDeviceList extends FragmentWithPresenter {

    // region members
    private PresenterNoNetDeviceList presenter;
    // endregion

    public static FragmentNoNetDeviceList newInstance() {
        return new FragmentNoNetDeviceList();
    }
}
