/*
 * Provides a ViewSetting that rounds a dialog's view to the small radius dimension taken from the
 * current theme attribute.
 */
package com.pw.sdk.android.ext.uicompenent;

import android.view.View;

import com.pw.sdk.android.ext.R;
import com.un.componentax.dialog.ViewSetting;
import com.un.utila.view.ViewRadius;
import com.un.utila.res.ResourceUtils;

public class DialogViewSettingRound implements ViewSetting{
    @Override
    public void onViewCreated(View view) {
        //设置当前View为圆角
        ViewRadius.setRadius(view, ResourceUtils.getAttrDimension(view.getContext(), R.attr.dimen_radius_small));
    }
}
