/*
 * Binds only the FrameLayout container of the lens matching guide; no other view of that layout is
 * referenced here.
 */
package com.pw.sdk.android.ext.uicompenent.vh;

import android.view.View;
import android.widget.FrameLayout;

import com.pw.sdk.android.ext.R;

public class VhLensMatchingGuide {
    public static int LAYOUT_RES = R.layout.layout_page_lens_matching_guide;

    public FrameLayout vContainer;

    public VhLensMatchingGuide(View view) {
        vContainer = view.findViewById(R.id.vContainer);
    }
}
