/*
 * Screen whose only own member is a PresenterCountryChoice field, inheriting the rest from
 * ActivityWithPresenter.
 */
package com.pw.app.ipcpro.component.common.countrychoice;

import com.pw.app.ipcpro.presenter.common.countrychoice.PresenterCountryChoice;
import com.pw.sdk.android.ext.commonui.base.ActivityWithPresenter;

public class ActivityCountryChoice extends ActivityWithPresenter {

    PresenterCountryChoice presenter;
}
