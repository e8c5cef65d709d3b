/*
 * Caches references to the views of a playback page so other code can wire and update them through
 * public fields. The constructor runs every lookup against one root view in a single pass. The
 * fields fall into a player container; a control layer with a display-state row and three toggle
 * rows, each pairing a layout with its icon; a time label; a function bar with play, voice,
 * progress between start and end times, speed, cloud, capture and download controls; and a
 * completion layer with replay and back.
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

public class VhCloudPlaybackLand {
    /**
     * Not final, so its value can be changed at run time by any class; the constructor never
     * consults it.
     */
    public static int LAYOUT_RES = R.layout.layout_page_cloud_playback_land;

    public FrameLayout vPlayerContainer;

    public FrameLayout vPlayerCtrlLayer;
    public LinearLayout llDisplayState;

    public LinearLayout llCamDisplayTypeChange;
    public AppCompatImageView vCamChangeIcon;
    public LinearLayout llPip;
    public AppCompatImageView vPipIcon;
    public LinearLayout llScreenTypeChange;
    public AppCompatImageView vScreenChangeIcon;

    public AppCompatTextView vPlayerTime;

    public LinearLayoutCompat vPlayerFuncParent;
    public AppCompatImageView vFuncPlayCtrl;
    public AppCompatImageView vFuncSwitchVoice;
    public AppCompatTextView vPlayerTimeStart;
    public ProgressBar vPlayerProgress;
    public AppCompatTextView vPlayerTimeEnd;
    public LinearLayout vFuncSpeed;
    public AppCompatImageView vFuncIconSpeed;
    public LinearLayout vFuncCloud;
    public AppCompatImageView vFuncIconCloud;
    public AppCompatTextView vFuncTextCloud;
    public LinearLayout llOtherFunction;
    public AppCompatImageView vFuncCapture;
    public AppCompatImageView vFuncDownload;

    public FrameLayout vPlayerCompleteLayout;
    public LinearLayout vReplayLayout;
    public LinearLayout vBack;
    public AppCompatImageView vIconBack;

    /**
     * Each lookup is independent of the others, so their order only matters when two views share
     * an id: findViewById returns the first match its traversal of rootView and its descendants
     * reaches. A missing id leaves its field null without an error, so callers must check before
     * use. A view whose class does not match the field type makes the assignment throw
     * ClassCastException.
     */
    public VhCloudPlaybackLand(View rootView) {
        vPlayerContainer = rootView.findViewById(R.id.vPlayerContainer);

        vPlayerCtrlLayer = rootView.findViewById(R.id.vPlayerCtrlLayer);
        llDisplayState = rootView.findViewById(R.id.llDisplayState);

        // The icon fields are looked up from rootView, not from their row layouts, so an icon id
        // must be unique in the whole tree to resolve to the icon inside the intended row.
        llCamDisplayTypeChange = rootView.findViewById(R.id.llCamDisplayTypeChange);
        vCamChangeIcon = rootView.findViewById(R.id.vCamChangeIcon);

        llPip = rootView.findViewById(R.id.llPip);
        vPipIcon = rootView.findViewById(R.id.vPipIcon);
        llScreenTypeChange = rootView.findViewById(R.id.llScreenTypeChange);
        vScreenChangeIcon = rootView.findViewById(R.id.vScreenChangeIcon);

        vPlayerTime = rootView.findViewById(R.id.vPlayerTime);

        vPlayerFuncParent = rootView.findViewById(R.id.vPlayerFuncParent);
        vFuncPlayCtrl = rootView.findViewById(R.id.vFuncPlayCtrl);
        vFuncSwitchVoice = rootView.findViewById(R.id.vFuncSwitchVoice);
        vPlayerTimeStart = rootView.findViewById(R.id.vPlayerTimeStart);
        vPlayerProgress = rootView.findViewById(R.id.vPlayerProgress);
        vPlayerTimeEnd = rootView.findViewById(R.id.vPlayerTimeEnd);
        vFuncSpeed = rootView.findViewById(R.id.vFuncSpeed);
        vFuncIconSpeed = rootView.findViewById(R.id.vFuncIconSpeed);
        vFuncCloud = rootView.findViewById(R.id.vFuncCloud);
        vFuncIconCloud = rootView.findViewById(R.id.vFuncIconCloud);
        vFuncTextCloud = rootView.findViewById(R.id.vFuncTextCloud);
        llOtherFunction = rootView.findViewById(R.id.llOtherFunction);
        vFuncCapture = rootView.findViewById(R.id.vFuncCapture);
        vFuncDownload = rootView.findViewById(R.id.vFuncDownload);

        // The completion views are found the same way as the rest; showing or hiding them is left
        // to the code that uses this holder.
        vPlayerCompleteLayout = rootView.findViewById(R.id.vPlayerCompleteLayout);
        vReplayLayout = rootView.findViewById(R.id.vReplayLayout);
        vBack = rootView.findViewById(R.id.vBack);
        vIconBack = rootView.findViewById(R.id.vIconBack);
    }
}
