/*
 * The QR-code binding step, a fragment that sends each hide or show change on to its presenter
 * after the base class has handled it.
 */
package com.pw.app.ipcpro.component.bind2;

import com.pw.sqlite.util.LogUtil;

import com.pw.app.ipcpro.presenter.bind2.PresenterBindQrCode;
import com.pw.sdk.android.ext.commonui.base.FragmentWithPresenter;

public class FragmentBindQrCode extends FragmentWithPresenter {
    private PresenterBindQrCode presenter;

    public static FragmentBindQrCode getInstance() {
        return new FragmentBindQrCode();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        LogUtil.log("onHiddenChanged in FragmentBindQrCode, may course CaptureFragment recycled");
        // The presenter must already be set by the time visibility changes, or this call throws a
        // NullPointerException.
        presenter.onHiddenChanged(hidden);
    }
}
