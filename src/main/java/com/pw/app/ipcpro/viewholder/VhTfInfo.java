/*
 * Holds the back, two settings, vCloudMall and format controls of the tf info page, fetched once
 * from an already inflated root view. Nothing here attaches listeners, so all click handling
 * belongs to whoever creates the holder.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;

import com.nexhthome.R;
import com.un.componentax.widget.cardview.CardView;

public class VhTfInfo {
    public static int LAYOUT_RES = R.layout.layout_page_tf_info;
    public LinearLayout vBack;
    public LinearLayout vSettings;
    public LinearLayout vSettingsB;
    public AppCompatTextView vCloudMall;
    public CardView cvFormat;
    public AppCompatTextView vFormat;

    /**
     * An id absent from rootView leaves its field null rather than throwing, so callers must check
     * before using a field such as vSettingsB.
     */
    public VhTfInfo(View rootView) {
        vBack = (LinearLayout)
                rootView.findViewById(R.id.vBack);
        vSettings = (LinearLayout)
                rootView.findViewById(R.id.vSettings);
        vSettingsB = (LinearLayout)
                rootView.findViewById(R.id.vSettingsB);
        vCloudMall = (AppCompatTextView)
                rootView.findViewById(R.id.vCloudMall);

        cvFormat = (CardView)
                rootView.findViewById(R.id.cvFormat);
        vFormat = (AppCompatTextView)
                rootView.findViewById(R.id.vFormat);
    }
}
