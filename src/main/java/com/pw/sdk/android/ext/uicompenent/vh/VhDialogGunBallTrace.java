/*
 * Caches the views of a trace choice dialog with three rows, linkage, auto and not, each built
 * from a label, an icon, a hint and a touch area. Two divider lines separate the rows. The
 * constructor resolves every id once against the passed view, and callers then read the public
 * fields directly.
 */
package com.pw.sdk.android.ext.uicompenent.vh;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Group;

import com.pw.sdk.android.ext.R;

public class VhDialogGunBallTrace {

    public static int LAYOUT_RES = R.layout.layout_page_dialog_gun_ball_trace;

    public AppCompatTextView tvTitle;
    public AppCompatTextView tvCancel;
    public AppCompatTextView tvLinkageTrace;
    public AppCompatImageView ivLinkageTrace;
    public AppCompatTextView tvLinkageTraceHint;
    public View viewLinkageTrace;
    public View viewLine1;
    /**
     * ConstraintLayout group: setting its visibility applies to every view it references in the
     * layout, so one call can show or hide that set together.
     */
    public Group group;
    public AppCompatTextView tvAutoTrace;
    public AppCompatImageView ivAutoTrace;
    public AppCompatTextView tvAutoTraceHint;
    public View viewAutoTrace;
    public View viewLine2;
    public AppCompatTextView tvNotTrace;
    public AppCompatImageView ivNotTrace;
    public AppCompatTextView tvNotTraceHint;
    public View viewNotTrace;

    /**
     * The passed view must already contain all these ids, because findViewById returns null for an
     * absent id and that field then stays null.
     */
    public VhDialogGunBallTrace(View view) {
        tvTitle = view.findViewById(R.id.tvTitle);
        tvCancel = view.findViewById(R.id.tvCancel);
        tvLinkageTrace = view.findViewById(R.id.tvLinkageTrace);
        ivLinkageTrace = view.findViewById(R.id.ivLinkageTrace);
        tvLinkageTraceHint = view.findViewById(R.id.tvLinkageTraceHint);
        viewLinkageTrace = view.findViewById(R.id.viewLinkageTrace);
        viewLine1 = view.findViewById(R.id.viewLine1);
        group = view.findViewById(R.id.group);
        tvAutoTrace = view.findViewById(R.id.tvAutoTrace);
        ivAutoTrace = view.findViewById(R.id.ivAutoTrace);
        tvAutoTraceHint = view.findViewById(R.id.tvAutoTraceHint);
        viewAutoTrace = view.findViewById(R.id.viewAutoTrace);
        viewLine2 = view.findViewById(R.id.viewLine2);
        tvNotTrace = view.findViewById(R.id.tvNotTrace);
        ivNotTrace = view.findViewById(R.id.ivNotTrace);
        tvNotTraceHint = view.findViewById(R.id.tvNotTraceHint);
        viewNotTrace = view.findViewById(R.id.viewNotTrace);
    }
}
