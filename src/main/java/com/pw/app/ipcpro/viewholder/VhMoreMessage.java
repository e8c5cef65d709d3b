/*
 * Caches a back row, a title text, a PwWebView and a ProgressBar from an inflated page view, found
 * by id once in the constructor.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatTextView;

import com.nexhthome.R;
import com.pw.sdk.android.web.PwWebView;

public class VhMoreMessage {
    public static int LAYOUT_RES = R.layout.layout_page_more_message;
    public LinearLayout vBack;
    public AppCompatTextView vTitle;
    public PwWebView vWebView;
    public ProgressBar vProgressBar;

    public VhMoreMessage(View itemView ) {

        vBack = (LinearLayout) itemView.findViewById(R.id.vBack);
        vTitle = (AppCompatTextView) itemView.findViewById(R.id.vTitle);
        // The element under vWebView must be a PwWebView or a subclass, or this cast throws
        // ClassCastException.
        vWebView = (PwWebView) itemView.findViewById(R.id.vWebView);
        vProgressBar = (ProgressBar) itemView.findViewById(R.id.vProgressBar);

    }
}
