package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.ProgressBar;

import com.nexhthome.R;
import com.pw.sdk.android.web.PwWebView;

/**
 * Binds only a progress bar and a PwWebView. Unlike most holders here, it looks up no vBack.
 */
public class VhAppSettingAbilityExploration {
    public static int LAYOUT_RES = R.layout.layout_page_app_setting_ability_exploration;
    public ProgressBar vProgressBar;
    public PwWebView vPwWebView;

    public VhAppSettingAbilityExploration(View root) {
        vProgressBar = root.findViewById(R.id.vProgressBar);
        vPwWebView = root.findViewById(R.id.vPwWebView);
    }
}
