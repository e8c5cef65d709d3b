/*
 * Binds the help page's back control, PwWebView and ProgressBar from the inflated root. The view
 * in the layout must be a PwWebView, or the constructor's cast fails.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.nexhthome.R;
import com.pw.sdk.android.web.PwWebView;

public class VhAppSettingHelp {
    public static int LAYOUT_RES = R.layout.layout_page_app_setting_help;
    public LinearLayout vBack;
    public PwWebView vWebView;
    public ProgressBar vProgressBar;

    public VhAppSettingHelp(View root) {
        vBack = root.findViewById(R.id.vBack);
        vWebView = root.findViewById(R.id.vWebView);
        vProgressBar = root.findViewById(R.id.vProgressBar);
    }
}
