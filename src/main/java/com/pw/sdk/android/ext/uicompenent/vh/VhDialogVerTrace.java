/*
 * Holds the views of a two-choice trace dialog: an open row and a close row, each made of a label,
 * an icon, a hint and a touch area, with one divider between them. A title and a cancel label
 * complete the dialog. All lookups run once in the constructor against the passed view.
 */
package com.pw.sdk.android.ext.uicompenent.vh;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.pw.sdk.android.ext.R;

public class VhDialogVerTrace {

    public static int LAYOUT_RES = R.layout.layout_page_dialog_ver_trace;

    public AppCompatTextView tvTitle;
    public AppCompatTextView tvCancel;
    public AppCompatTextView tvOpenTrace;
    public AppCompatImageView ivOpenTrace;
    public AppCompatTextView tvOpenTraceHint;
    public View viewOpenTrace;
    /**
     * Single divider between the open and close rows, where the three-row trace dialog needs two.
     */
    public View viewLine;
    public AppCompatTextView tvCloseTrace;
    public AppCompatImageView ivCloseTrace;
    public AppCompatTextView tvCloseTraceHint;
    public View viewCloseTrace;

    public VhDialogVerTrace(View view) {
        tvTitle = view.findViewById(R.id.tvTitle);
        tvCancel = view.findViewById(R.id.tvCancel);
        tvOpenTrace = view.findViewById(R.id.tvOpenTrace);
        ivOpenTrace = view.findViewById(R.id.ivOpenTrace);
        tvOpenTraceHint = view.findViewById(R.id.tvOpenTraceHint);
        viewOpenTrace = view.findViewById(R.id.viewOpenTrace);
        viewLine = view.findViewById(R.id.viewLine);
        tvCloseTrace = view.findViewById(R.id.tvCloseTrace);
        ivCloseTrace = view.findViewById(R.id.ivCloseTrace);
        tvCloseTraceHint = view.findViewById(R.id.tvCloseTraceHint);
        viewCloseTrace = view.findViewById(R.id.viewCloseTrace);
    }

}
