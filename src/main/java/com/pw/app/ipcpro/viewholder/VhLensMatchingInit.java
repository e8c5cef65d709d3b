/*
 * Caches the back row, a ProgressBar and a percent text from an inflated page view, looked up once
 * by id in the constructor.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatTextView;

import com.nexhthome.R;

public class VhLensMatchingInit {
    public static int LAYOUT_RES = R.layout.layout_page_lens_matching_init;
    public LinearLayout vBack;
    public ProgressBar vProgressBar;
    public AppCompatTextView vPercent;

    public VhLensMatchingInit(View itemView ) {

        // Each cast throws ClassCastException if the layout puts a different view class under that
        // id.
        vBack = (LinearLayout) itemView.findViewById(R.id.vBack);
        vProgressBar = (ProgressBar) itemView.findViewById(R.id.vProgressBar);
        vPercent = (AppCompatTextView) itemView.findViewById(R.id.vPercent);

    }
}
