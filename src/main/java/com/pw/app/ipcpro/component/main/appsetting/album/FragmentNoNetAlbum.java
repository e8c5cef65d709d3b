package com.pw.app.ipcpro.component.main.appsetting.album;

import com.pw.app.ipcpro.presenter.main.appsetting.album.PresenterNoNetAlbum;
import com.pw.sdk.android.ext.commonui.base.FragmentWithPresenter;

/**
 * The album tab of the no-network screen.
 */
public class FragmentNoNetAlbum extends FragmentWithPresenter {

    private PresenterNoNetAlbum presenter;
}
