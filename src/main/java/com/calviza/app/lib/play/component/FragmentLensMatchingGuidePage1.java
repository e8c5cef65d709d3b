/*
 * The fragment for page 1; its presenter finishes the guide or asks the shared view model for page
 * 2.
 */
package com.calviza.app.lib.play.component;

import com.calviza.app.lib.play.presenter.PresenterLensMatchingGuidePage1;
import com.pw.sdk.android.ext.commonui.base.FragmentWithPresenter;

/** Page 1 of the lens matching guide. */
public class FragmentLensMatchingGuidePage1 extends FragmentWithPresenter {
    PresenterLensMatchingGuidePage1 presenter;
}
