/*
 * A fragment that passes changes to its user-visible hint on to its PresenterAppSetting. While the
 * presenter field is still null, the call is skipped.
 */
package com.pw.app.ipcpro.component.main.appsetting;

import com.pw.app.ipcpro.presenter.main.appsetting.PresenterAppSetting;
import com.pw.sdk.android.ext.commonui.base.FragmentWithPresenter;

public class FragmentAppSetting extends FragmentWithPresenter {

    private PresenterAppSetting presenter;

    public static FragmentAppSetting getInstance() {
        return new FragmentAppSetting();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // A pager can call setUserVisibleHint before the fragment is created, when the presenter
        // may not be set yet.
        if (presenter != null) {
            presenter.setUserVisibleHint(isVisibleToUser);
        }
    }
}
