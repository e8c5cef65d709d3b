/*
 * Holds the container LinearLayout, the close image and the buy-now and trial text views, each
 * found once by id in the constructor, for callers to wire up.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.nexhthome.R;

/**
 * The dialog shown when the night vision enhancement trial ends: close, buy now, or try again.
 */
public class VhDialogNightVisionEnhanceTrialEnd {
    public static int LAYOUT_RES = R.layout.layout_page_dialog_night_vision_enhance_trial_end;
    public LinearLayout vContainer;
    public AppCompatImageView vClose;
    public AppCompatTextView vBuyNow;
    public AppCompatTextView vTrial;

    /**
     * An id absent under v leaves its field null, and a view of the wrong type there throws
     * ClassCastException on assignment.
     */
    public VhDialogNightVisionEnhanceTrialEnd(View v) {
        vContainer = v.findViewById(R.id.vContainer);
        vClose = v.findViewById(R.id.vClose);
        vBuyNow = v.findViewById(R.id.vBuyNow);
        vTrial = v.findViewById(R.id.vTrial);
    }
}
