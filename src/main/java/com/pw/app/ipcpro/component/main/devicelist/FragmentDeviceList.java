package com.pw.app.ipcpro.component.main.devicelist;

import com.pw.app.ipcpro.presenter.main.devicelist.PresenterDeviceList;
import com.pw.sdk.android.ext.commonui.base.FragmentWithPresenter;

/**
 * The main screen's device tab: the user's cameras, groups and NVRs (see PresenterDeviceList).
 */
public class FragmentDeviceList extends FragmentWithPresenter {

    private PresenterDeviceList presenter;

    public static FragmentDeviceList getInstance() {
        return new FragmentDeviceList();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (presenter != null) {
            presenter.onHiddenChanged(hidden, isVisible());
        }
    }
}
