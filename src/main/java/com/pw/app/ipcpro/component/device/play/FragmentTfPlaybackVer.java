/*
 * Vertical TF card playback screen, built on FragmentWithPresenter and holding a
 * PresenterTfPlaybackVer field.
 */
package com.pw.app.ipcpro.component.device.play;

import android.os.Bundle;

import com.pw.app.ipcpro.presenter.device.play.PresenterTfPlaybackVer;
import com.pw.sdk.android.ext.commonui.base.FragmentWithPresenter;

public class FragmentTfPlaybackVer extends FragmentWithPresenter {
    private static final String TAG = "FragmentTfPlaybackVer";

    PresenterTfPlaybackVer presenter;

    /**
     * Returns a new fragment whose argument Bundle is empty.
     */
    public static FragmentTfPlaybackVer newInstance() {

        Bundle args = new Bundle();
        FragmentTfPlaybackVer fragment = new FragmentTfPlaybackVer();
        fragment.setArguments(args);
        return fragment;
    }


}
