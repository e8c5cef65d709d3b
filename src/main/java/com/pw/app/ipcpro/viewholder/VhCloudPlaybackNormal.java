/*
 * Binds the views of a playback page built on a ConstraintLayout to public fields, in one
 * constructor pass over a root view. Besides the display parent, a top background and a flow-state
 * row, it keeps a time label and a throughput row with two text views. It also holds the function
 * bar with play, voice, speed, capture, download and full-screen controls, a progress bar, a
 * completion layer with replay, and back and close icons.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import com.nexhthome.R;

public class VhCloudPlaybackNormal {
    public static int LAYOUT_RES = R.layout.layout_page_cloud_playback_normal;

    public ConstraintLayout vPlayerDisplayParent;
    public View vBackgroundTop;
    public LinearLayout llFlowState;
    public AppCompatTextView vPlayerTime;
    public LinearLayout vPlayerInfoKb;
    public AppCompatTextView vPlayerBps;
    public AppCompatTextView vPlayerKb;
    public LinearLayoutCompat vPlayerFuncParent;
    public AppCompatImageView vFuncPlayCtrl;
    public AppCompatImageView vFuncSwitchVoice;
    public LinearLayout vFuncSpeed;
    public AppCompatImageView vFuncIconSpeed;
    public AppCompatImageView vFuncCapture;
    public AppCompatImageView vFuncDownload;
    public AppCompatImageView vFuncFullScreen;
    public ProgressBar vPlayerProgress;
    public FrameLayout vPlayerCompleteLayout;
    public LinearLayout vReplayLayout;
    public AppCompatImageView vPlayerBack;
    public AppCompatImageView vPlayerClose;
    /**
     * A ConstraintLayout Group applies its visibility to every view it references, so setting this
     * one visible or gone also changes those members; their list lives in the layout, not here.
     */
    public Group vGroup;

    /**
     * No id is checked: an id absent from rootView leaves its field null, and a view of another
     * class under one of these ids throws ClassCastException when assigned.
     */
    public VhCloudPlaybackNormal(View rootView) {
        vPlayerDisplayParent = rootView.findViewById(R.id.vPlayerDisplayParent);
        vBackgroundTop = rootView.findViewById(R.id.vBackgroundTop);
        llFlowState = rootView.findViewById(R.id.llFlowState);
        vPlayerTime = rootView.findViewById(R.id.vPlayerTime);
        vPlayerInfoKb = rootView.findViewById(R.id.vPlayerInfoKb);
        vPlayerBps = rootView.findViewById(R.id.vPlayerBps);
        vPlayerKb = rootView.findViewById(R.id.vPlayerKb);
        vPlayerFuncParent = rootView.findViewById(R.id.vPlayerFuncParent);
        vFuncPlayCtrl = rootView.findViewById(R.id.vFuncPlayCtrl);
        vFuncSwitchVoice = rootView.findViewById(R.id.vFuncSwitchVoice);
        vFuncSpeed = rootView.findViewById(R.id.vFuncSpeed);
        vFuncIconSpeed = rootView.findViewById(R.id.vFuncIconSpeed);
        vFuncCapture = rootView.findViewById(R.id.vFuncCapture);
        vFuncDownload = rootView.findViewById(R.id.vFuncDownload);
        vFuncFullScreen = rootView.findViewById(R.id.vFuncFullScreen);
        vPlayerProgress = rootView.findViewById(R.id.vPlayerProgress);
        vPlayerCompleteLayout = rootView.findViewById(R.id.vPlayerCompleteLayout);
        vReplayLayout = rootView.findViewById(R.id.vReplayLayout);
        vPlayerBack = rootView.findViewById(R.id.vPlayerBack);
        vPlayerClose = rootView.findViewById(R.id.vPlayerClose);
        vGroup = rootView.findViewById(R.id.vGroup);
    }
}
