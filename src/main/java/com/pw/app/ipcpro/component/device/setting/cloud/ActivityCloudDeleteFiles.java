package com.pw.app.ipcpro.component.device.setting.cloud;

import com.pw.app.ipcpro.presenter.device.setting.cloud.PresenterCloudDeleteFiles;
import com.pw.sdk.android.ext.commonui.base.ActivityWithPresenter;

/**
 * Deletes the cloud files of the device chosen in DataRepoDeviceSetting for a day and time span.
 */
public class ActivityCloudDeleteFiles extends ActivityWithPresenter {

    PresenterCloudDeleteFiles presenter;
}
