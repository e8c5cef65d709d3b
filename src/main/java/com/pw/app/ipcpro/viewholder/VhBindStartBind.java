/*
 * Holds the page's views in public fields, each found once by id: a back row, a title, an
 * ll_connecting group, a device-type image, a progress bar, count and prompt text views, an
 * ll_connect_fail group, and the retry and contact text views.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.nexhthome.R;

/**
 * The camera joins the Wi-Fi and the account: the countdown, or the failure page.
 */
public class VhBindStartBind {
    public static int LAYOUT_RES = R.layout.layout_page_bind_start_bind;

    public LinearLayout vBack;
    public AppCompatTextView vTitle;
    /**
     * ll_connecting and ll_connect_fail are separate references. Showing one and hiding the other
     * is the caller's job, as nothing here sets visibility.
     */
    public LinearLayout ll_connecting;
    public AppCompatImageView vDeviceType;
    public ProgressBar vProgressBar;
    public AppCompatTextView vCount;
    public AppCompatTextView vPrompt;
    public LinearLayout ll_connect_fail;
    public AppCompatTextView vRetry;
    public AppCompatTextView vContactUs;

    public VhBindStartBind(View view) {
        vBack = view.findViewById(R.id.vBack);
        vTitle = view.findViewById(R.id.vTitle);
        ll_connecting = view.findViewById(R.id.ll_connecting);
        vDeviceType = view.findViewById(R.id.vDeviceType);
        vProgressBar = view.findViewById(R.id.vProgressBar);
        vCount = view.findViewById(R.id.vCount);
        vPrompt = view.findViewById(R.id.vPrompt);
        ll_connect_fail = view.findViewById(R.id.ll_connect_fail);
        vRetry = view.findViewById(R.id.vRetry);
        vContactUs = view.findViewById(R.id.vContactUs);
    }
}
