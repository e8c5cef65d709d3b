package com.pw.app.ipcpro.component.device.setting.cloud;

import com.pw.app.ipcpro.presenter.device.setting.cloud.PresenterCloudSetting;
import com.pw.sdk.android.ext.commonui.base.ActivityWithPresenter;

/**
 * The cloud storage settings of the device chosen in DataRepoDeviceSetting.
 */
public class ActivityCloudSetting extends ActivityWithPresenter {

    PresenterCloudSetting presenter;
}
