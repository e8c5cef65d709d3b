/*
 * Declares a PresenterMonitorIdentify field; everything else comes from ActivityWithPresenter.
 */
package com.pw.app.ipcpro.component.aidetection;

import com.pw.app.ipcpro.presenter.aidetection.PresenterMonitorIdentify;
import com.pw.sdk.android.ext.commonui.base.ActivityWithPresenter;

public class ActivityMonitorIdentify extends ActivityWithPresenter {
    PresenterMonitorIdentify presenter;
}
