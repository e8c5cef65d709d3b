/*
 * Presenter-backed screen that hands the back press to its presenter when one is set.
 */
package com.pw.app.ipcpro.component.device.union;

import com.pw.app.ipcpro.presenter.device.union.PresenterDeviceUnionImages;
import com.pw.sdk.android.ext.commonui.base.ActivityWithPresenter;

public class ActivityDeviceUnionImages extends ActivityWithPresenter {

    private PresenterDeviceUnionImages presenter;

    /**
     * The base class's default back handling runs only while presenter is null.
     */
    @Override
    public void onBackPressed() {
        if (presenter != null) {
            presenter.onBackPressed();
        } else {
            super.onBackPressed();
        }
    }

}
