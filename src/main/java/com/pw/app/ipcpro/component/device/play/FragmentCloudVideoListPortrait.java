/*
 * Portrait cloud video list screen, built on FragmentWithPresenter and holding a
 * PresenterCloudVideoListPortrait field.
 */
package com.pw.app.ipcpro.component.device.play;

import android.os.Bundle;

import com.pw.app.ipcpro.presenter.device.play.PresenterCloudVideoListPortrait;
import com.pw.sdk.android.ext.commonui.base.FragmentWithPresenter;

public class FragmentCloudVideoListPortrait extends FragmentWithPresenter {

    PresenterCloudVideoListPortrait presenter;

    /**
     * Returns a new fragment whose argument Bundle is empty.
     */
    public static FragmentCloudVideoListPortrait newInstance(int startTs, long endTs) {

        Bundle args = new Bundle();
        FragmentCloudVideoListPortrait fragment = new FragmentCloudVideoListPortrait();
        fragment.setArguments(args);
        return fragment;
    }
}
