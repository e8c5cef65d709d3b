/*
 * Holds the views of one guide page, each found once by id under the root view that the caller
 * passes in. It has no base class and keeps nothing but these view references.
 */
package com.calviza.app.lib.play.vh;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.nexhthome.R;

/**
 * Page 2 of the lens matching guide (its layout is layout_page_lens_matching_guide_page2): the steps (plain or tracking ones), back, skip and next.
 */
public class VhLensMatchingGuidePage2 {

    public static int LAYOUT_RES = R.layout.layout_page_lens_matching_guide_page2;

    public LinearLayout vBack;
    public LinearLayout vLayoutSkip;
    public TextView vHintSecond;
    /**
     * Each step text, picture and tip has a plain view and a tracking view side by side. The
     * fields expose both and set no visibility, so the caller decides which one shows.
     */
    public TextView vHintSecondTracking;
    public ImageView vImageThree;
    public ImageView vImageThreeTracking;
    public TextView vTipThree;
    public TextView vTipThreeTracking;
    public TextView vNext;

    public VhLensMatchingGuidePage2(View v) {
        vBack = v.findViewById(R.id.vBack);
        vLayoutSkip = v.findViewById(R.id.vLayoutSkip);
        vHintSecond = v.findViewById(R.id.vHintSecond);
        vHintSecondTracking = v.findViewById(R.id.vHintSecondTracking);
        vImageThree = v.findViewById(R.id.vImageThree);
        vImageThreeTracking = v.findViewById(R.id.vImageThreeTracking);
        vTipThree = v.findViewById(R.id.vTipThree);
        vTipThreeTracking = v.findViewById(R.id.vTipThreeTracking);
        vNext = v.findViewById(R.id.vNext);
    }
}
