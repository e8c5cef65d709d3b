/*
 * Binds the mall feedback page's back control, title, web view and progress bar. Its web view
 * field is named vWebView, while the mall page's is vPwWebView, although both are PwWebView.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatTextView;

import com.nexhthome.R;
import com.pw.sdk.android.web.PwWebView;

public class VhAppSettingMallFeedBack {
    public static int LAYOUT_RES = R.layout.layout_page_app_setting_mall_feed_back;
    public LinearLayout vBack;
    public AppCompatTextView vTitle;
    public PwWebView vWebView;
    public ProgressBar vProgressBar;

    public VhAppSettingMallFeedBack(View root) {
        vBack = root.findViewById(R.id.vBack);
        vTitle = root.findViewById(R.id.vTitle);
        vWebView = root.findViewById(R.id.vWebView);
        vProgressBar = root.findViewById(R.id.vProgressBar);
    }
}
