/*
 * Holds the views of a camera card in the same style as VhItemIpc, but with a menu layout, a
 * network state text, help-guide and delete buttons, and only two channel frames. The constructor
 * looks up every field once by id and keeps it public, so binding code sets visibility, text and
 * images through the fields. The card frame, the snooze and upgrade marks, refresh and setting
 * controls, the play control with its cover, and the offline and upgrading overlays use the same
 * field names as in VhItemIpc.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.nexhthome.R;

/**
 * A camera reached on the local network without an account: its MAC and state, its thumbnails with
 * the play control, and the help, delete and settings buttons.
 */
public class VhItemIpcNoNet extends BaseViewHolder {
    public View vClipCard;
    /**
     * vMenuLayout groups the help-guide, delete and setting buttons declared below, so they can be
     * hidden together.
     */
    public LinearLayout vMenuLayout;
    public AppCompatImageView vNetworkState;
    /**
     * Network state is shown as both an icon and a text, unlike VhItemIpc, which has only the
     * icon.
     */
    public AppCompatTextView vNetworkStateText;
    public AppCompatTextView vDeviceName;
    public AppCompatImageView vSnoozeState;
    public AppCompatTextView vNeedUpgrade;
    public AppCompatImageView vRefreshDev;
    public ProgressBar vProgressBar;
    public AppCompatImageView vHelpGuide;
    public AppCompatImageView vDelete;
    public AppCompatImageView vSetting;
    /**
     * Here the Unit frame pairs with the field vThumbnail, and there is no vThumbnailUnit or base
     * vLayoutChannel, unlike VhItemIpc.
     */
    public FrameLayout vLayoutChannelUnit;
    public AppCompatImageView vThumbnail;
    public FrameLayout vLayoutChannel2;
    public AppCompatImageView vThumbnail2;
    public View vPlayCtrlCover;
    public AppCompatImageView vPlayCtrl;
    /**
     * As in VhItemIpc, the offline and upgrading overlays are LinearLayouts, and the upgrading one
     * contains the three texts below.
     */
    public LinearLayout llOffline;
    public LinearLayout vUpgrading;
    public AppCompatTextView vUpdatingText;
    public AppCompatTextView vUpdating;
    public AppCompatTextView vUpgradeNotice;

    public VhItemIpcNoNet(View itemView) {
        super(itemView);
        vClipCard = itemView.findViewById(R.id.vClipCard);
        vMenuLayout = itemView.findViewById(R.id.vMenuLayout);
        vNetworkState = itemView.findViewById(R.id.vNetworkState);
        vNetworkStateText = itemView.findViewById(R.id.vNetworkStateText);
        vDeviceName = itemView.findViewById(R.id.vDeviceName);
        vSnoozeState = itemView.findViewById(R.id.vSnoozeState);
        vNeedUpgrade = itemView.findViewById(R.id.vNeedUpgrade);
        vRefreshDev = itemView.findViewById(R.id.vRefreshDev);
        vProgressBar = itemView.findViewById(R.id.vProgressBar);
        vHelpGuide = itemView.findViewById(R.id.vHelpGuide);
        vDelete = itemView.findViewById(R.id.vDelete);
        vSetting = itemView.findViewById(R.id.vSetting);
        vLayoutChannelUnit = itemView.findViewById(R.id.vLayoutChannelUnit);
        vThumbnail = itemView.findViewById(R.id.vThumbnail);
        vLayoutChannel2 = itemView.findViewById(R.id.vLayoutChannel2);
        vThumbnail2 = itemView.findViewById(R.id.vThumbnail2);
        vPlayCtrlCover = itemView.findViewById(R.id.vPlayCtrlCover);
        vPlayCtrl = itemView.findViewById(R.id.vPlayCtrl);
        llOffline = itemView.findViewById(R.id.llOffline);
        vUpgrading = itemView.findViewById(R.id.vUpgrading);
        vUpdatingText = itemView.findViewById(R.id.vUpdatingText);
        vUpdating = itemView.findViewById(R.id.vUpdating);
        vUpgradeNotice = itemView.findViewById(R.id.vUpgradeNotice);
    }
}
