/*
 * An activity that only declares a PresenterNotificationSetting field and adds no behaviour of its
 * own to its base activity.
 */
package com.pw.app.ipcpro.component.device.setting;

import com.pw.app.ipcpro.presenter.device.setting.PresenterNotificationSetting;
import com.pw.sdk.android.ext.commonui.base.ActivityWithPresenter;

public class ActivityNotificationSetting extends ActivityWithPresenter {
    PresenterNotificationSetting presenter;
}
