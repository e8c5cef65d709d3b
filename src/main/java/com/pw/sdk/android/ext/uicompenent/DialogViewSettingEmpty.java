/*
 * Provides a ViewSetting whose view hook does nothing, so the dialog view keeps its inflated look.
 */
package com.pw.sdk.android.ext.uicompenent;

import android.view.View;

import com.un.componentax.dialog.ViewSetting;

public class DialogViewSettingEmpty implements ViewSetting {
    @Override
    public void onViewCreated(View view) {
        //do nothing
    }
}
