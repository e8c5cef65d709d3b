/*
 * Landscape TF card playback screen, built on FragmentWithPresenter and holding a
 * PresenterTfPlaybackLand field.
 */
package com.pw.app.ipcpro.component.device.play;

import android.os.Bundle;

import com.pw.app.ipcpro.presenter.device.play.PresenterTfPlaybackLand;
import com.pw.sdk.android.ext.commonui.base.FragmentWithPresenter;

public class FragmentTfPlaybackLand extends FragmentWithPresenter {

    private static final String TAG = "FragmentTfPlaybackVer";

    PresenterTfPlaybackLand presenter;

    /**
     * Returns a new fragment whose argument Bundle is empty.
     */
    public static FragmentTfPlaybackLand newInstance() {

        Bundle args = new Bundle();
        FragmentTfPlaybackLand fragment = new FragmentTfPlaybackLand();
        fragment.setArguments(args);
        return fragment;
    }
}
