/*
 * The fragment for page 2, swapped into the guide activity's container when the shared view model
 * asks for it.
 */
package com.calviza.app.lib.play.component;

import com.calviza.app.lib.play.presenter.PresenterLensMatchingGuidePage2;
import com.pw.sdk.android.ext.commonui.base.FragmentWithPresenter;

/** Page 2 of the lens matching guide. */
public class FragmentLensMatchingGuidePage2 extends FragmentWithPresenter {
    PresenterLensMatchingGuidePage2 presenter;
}
