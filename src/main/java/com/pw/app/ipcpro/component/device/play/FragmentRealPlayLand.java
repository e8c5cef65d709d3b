/*
 * Fragment with a PresenterRealPlayLand field and a factory that returns a new instance on each
 * call.
 */
package com.pw.app.ipcpro.component.device.play;

import android.os.Bundle;

import com.pw.app.ipcpro.presenter.device.play.PresenterRealPlayLand;
import com.pw.sdk.android.ext.commonui.base.FragmentWithPresenter;

/**
 * Landscape live play page, run by PresenterRealPlayLand.
 */
public class FragmentRealPlayLand extends FragmentWithPresenter {

    PresenterRealPlayLand presenter;

    public static FragmentRealPlayLand getInstance() {
        FragmentRealPlayLand fragment = new FragmentRealPlayLand();
        // An empty Bundle makes getArguments() non-null from the start, so values can be added
        // without a null check.
        fragment.setArguments(new Bundle());
        return fragment;
    }
}
