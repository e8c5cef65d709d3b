/*
 * An activity that only declares a PresenterTfVideoQuality field and adds no behaviour of its own
 * to its base activity.
 */
package com.pw.app.ipcpro.component.device.setting;

import com.pw.app.ipcpro.presenter.device.setting.PresenterTfVideoQuality;
import com.pw.sdk.android.ext.commonui.base.ActivityWithPresenter;

public class ActivityTfVideoQuality extends ActivityWithPresenter {
    PresenterTfVideoQuality presenter;
}
