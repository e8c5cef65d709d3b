/*
 * Screen whose only own member is a PresenterWebVideo field, inheriting the rest from
 * ActivityWithPresenter.
 */
package com.pw.app.ipcpro.component.common;

import com.pw.app.ipcpro.presenter.common.PresenterWebVideo;
import com.pw.sdk.android.ext.commonui.base.ActivityWithPresenter;

public class ActivityWebVideo extends ActivityWithPresenter {

    PresenterWebVideo presenter;
}
