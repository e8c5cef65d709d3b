/*
 * Shows a talk panel inflated into the given parent. It holds a microphone image whose picture and
 * touch handling the host supplies, and a row of volume bars redrawn on each setVolumeImg call.
 * setVolumeImg maps a reading from 0 to 99 to a level from 0 to 4. setLevelVolume fills volumeBars
 * with a centered, symmetric run of bars for that level, and they are added to volumeLayout in
 * index order. The delete button removes the panel and then notifies the dismiss listener.
 */
package com.pw.app.ipcpro.widget.play;

import common.debug.log.core.DebugLogger;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.nexhthome.R;
import com.pw.app.ipcpro.dialog.base.DialogDismissListener;

public class ViewTalk extends ConstraintLayout {

    public View rootView;
    public AppCompatImageView deleteButton;
    public AppCompatImageView microphoneImage;
    public LinearLayout volumeLayout;
    /**
     * Pixel heights for 11 bars, symmetric around index 5, so the tallest bar stays in the middle.
     */
    private int[] volumeBarHeights = new int[]{18, 18, 24, 30, 38, 46, 38, 30, 24, 18, 18};
    private View[] volumeBars;
    private DialogDismissListener dismissListener;
    private View.OnTouchListener talkTouchListener;

    public void setDialogHeight(int height) {
    }

    public ViewTalk(@NonNull Context context, ViewGroup parent) {
        super(context);
        rootView = LayoutInflater.from(context).inflate(R.layout.layout_page_dialog_talk, parent, false);
        parent.addView(rootView);
        deleteButton = (AppCompatImageView) rootView.findViewById(R.id.vDel);
        AppCompatTextView titleText = (AppCompatTextView) rootView.findViewById(R.id.vTitle);
        volumeLayout = (LinearLayout) rootView.findViewById(R.id.llVolume);
        FrameLayout vFlVoice = (FrameLayout) rootView.findViewById(R.id.flVoice);
        microphoneImage = (AppCompatImageView) rootView.findViewById(R.id.vMicrophone);

        deleteButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                DebugLogger.log("vDel onclick");
                parent.removeView(rootView);
                dismissDialog();
            }
        });
    }


    private void setVolumeLevelFour() {
        setLevelVolume(4);
    }

    private void setVolumeLevelZero() {
        setLevelVolume(0);
    }

    private void setVolumeLevelThree() {
        setLevelVolume(3);
    }

    private void setVolumeLevelOne() {
        setLevelVolume(1);
    }

    private void setVolumeLevelTwo() {
        setLevelVolume(2);
    }

    /**
     * Builds bars only for indices from volumeLevel up to 10 minus volumeLevel, so higher levels
     * trim both ends. Level 0 gives all 11 bars; level 4 gives indices 4 to 6, with heights 38, 46
     * and 38. volumeBars must already be allocated, which only setVolumeImg does.
     */
    private void setLevelVolume(int volumeLevel) {
        for (int i = volumeLevel; i < volumeBars.length - volumeLevel; i++) {
            volumeBars[i] = new FrameLayout(getContext());
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(8, volumeBarHeights[i]);
            layoutParams.gravity = Gravity.CENTER_VERTICAL;
            layoutParams.setMargins(5, 5, 5, 5);
            volumeBars[i].setLayoutParams(layoutParams);
            volumeBars[i].setBackgroundResource(R.drawable.shape_rect_volume);
        }
    }

    public void dismissDialog() {
        if (dismissListener != null) {
            dismissListener.onDialogDismiss();
        }
    }


    public void setOnDialogDismissListener(DialogDismissListener listener) {
        dismissListener = listener;
    }

    public void setTalkEvent(View.OnTouchListener onTouchListener) {
        this.talkTouchListener = onTouchListener;
        // A null listener is ignored, so any previously set touch listener stays on the
        // microphone.
        if (null != talkTouchListener) microphoneImage.setOnTouchListener(talkTouchListener);

    }

    public void setTalkImg(int id) {
        microphoneImage.setImageResource(id);
    }

    /**
     * Higher readings give lower levels and so more bars: 85 gives level 0 and 11 bars, while 10
     * gives level 4 and 3 bars. Readings of 100 or more, or below 0, leave the row empty. The
     * array is recreated on each call, so no bar from an earlier reading is added again.
     */
    public void setVolumeImg(int volumeNum) {
        volumeLayout.setVisibility(VISIBLE);
        volumeLayout.removeAllViews();
        volumeBars = new View[11];
        if (volumeNum < 100 && volumeNum >= 80) {
            setVolumeLevelZero();
        } else if (volumeNum < 80 && volumeNum >= 60) {
            setVolumeLevelOne();
        } else if (volumeNum < 60 && volumeNum >= 40) {
            setVolumeLevelTwo();
        } else if (volumeNum < 40 && volumeNum >= 20) {
            setVolumeLevelThree();
        } else if (volumeNum < 20 && volumeNum >= 0) {
            setVolumeLevelFour();
        } else {
            volumeLayout.removeAllViews();
        }

        for (int i = 0; i < volumeBars.length; i++) {
            if (volumeBars[i] != null) {
                volumeLayout.addView(volumeBars[i]);
            }
        }
    }
}
