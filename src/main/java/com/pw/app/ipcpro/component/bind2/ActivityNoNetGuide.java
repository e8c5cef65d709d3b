/*
 * A screen with no logic of its own beyond a factory that builds a plain instance; the presenter
 * field is its only state.
 */
package com.pw.app.ipcpro.component.bind2;

import com.pw.app.ipcpro.presenter.bind2.PresenterNoNetGuide;
import com.pw.sdk.android.ext.commonui.base.ActivityWithPresenter;

public class ActivityNoNetGuide extends ActivityWithPresenter {
    private PresenterNoNetGuide presenter;
    public static ActivityNoNetGuide getInstance() {
        return new ActivityNoNetGuide();
    }
}
