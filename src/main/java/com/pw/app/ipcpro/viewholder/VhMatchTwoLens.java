/*
 * Caches a back row, five option rows and a hint text from an inflated page view, each found by id
 * once in the constructor.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nexhthome.R;

public class VhMatchTwoLens {
    public static int LAYOUT_RES = R.layout.layout_page_match_two_lens;

    public LinearLayout vBack;
    public LinearLayout vLensMatching;
    public LinearLayout vMotionTracking;
    public LinearLayout vTrack;
    public LinearLayout vPtzDuty;
    public LinearLayout vAutoCalibration;
    public TextView tvAutoCalibrationHint;

    public VhMatchTwoLens(View itemView ) {
        // No explicit casts are needed because the generic findViewById infers each type from the
        // field; a mismatch still throws ClassCastException at the assignment.
        vBack = itemView.findViewById(R.id.vBack);
        vLensMatching = itemView.findViewById(R.id.vLensMatching);
        vMotionTracking = itemView.findViewById(R.id.vMotionTracking);
        vTrack = itemView.findViewById(R.id.vTrack);
        vPtzDuty = itemView.findViewById(R.id.vPtzDuty);
        vAutoCalibration = itemView.findViewById(R.id.vAutoCalibration);
        tvAutoCalibrationHint = itemView.findViewById(R.id.tvAutoCalibrationHint);
    }

}
