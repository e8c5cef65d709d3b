/*
 * Presenter-backed screen whose back press never takes the default back path; it always starts a
 * new destination: the no-network login screen when the SDK reports local mode, and the main
 * screen otherwise.
 */
package com.pw.app.ipcpro.component.device.union;

import com.pw.app.ipcpro.component.main.ActivityMain;
import com.pw.app.ipcpro.component.main.ActivityNoNetLogin;
import com.pw.app.ipcpro.presenter.device.union.PresenterDeviceUnionBigPicture;
import com.pw.sdk.android.PwSdk;
import com.pw.sdk.android.ext.commonui.base.ActivityWithPresenter;
import com.un.componentax.nav.ActivityNav;

public class ActivityDeviceUnionBigPicture extends ActivityWithPresenter {

    private PresenterDeviceUnionBigPicture presenter;

    public static final String KEY_IMAGE_PATH = "imagePath";

    @Override
    public void onBackPressed() {
        if (PwSdk.PwModuleSystem.isLocalMode()) {
            ActivityNav.start(this, ActivityNoNetLogin.class);
        } else {
            ActivityNav.start(this, ActivityMain.class);
        }
    }

}
