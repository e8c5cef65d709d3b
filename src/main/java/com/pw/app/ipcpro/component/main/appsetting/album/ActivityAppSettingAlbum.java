package com.pw.app.ipcpro.component.main.appsetting.album;

import com.pw.app.ipcpro.presenter.main.appsetting.album.PresenterAppSettingAlbum;
import com.pw.sdk.android.ext.commonui.base.ActivityWithPresenter;

public class ActivityAppSettingAlbum extends ActivityWithPresenter {

    PresenterAppSettingAlbum presenter;

    @Override
    public void onBackPressed() {
        // Back first leaves edit mode; only outside it does it close the album.
        if (presenter != null && presenter.isEditable()) {
            presenter.exitEdit();
        } else {
            super.onBackPressed();
        }
    }
}
