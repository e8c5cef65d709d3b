/*
 * Holds every child view of one camera card in the device list, from the top state row down to the
 * thumbnail area. The constructor resolves each public field once by id, so binding code can
 * update visibility, text and images on each bind without searching the view tree. The fields
 * group into the card frame, a state row, a cloud block, refresh and setting controls, three
 * channel frames with their thumbnails, the play control with its cover, and the offline and
 * upgrading overlays. An id missing from the layout leaves that field null.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.nexhthome.R;

/**
 * A camera of the device list: its name and state icons, the thumbnails of its channels with the
 * play control over them, and the offline and upgrading covers.
 */
public class VhItemIpc extends BaseViewHolder {
    /**
     * vClipCard and vSettingContainer are the outer parts of the card; vClipCard is a plain View,
     * so only View methods apply to it without a cast.
     */
    public View vClipCard;
    public RelativeLayout vSettingContainer;
    /**
     * The state row, vStateLayout, holds the network icon, the device name and the share, snooze,
     * different-server and upgrade indicators in the order they are looked up below.
     */
    public LinearLayout vStateLayout;
    public AppCompatImageView vNetworkState;
    public AppCompatTextView vDeviceName;
    public AppCompatTextView vShareState;
    public AppCompatImageView vSnoozeState;
    public AppCompatTextView vIsDifServer;
    public AppCompatTextView vNeedUpgrade;
    /**
     * llCloud is a LinearLayout wrapping the cloud icon and text, so one visibility change hides
     * both.
     */
    public LinearLayout llCloud;
    public AppCompatImageView vCloudState;
    public AppCompatTextView vCloudText;
    public AppCompatTextView vHelp;
    /**
     * vRefreshDev and vProgressBar are separate fields, so binding code can swap between the
     * refresh icon and the spinner.
     */
    public AppCompatImageView vRefreshDev;
    public ProgressBar vProgressBar;
    public AppCompatImageView vSetting;
    /**
     * Three FrameLayout and thumbnail pairs follow: the Unit pair, the base pair and the 2 pair,
     * each kept so its frame can be shown or hidden on its own.
     */
    public FrameLayout vLayoutChannelUnit;
    public AppCompatImageView vThumbnailUnit;
    public FrameLayout vLayoutChannel;
    public AppCompatImageView vThumbnail;
    public FrameLayout vLayoutChannel2;
    public AppCompatImageView vThumbnail2;
    /**
     * vPlayCtrlCover is a plain View behind the vPlayCtrl image; the two are separate fields, so
     * each can be toggled alone.
     */
    public View vPlayCtrlCover;
    public AppCompatImageView vPlayCtrl;
    /**
     * llOffline and vUpgrading are LinearLayouts, so each overlay, with the texts inside it, can
     * be hidden with a single call.
     */
    public LinearLayout llOffline;
    public LinearLayout vUpgrading;
    public AppCompatTextView vUpdatingText;
    public AppCompatTextView vUpdating;
    public AppCompatTextView vUpgradeNotice;

    public VhItemIpc(View itemView) {
        super(itemView);
        vClipCard = itemView.findViewById(R.id.vClipCard);
        vSettingContainer = itemView.findViewById(R.id.vSettingContainer);
        vStateLayout = itemView.findViewById(R.id.vStateLayout);
        vNetworkState = itemView.findViewById(R.id.vNetworkState);
        vDeviceName = itemView.findViewById(R.id.vDeviceName);
        vShareState = itemView.findViewById(R.id.vShareState);
        vSnoozeState = itemView.findViewById(R.id.vSnoozeState);
        vIsDifServer = itemView.findViewById(R.id.vIsDifServer);
        vNeedUpgrade = itemView.findViewById(R.id.vNeedUpgrade);
        llCloud = itemView.findViewById(R.id.llCloud);
        vCloudState = itemView.findViewById(R.id.vCloudState);
        vCloudText = itemView.findViewById(R.id.vCloudText);
        vHelp = itemView.findViewById(R.id.vHelp);
        vRefreshDev = itemView.findViewById(R.id.vRefreshDev);
        vProgressBar = itemView.findViewById(R.id.vProgressBar);
        vSetting = itemView.findViewById(R.id.vSetting);
        vLayoutChannelUnit = itemView.findViewById(R.id.vLayoutChannelUnit);
        vThumbnailUnit = itemView.findViewById(R.id.vThumbnailUnit);
        vLayoutChannel = itemView.findViewById(R.id.vLayoutChannel);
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
