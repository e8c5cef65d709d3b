/*
 * Normal-layout cloud video list screen, built on FragmentWithPresenter and holding a
 * PresenterCloudVideoListNormal field.
 */
package com.pw.app.ipcpro.component.device.play;

import android.os.Bundle;

import com.pw.app.ipcpro.presenter.device.play.PresenterCloudVideoListNormal;
import com.pw.sdk.android.ext.commonui.base.FragmentWithPresenter;

public class FragmentCloudVideoListNormal extends FragmentWithPresenter {

    PresenterCloudVideoListNormal presenter;

    /**
     * Returns a new fragment whose argument Bundle is empty.
     */
    public static FragmentCloudVideoListNormal newInstance(int startTs, long endTs) {

        Bundle args = new Bundle();
        FragmentCloudVideoListNormal fragment = new FragmentCloudVideoListNormal();
        fragment.setArguments(args);
        return fragment;
    }
}
