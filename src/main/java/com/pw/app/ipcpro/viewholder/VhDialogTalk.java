/*
 * Keeps references to a delete image, a title, a volume row, a voice frame and a microphone image
 * of a talk dialog, found once in the constructor. The holder changes none of them; any volume or
 * microphone display is applied through these fields.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.nexhthome.R;

public class VhDialogTalk {

    public static int LAYOUT_RES = R.layout.layout_page_dialog_talk;

    public AppCompatImageView vDel;
    public AppCompatTextView vTitle;
    public LinearLayout llVolume;
    public FrameLayout flVoice;
    public AppCompatImageView vMicrophone;

    public VhDialogTalk(@NonNull View holder) {
        vDel = holder.findViewById(R.id.vDel);
        vTitle = holder.findViewById(R.id.vTitle);
        llVolume = holder.findViewById(R.id.llVolume);
        flVoice = holder.findViewById(R.id.flVoice);
        vMicrophone = holder.findViewById(R.id.vMicrophone);
    }
}
