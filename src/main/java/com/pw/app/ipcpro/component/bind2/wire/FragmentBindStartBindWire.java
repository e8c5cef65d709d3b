/*
 * Fragment holding a PresenterBindStartBindWire field, whose only own behavior is hiding the soft
 * keyboard against its context and root view once onAfterUIInited runs.
 */
package com.pw.app.ipcpro.component.bind2.wire;

import com.pw.app.ipcpro.presenter.bind2.wire.PresenterBindStartBindWire;
import com.pw.sdk.android.ext.commonui.base.FragmentWithPresenter;
import com.un.utila.keyboard.KeyboardUtils;

public class FragmentBindStartBindWire extends FragmentWithPresenter {
    private PresenterBindStartBindWire presenter;

    public static FragmentBindStartBindWire getInstance() {
        return new FragmentBindStartBindWire();
    }

    @Override
    protected void onAfterUIInited() {
        KeyboardUtils.hideKeyboard(getContext(), getView());
    }
}
