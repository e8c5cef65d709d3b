/*
 * Fragment for the lens matching result step, created through newInstance and holding a
 * PresenterLensMatchingResult field.
 */
package com.pw.app.ipcpro.component.device.setting.lens;

import android.os.Bundle;

import com.pw.app.ipcpro.presenter.device.setting.lens.PresenterLensMatchingResult;
import com.pw.sdk.android.ext.commonui.base.FragmentWithPresenter;

public class FragmentLensMatchingResult extends FragmentWithPresenter {

    /**
     * An empty arguments bundle is still set, so getArguments on the new fragment returns a bundle
     * rather than null.
     */
    public static FragmentLensMatchingResult newInstance() {
        Bundle args = new Bundle();
        FragmentLensMatchingResult fragment = new FragmentLensMatchingResult();
        fragment.setArguments(args);
        return fragment;
    }

    PresenterLensMatchingResult presenter;

}
