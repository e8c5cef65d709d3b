/*
 * Fragment whose only field is a PresenterBind4gAddDeviceExplain2. getInstance returns a new
 * instance on every call and sets no arguments.
 */
package com.pw.app.ipcpro.component.bind2;

import com.pw.app.ipcpro.presenter.bind2.PresenterBind4gAddDeviceExplain2;
import com.pw.sdk.android.ext.commonui.base.FragmentWithPresenter;

public class FragmentBind4gAddDeviceExplain2 extends FragmentWithPresenter {
    private PresenterBind4gAddDeviceExplain2 presenter;

    public static FragmentBind4gAddDeviceExplain2 getInstance() {
        return new FragmentBind4gAddDeviceExplain2();
    }
}
