/*
 * Binds the mall page's back control, title text, PwWebView and ProgressBar. Each is located once
 * by id in the root view passed to the constructor, so page code reaches them as fields.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatTextView;

import com.nexhthome.R;
import com.pw.sdk.android.web.PwWebView;

public class VhAppSettingMall {
    public static int LAYOUT_RES = R.layout.layout_page_app_setting_mall;
    public LinearLayout vBack;
    public AppCompatTextView vTitle;
    public PwWebView vPwWebView;
    public ProgressBar vProgressBar;

    public VhAppSettingMall(View root) {
        vBack = root.findViewById(R.id.vBack);
        vTitle = root.findViewById(R.id.vTitle);
        vPwWebView = root.findViewById(R.id.vPwWebView);
        vProgressBar = root.findViewById(R.id.vProgressBar);
    }
}
