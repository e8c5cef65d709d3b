/*
 * A fragment for a 4G binding step. Once the base class reports that its UI is ready, it hides the
 * soft keyboard from its root view; the rest comes from the presenter base class.
 */
package com.pw.app.ipcpro.component.bind2;

import com.pw.app.ipcpro.presenter.bind2.PresenterBindStartBind4gInNet;
import com.pw.sdk.android.ext.commonui.base.FragmentWithPresenter;
import com.un.utila.keyboard.KeyboardUtils;

public class FragmentBindStartBind4gInNet extends FragmentWithPresenter {
    private PresenterBindStartBind4gInNet presenter;
    public static FragmentBindStartBind4gInNet getInstance() {
        return new FragmentBindStartBind4gInNet();
    }

    @Override
    protected void onAfterUIInited() {
        KeyboardUtils.hideKeyboard(getContext(), getView());
    }
}
