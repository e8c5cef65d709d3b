/*
 * Screen whose only own member is a PresenterVolumeSetting field, inheriting the rest from
 * ActivityWithPresenter.
 */
package com.pw.app.ipcpro.component.device.setting.volume;

import com.pw.app.ipcpro.presenter.device.setting.volume.PresenterVolumeSetting;
import com.pw.sdk.android.ext.commonui.base.ActivityWithPresenter;

public class ActivityVolumeSetting extends ActivityWithPresenter {

    PresenterVolumeSetting presenter;
}
