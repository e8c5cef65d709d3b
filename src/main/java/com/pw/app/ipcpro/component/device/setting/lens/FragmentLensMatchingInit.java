package com.pw.app.ipcpro.component.device.setting.lens;

import android.os.Bundle;

import com.pw.app.ipcpro.presenter.device.setting.lens.PresenterLensMatchingInit;
import com.pw.sdk.android.ext.commonui.base.FragmentWithPresenter;

public class FragmentLensMatchingInit extends FragmentWithPresenter {

    /**
     * The device id is not put in the arguments: the presenter reads it from the activity's view
     * model.
     */
    public static FragmentLensMatchingInit newInstance(int devId) {
        Bundle args = new Bundle();
        FragmentLensMatchingInit fragment = new FragmentLensMatchingInit();
        fragment.setArguments(args);
        return fragment;
    }

    PresenterLensMatchingInit presenter;

}
