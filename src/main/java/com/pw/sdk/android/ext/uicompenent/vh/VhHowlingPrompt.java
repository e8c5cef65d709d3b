/*
 * Binds the views of a howling prompt: title, content and prompt texts, a mute entry made of a
 * container and its label, a cancel label and a close icon.
 */
package com.pw.sdk.android.ext.uicompenent.vh;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;

import com.pw.sdk.android.ext.R;

public class VhHowlingPrompt {
    public static int LAYOUT_RES = R.layout.layout_page_howling_prompt;

    public AppCompatTextView tvTitle;
    public AppCompatTextView tvContent;
    public AppCompatTextView tvPrompt;
    /**
     * Container of the mute entry; tvMute is looked up separately, so the label text and the
     * container's state can be set independently.
     */
    public LinearLayoutCompat llMute;
    public AppCompatTextView tvMute;
    public AppCompatTextView tvCancel;
    public AppCompatImageView ivClose;

    public VhHowlingPrompt(View view) {
        tvTitle = view.findViewById(R.id.tvTitle);
        tvContent = view.findViewById(R.id.tvContent);
        tvPrompt = view.findViewById(R.id.tvPrompt);
        llMute = view.findViewById(R.id.llMute);
        tvMute = view.findViewById(R.id.tvMute);
        tvCancel = view.findViewById(R.id.tvCancel);
        ivClose = view.findViewById(R.id.ivClose);
    }

}
