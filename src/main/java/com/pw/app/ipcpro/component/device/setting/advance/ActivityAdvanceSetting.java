/*
 * An activity that only declares a PresenterAdvanceSetting field and adds no behaviour of its own
 * to its base activity.
 */
package com.pw.app.ipcpro.component.device.setting.advance;

import com.pw.app.ipcpro.presenter.device.setting.advance.PresenterAdvanceSetting;
import com.pw.sdk.android.ext.commonui.base.ActivityWithPresenter;

public class ActivityAdvanceSetting extends ActivityWithPresenter {
    PresenterAdvanceSetting presenter;
}
