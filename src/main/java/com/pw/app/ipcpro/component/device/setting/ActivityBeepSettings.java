/*
 * An activity that only declares a PresenterBeepSettings field and adds no behaviour of its own to
 * its presenter-based base activity.
 */
package com.pw.app.ipcpro.component.device.setting;

import com.pw.app.ipcpro.presenter.device.setting.PresenterBeepSettings;
import com.pw.sdk.android.ext.commonui.base.ActivityWithPresenter;

public class ActivityBeepSettings extends ActivityWithPresenter {
    PresenterBeepSettings presenter;
}
