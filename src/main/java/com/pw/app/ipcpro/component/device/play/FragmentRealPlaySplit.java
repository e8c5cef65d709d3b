package com.pw.app.ipcpro.component.device.play;

import android.os.Bundle;

import com.pw.app.ipcpro.presenter.device.play.PresenterRealPlaySplit;
import com.pw.sdk.android.ext.commonui.base.FragmentWithPresenter;

/**
 * Portrait live play page (single, split and group play areas), run by PresenterRealPlaySplit.
 */
public class FragmentRealPlaySplit extends FragmentWithPresenter {

    PresenterRealPlaySplit presenter;

    public static FragmentRealPlaySplit getInstance() {
        FragmentRealPlaySplit fragment = new FragmentRealPlaySplit();
        fragment.setArguments(new Bundle());
        return fragment;
    }
}
