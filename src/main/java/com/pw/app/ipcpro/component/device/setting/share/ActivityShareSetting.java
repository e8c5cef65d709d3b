/*
 * Activity for setting a shared account's permissions, holding a PresenterShareSetting field; rows
 * of AdapterShare open it.
 */
package com.pw.app.ipcpro.component.device.setting.share;

import com.pw.app.ipcpro.presenter.device.setting.share.PresenterShareSetting;
import com.pw.sdk.android.ext.commonui.base.ActivityWithPresenter;

/**
 * 设置权限
 */
public class ActivityShareSetting extends ActivityWithPresenter {

    PresenterShareSetting presenter;
}
