/*
 * Keeps the contact-us page's back row, title, platform WebView and progress bar, so page code can
 * load content and reflect loading state.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatTextView;

import com.nexhthome.R;

public class VhWebContactUs {
    public static int LAYOUT_RES = R.layout.layout_page_web_contact_us;

    public LinearLayout vBack;
    public AppCompatTextView vTitle;
    public WebView vWebView;
    public ProgressBar vProgressBar;

    /**
     * Each lookup is cast explicitly; a view of another type under these ids throws, and an absent
     * id leaves null.
     */
    public VhWebContactUs(View root) {
        vBack = (LinearLayout) root.findViewById(R.id.vBack);
        vTitle = (AppCompatTextView) root.findViewById(R.id.vTitle);
        vWebView = (WebView) root.findViewById(R.id.vWebView);
        vProgressBar = (ProgressBar) root.findViewById(R.id.vProgressBar);
    }
}
