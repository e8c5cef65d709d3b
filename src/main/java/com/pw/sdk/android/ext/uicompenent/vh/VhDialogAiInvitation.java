/*
 * Holds the close image and the experience text of a view the caller inflates from LAYOUT_RES, so
 * their listeners can be set without looking them up again.
 */
package com.pw.sdk.android.ext.uicompenent.vh;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.pw.sdk.android.ext.R;

public class VhDialogAiInvitation {
    public static int LAYOUT_RES = R.layout.layout_page_dialog_ai_invitation;

    public AppCompatImageView vClose;
    public AppCompatTextView vExperience;

    /**
     * Nothing is inflated here; the view passed in must already hold both ids.
     */
    public VhDialogAiInvitation(View view) {
        vClose = view.findViewById(R.id.vClose);
        vExperience = view.findViewById(R.id.vExperience);
    }
}
