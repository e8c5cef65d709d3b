/*
 * Binds the views of a portrait playback page to public fields, looking each one up once in the
 * constructor. The display is a ViewCloudPlayVer rather than a plain container. The other fields
 * use the same ids as VhCloudPlaybackNormal: a control layer, time and throughput labels, the
 * function bar with play, voice, speed, capture, download and full-screen controls, a progress
 * bar, and a completion layer with replay and back.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;

import com.nexhthome.R;
import com.pw.app.ipcpro.widget.play.ViewCloudPlayVer;

public class VhCloudPlaybackPortrait {
    public static int LAYOUT_RES = R.layout.layout_page_cloud_playback_portrait;
    /**
     * Typed as the custom ViewCloudPlayVer, so the view under this id must be that class or a
     * subclass, or the constructor throws ClassCastException.
     */
    public ViewCloudPlayVer vPlayerDisplay;
    public FrameLayout vPlayerCtrlLayer;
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

    /**
     * rootView must contain these ids; a missing one leaves its field null instead of failing
     * here, and the fault then surfaces at the first use of that field.
     */
    public VhCloudPlaybackPortrait(View rootView) {
        vPlayerDisplay = rootView.findViewById(R.id.vPlayerDisplay);
        vPlayerCtrlLayer = rootView.findViewById(R.id.vPlayerCtrlLayer);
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
    }

}
