/*
 * Holds the views of one group card: the card frame, the setting container and button, the group
 * name, a play control with its vGoPlay text, and four slots. Each field is resolved once by id in
 * the constructor. Fields stay null where their ids are absent from the layout.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.nexhthome.R;

/**
 * A group of the device list: its name and four slots, each with a thumbnail, a small inset for a
 * second lens, the channel's name and an offline mark.
 */
public class VhItemIpcGroup extends BaseViewHolder {
    public View vClipCard;
    public RelativeLayout vSettingContainer;
    public AppCompatTextView vGroupName;
    public AppCompatImageView vSetting;
    public AppCompatImageView vPlayCtrl;
    public AppCompatTextView vGoPlay;
    /**
     * The slots use four parallel field sets, numbered 0 to 3, rather than an array; code that
     * loops by index must map the index itself, so slot 2, for example, means vIcon2, vSmallIcon2,
     * vName2 and vOffline2.
     */
    public AppCompatImageView vIcon0;
    public AppCompatImageView vIcon1;
    public AppCompatImageView vIcon2;
    public AppCompatImageView vIcon3;
    public AppCompatImageView vSmallIcon0;
    public AppCompatImageView vSmallIcon1;
    public AppCompatImageView vSmallIcon2;
    public AppCompatImageView vSmallIcon3;
    public AppCompatTextView vName0;
    public AppCompatTextView vName1;
    public AppCompatTextView vName2;
    public AppCompatTextView vName3;
    /**
     * The offline marks are text views, one per slot, so each slot can show or hide its own mark
     * apart from the others.
     */
    public AppCompatTextView vOffline0;
    public AppCompatTextView vOffline1;
    public AppCompatTextView vOffline2;
    public AppCompatTextView vOffline3;

    public VhItemIpcGroup(View itemView) {
        super(itemView);
        vClipCard = itemView.findViewById(R.id.vClipCard);
        vSettingContainer = itemView.findViewById(R.id.vSettingContainer);
        vGroupName = itemView.findViewById(R.id.vGroupName);
        vSetting = itemView.findViewById(R.id.vSetting);
        vPlayCtrl = itemView.findViewById(R.id.vPlayCtrl);
        vGoPlay = itemView.findViewById(R.id.vGoPlay);
        vIcon0 = itemView.findViewById(R.id.vIcon0);
        vIcon1 = itemView.findViewById(R.id.vIcon1);
        vIcon2 = itemView.findViewById(R.id.vIcon2);
        vIcon3 = itemView.findViewById(R.id.vIcon3);
        vSmallIcon0 = itemView.findViewById(R.id.vSmallIcon0);
        vSmallIcon1 = itemView.findViewById(R.id.vSmallIcon1);
        vSmallIcon2 = itemView.findViewById(R.id.vSmallIcon2);
        vSmallIcon3 = itemView.findViewById(R.id.vSmallIcon3);
        vName0 = itemView.findViewById(R.id.vName0);
        vName1 = itemView.findViewById(R.id.vName1);
        vName2 = itemView.findViewById(R.id.vName2);
        vName3 = itemView.findViewById(R.id.vName3);
        vOffline0 = itemView.findViewById(R.id.vOffline0);
        vOffline1 = itemView.findViewById(R.id.vOffline1);
        vOffline2 = itemView.findViewById(R.id.vOffline2);
        vOffline3 = itemView.findViewById(R.id.vOffline3);
    }
}
