/*
 * Keeps the video page's back row, title, SDK web view and progress bar, so page code can load
 * content and show its loading state.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatTextView;

import com.nexhthome.R;
import com.pw.sdk.android.web.PwWebView;

public class VhWebVideo {
    public static int LAYOUT_RES = R.layout.layout_page_web_video;

    public LinearLayout vBack;
    public AppCompatTextView vTitle;
    public PwWebView vWebView;
    public ProgressBar vProgressBar;

    /**
     * The vWebView id must resolve to a PwWebView; another view type there makes the cast throw at
     * construction.
     */
    public VhWebVideo(View root) {
        vBack = (LinearLayout) root.findViewById(R.id.vBack);
        vTitle = (AppCompatTextView) root.findViewById(R.id.vTitle);
        vWebView = (PwWebView) root.findViewById(R.id.vWebView);
        vProgressBar = (ProgressBar) root.findViewById(R.id.vProgressBar);
    }
}
