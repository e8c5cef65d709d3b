/*
 * Fragment for the lens matching confirmation step that asks its presenter to set up the image
 * view once the base class has built the UI.
 */
package com.pw.app.ipcpro.component.device.setting.lens;

import android.os.Bundle;

import com.pw.app.ipcpro.presenter.device.setting.lens.PresenterLensMatchingConfirm;
import com.pw.sdk.android.ext.commonui.base.FragmentWithPresenter;

public class FragmentLensMatchingConfirm extends FragmentWithPresenter {

    public static FragmentLensMatchingConfirm newInstance(int devId) {
        Bundle args = new Bundle();
        FragmentLensMatchingConfirm fragment = new FragmentLensMatchingConfirm();
        fragment.setArguments(args);
        return fragment;
    }

    PresenterLensMatchingConfirm presenter;

    /**
     * super runs first, so the base class finishes its UI setup before initImageView is called.
     */
    @Override
    protected void onAfterUIInited() {
        super.onAfterUIInited();
        presenter.initImageView();
    }
}
