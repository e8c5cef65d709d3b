/*
 * Keeps the manual page's back row, title, SDK web view and progress bar, so page code can load
 * the manual and show loading state.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatTextView;

import com.nexhthome.R;
import com.pw.sdk.android.web.PwWebView;

public class VhWebManual {
    public static int LAYOUT_RES = R.layout.layout_page_web_manual;

    public LinearLayout vBack;
    public AppCompatTextView vTitle;
    public PwWebView vWebView;
    public ProgressBar vProgressBar;

    /**
     * The vWebView id must resolve to a PwWebView, not a plain WebView, or the cast throws at
     * construction.
     */
    public VhWebManual(View root) {
        vBack = (LinearLayout) root.findViewById(R.id.vBack);
        vTitle = (AppCompatTextView) root.findViewById(R.id.vTitle);
        vWebView = (PwWebView) root.findViewById(R.id.vWebView);
        vProgressBar = (ProgressBar) root.findViewById(R.id.vProgressBar);
    }
}
