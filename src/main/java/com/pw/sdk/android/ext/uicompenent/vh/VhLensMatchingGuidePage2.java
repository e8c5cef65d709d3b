/*
 * Binds the second lens matching guide page: back and skip controls, a next label, and three views
 * (a tip, an image and a hint) that each have a Tracking variant under a separate id. The
 * constructor resolves all ten ids once from the passed view.
 */
package com.pw.sdk.android.ext.uicompenent.vh;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.pw.sdk.android.ext.R;

public class VhLensMatchingGuidePage2 {
    public static int LAYOUT_RES = R.layout.layout_page_lens_matching_guide_page2;

    public LinearLayout vBack;
    public LinearLayout vLayoutSkip;
    public AppCompatTextView vSkip;
    public AppCompatTextView vTipThree;
    /**
     * Tracking counterpart of vTipThree; both are bound, so either one can be shown while the
     * other is hidden.
     */
    public AppCompatTextView vTipThreeTracking;
    public AppCompatImageView vImageThree;
    public AppCompatImageView vImageThreeTracking;
    public AppCompatTextView vHintSecond;
    public AppCompatTextView vHintSecondTracking;
    public AppCompatTextView vNext;

    public VhLensMatchingGuidePage2(View view) {
        vBack = view.findViewById(R.id.vBack);
        vLayoutSkip = view.findViewById(R.id.vLayoutSkip);
        vSkip = view.findViewById(R.id.vSkip);
        vTipThree = view.findViewById(R.id.vTipThree);
        vTipThreeTracking = view.findViewById(R.id.vTipThreeTracking);
        vImageThree = view.findViewById(R.id.vImageThree);
        vImageThreeTracking = view.findViewById(R.id.vImageThreeTracking);
        vHintSecond = view.findViewById(R.id.vHintSecond);
        vHintSecondTracking = view.findViewById(R.id.vHintSecondTracking);
        vNext = view.findViewById(R.id.vNext);
    }
}
