/*
 * Landscape cloud video list screen, built on FragmentWithPresenter and holding a
 * PresenterCloudVideoListLand field.
 */
package com.pw.app.ipcpro.component.device.play;

import android.os.Bundle;

import com.pw.app.ipcpro.presenter.device.play.PresenterCloudVideoListLand;
import com.pw.sdk.android.ext.commonui.base.FragmentWithPresenter;

public class FragmentCloudVideoListLand extends FragmentWithPresenter {

    PresenterCloudVideoListLand presenter;

    /**
     * Returns a new fragment whose argument Bundle is empty.
     */
    public static FragmentCloudVideoListLand newInstance(int startTs, long endTs) {

        Bundle args = new Bundle();
        FragmentCloudVideoListLand fragment = new FragmentCloudVideoListLand();
        fragment.setArguments(args);
        return fragment;
    }
}
