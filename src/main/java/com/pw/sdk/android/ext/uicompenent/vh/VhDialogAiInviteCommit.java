/*
 * Holds the views of the commit dialog inflated from LAYOUT_RES: clip group, close image, two
 * feedback texts and the commit frame with its background image and text. The caller inflates the
 * layout and passes its root.
 */
package com.pw.sdk.android.ext.uicompenent.vh;

import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.pw.sdk.android.ext.R;
import com.pw.sdk.android.ext.widget.ClipViewGroup;

public class VhDialogAiInviteCommit {
    public static int LAYOUT_RES = R.layout.layout_page_dialog_ai_invite_commit;

    public ClipViewGroup vClip;
    public AppCompatImageView vClose;
    public AppCompatTextView vFeedBackText1;
    public AppCompatTextView vFeedBackText2;
    /**
     * vCommit is held as a FrameLayout, not a text view; its background image and text are
     * separate fields so each can be changed on its own.
     */
    public FrameLayout vCommit;
    public AppCompatImageView vCommitBackGround;
    public AppCompatTextView vCommitText;

    /**
     * A missing id leaves its field null, and a view of another type throws ClassCastException.
     */
    public VhDialogAiInviteCommit(View view) {
        vClip = view.findViewById(R.id.vClip);
        vClose = view.findViewById(R.id.vClose);
        vFeedBackText1 = view.findViewById(R.id.vFeedBackText1);
        vFeedBackText2 = view.findViewById(R.id.vFeedBackText2);
        vCommit = view.findViewById(R.id.vCommit);
        vCommitBackGround = view.findViewById(R.id.vCommitBackGround);
        vCommitText = view.findViewById(R.id.vCommitText);
    }
}
