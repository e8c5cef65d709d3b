package com.pw.app.ipcpro.component.main.appsetting.album;

import com.pw.app.ipcpro.presenter.main.appsetting.album.PresenterAppSettingAlbumViewpager;
import com.pw.sdk.android.ext.commonui.base.ActivityWithPresenter;

public class ActivityAppSettingAlbumViewpager extends ActivityWithPresenter {

    PresenterAppSettingAlbumViewpager presenter;

    @Override
    public void onBackPressed() {
        // Back first stops a playing video; otherwise it leaves like the page's back button: the
        // position goes back and result 1 makes the album reload.
        if (presenter != null && presenter.isPlaying()) {
            presenter.stop();
            return;
        }
        if (presenter != null) {
            presenter.returnPosition();
            setResult(1);
        }
        super.onBackPressed();
    }
}
