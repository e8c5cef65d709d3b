/*
 * An activity that only declares a PresenterScreenSettings field and adds no behaviour of its own
 * to its base activity.
 */
package com.pw.app.ipcpro.component.device.setting;

import com.pw.app.ipcpro.presenter.device.setting.PresenterScreenSettings;
import com.pw.sdk.android.ext.commonui.base.ActivityWithPresenter;

public class ActivityScreenSettings extends ActivityWithPresenter {
    PresenterScreenSettings presenter;

}
