/*
 * Finds a back row, a device-type image, a progress bar and the count and prompt text views once
 * by id. Unlike VhBindStartBind, it has no title and no failure group.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.nexhthome.R;

/**
 * A 4G camera already on its network joins the account: the countdown.
 */
public class VhBindStartBind4gInNet {
    public static int LAYOUT_RES = R.layout.layout_page_bind_start_bind_4g_in_net;

    public LinearLayout vBack;
    public AppCompatImageView vDeviceType;
    /**
     * Progress and count are set only by callers; this class just holds the views.
     */
    public ProgressBar vProgressBar;
    public AppCompatTextView vCount;
    public AppCompatTextView vPrompt;

    public VhBindStartBind4gInNet(View view) {
        vBack = view.findViewById(R.id.vBack);
        vDeviceType = view.findViewById(R.id.vDeviceType);
        vProgressBar = view.findViewById(R.id.vProgressBar);
        vCount = view.findViewById(R.id.vCount);
        vPrompt = view.findViewById(R.id.vPrompt);
    }
}
