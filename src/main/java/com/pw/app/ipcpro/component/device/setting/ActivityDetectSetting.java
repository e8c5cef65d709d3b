/*
 * An activity that only declares a PresenterDetectSetting field and adds no behaviour of its own
 * to its presenter-based base activity.
 */
package com.pw.app.ipcpro.component.device.setting;

import com.pw.app.ipcpro.presenter.device.setting.PresenterDetectSetting;
import com.pw.sdk.android.ext.commonui.base.ActivityWithPresenter;

public class ActivityDetectSetting extends ActivityWithPresenter {
    PresenterDetectSetting presenter;
}
