/*
 * Holds the views of the comment dialog inflated from LAYOUT_RES: the clip group, close image,
 * invite text, the invitation group with three image views, and the comment area with its edit
 * field and commit text. The caller inflates the layout and passes its root; this class only keeps
 * references found by id.
 */
package com.pw.sdk.android.ext.uicompenent.vh;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.pw.sdk.android.ext.R;
import com.pw.sdk.android.ext.widget.ClipViewGroup;

public class VhDialogAiInviteComments {
    public static int LAYOUT_RES = R.layout.layout_page_dialog_ai_invite_comments;

    public ClipViewGroup vClip;
    public AppCompatImageView vClose;
    public AppCompatTextView vInviteText;
    public LinearLayout vInvitationGroup;
    /**
     * The three image views are held apart so each can take its own click listener.
     */
    public AppCompatImageView vAmazing;
    public AppCompatImageView vOkay;
    public AppCompatImageView vNotReally;
    public LinearLayout vComment;
    public LinearLayout vCommitEditAll;
    /**
     * The typed comment is read from this field's text when the commit is handled.
     */
    public AppCompatEditText vCommentEdit;
    public AppCompatTextView vCommit;

    /**
     * Each field is cast to its declared type, so an id of another widget type in the layout
     * throws ClassCastException here, and a missing id leaves the field null.
     */
    public VhDialogAiInviteComments(View view) {
        vClip = view.findViewById(R.id.vClip);
        vClose = view.findViewById(R.id.vClose);
        vInviteText = view.findViewById(R.id.vInviteText);
        vInvitationGroup = view.findViewById(R.id.vInvitationGroup);
        vAmazing = view.findViewById(R.id.vAmazing);
        vOkay = view.findViewById(R.id.vOkay);
        vNotReally = view.findViewById(R.id.vNotReally);
        vComment = view.findViewById(R.id.vComment);
        vCommitEditAll = view.findViewById(R.id.vCommitEditAll);
        vCommentEdit = view.findViewById(R.id.vCommentEdit);
        vCommit = view.findViewById(R.id.vCommit);
    }
}
