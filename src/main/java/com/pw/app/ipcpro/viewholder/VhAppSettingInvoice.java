/*
 * Holds the invoice page's ProgressBar and PwWebView, each found once in the root view. Unlike
 * most sibling page holders, it has no back control field.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.ProgressBar;

import com.nexhthome.R;
import com.pw.sdk.android.web.PwWebView;

public class VhAppSettingInvoice {
    public static int LAYOUT_RES = R.layout.layout_page_app_setting_invoice;
    public ProgressBar vProgressBar;
    public PwWebView vPwWebView;

    public VhAppSettingInvoice(View root) {
        vProgressBar = root.findViewById(R.id.vProgressBar);
        vPwWebView = root.findViewById(R.id.vPwWebView);
    }
}
