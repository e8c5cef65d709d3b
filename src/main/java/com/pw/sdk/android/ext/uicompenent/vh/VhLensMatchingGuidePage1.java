/*
 * Binds the first lens matching guide page: a back area, a skip label inside its own container, a
 * Lottie animation view and a next label.
 */
package com.pw.sdk.android.ext.uicompenent.vh;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;

import com.airbnb.lottie.LottieAnimationView;
import com.pw.sdk.android.ext.R;

public class VhLensMatchingGuidePage1 {
    public static int LAYOUT_RES = R.layout.layout_page_lens_matching_guide_page1;

    public LinearLayout vBack;
    public LinearLayout vLayoutSkip;
    public AppCompatTextView vSkip;
    /**
     * Lottie animation view; the holder only references it and starts no playback itself.
     */
    public LottieAnimationView vLottie;
    public AppCompatTextView vNext;

    public VhLensMatchingGuidePage1(View view) {
        vBack = view.findViewById(R.id.vBack);
        vLayoutSkip = view.findViewById(R.id.vLayoutSkip);
        vSkip = view.findViewById(R.id.vSkip);
        vLottie = view.findViewById(R.id.vLottie);
        vNext = view.findViewById(R.id.vNext);
    }
}
