/*
 * Maps layout_page_device_list_settings onto public fields. The fields fall into two FlexboxLayout
 * groups: the first has seven entries after vBoxDevice, and the second has three entries after
 * vBoxGroup. A separate vClose image follows. The constructor fills every field in the same order
 * with one findViewById each. Each lookup is independent of the others, so that order carries no
 * meaning.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.google.android.flexbox.FlexboxLayout;
import com.nexhthome.R;

public class VhDeviceListSettings {
    public static int LAYOUT_RES = R.layout.layout_page_device_list_settings;

    /**
     * Fields from here to vSettingText follow a layout, icon and text pattern for snooze, share,
     * cloud, group, mall, lens matching and setting. Cloud also has a vCloudState text. Setting
     * also has the vNeedUpgrade view.
     */
    public FlexboxLayout vBoxDevice;
    public LinearLayout vSnoozeLayout;
    public AppCompatImageView vSnoozeIcon;
    public AppCompatTextView vSnoozeText;
    public LinearLayout vShareLayout;
    public AppCompatImageView vShareIcon;
    public AppCompatTextView vShareText;
    public LinearLayout vCloudLayout;
    public AppCompatImageView vCloudIcon;
    public AppCompatTextView vCloudState;
    public AppCompatTextView vCloudText;
    public LinearLayout vGroupLayout;
    public AppCompatImageView vGroupIcon;
    public AppCompatTextView vGroupText;
    public LinearLayout vMallLayout;
    public AppCompatImageView vMallIcon;
    public AppCompatTextView vMallText;
    public LinearLayout vLensMatchingLayout;
    public AppCompatImageView vLensMatchingIcon;
    public AppCompatTextView vLensMatchingText;
    public LinearLayout vSettingLayout;
    public AppCompatImageView vSettingIcon;
    /**
     * Declared as plain View, so the lookup accepts any view class the layout uses for this id
     * without a ClassCastException.
     */
    public View vNeedUpgrade;
    public AppCompatTextView vSettingText;

    /**
     * Second group: rename, select and disband, each again a LinearLayout, an AppCompatImageView
     * and an AppCompatTextView.
     */
    public FlexboxLayout vBoxGroup;
    public LinearLayout vRenameLayout;
    public AppCompatImageView vRenameIcon;
    public AppCompatTextView vRenameText;
    public LinearLayout vSelectLayout;
    public AppCompatImageView vSelectIcon;
    public AppCompatTextView vSelectText;
    public LinearLayout vDisbandLayout;
    public AppCompatImageView vDisbandIcon;
    public AppCompatTextView vDisbandText;

    public AppCompatImageView vClose;

    /**
     * A field whose id is missing from v's tree is left null. A view whose class is not the
     * field's declared type throws ClassCastException during construction.
     */
    public VhDeviceListSettings(View v){
        vBoxDevice = v.findViewById(R.id.vBoxDevice);
        vSnoozeLayout = v.findViewById(R.id.vSnoozeLayout);
        vSnoozeIcon = v.findViewById(R.id.vSnoozeIcon);
        vSnoozeText = v.findViewById(R.id.vSnoozeText);
        vShareLayout = v.findViewById(R.id.vShareLayout);
        vShareIcon = v.findViewById(R.id.vShareIcon);
        vShareText = v.findViewById(R.id.vShareText);
        vCloudLayout = v.findViewById(R.id.vCloudLayout);
        vCloudIcon = v.findViewById(R.id.vCloudIcon);
        vCloudState = v.findViewById(R.id.vCloudState);
        vCloudText = v.findViewById(R.id.vCloudText);
        vGroupLayout = v.findViewById(R.id.vGroupLayout);
        vGroupIcon = v.findViewById(R.id.vGroupIcon);
        vGroupText = v.findViewById(R.id.vGroupText);
        vMallLayout = v.findViewById(R.id.vMallLayout);
        vMallIcon = v.findViewById(R.id.vMallIcon);
        vMallText = v.findViewById(R.id.vMallText);
        vLensMatchingLayout = v.findViewById(R.id.vLensMatchingLayout);
        vLensMatchingIcon = v.findViewById(R.id.vLensMatchingIcon);
        vLensMatchingText = v.findViewById(R.id.vLensMatchingText);
        vSettingLayout = v.findViewById(R.id.vSettingLayout);
        vSettingIcon = v.findViewById(R.id.vSettingIcon);
        vNeedUpgrade = v.findViewById(R.id.vNeedUpgrade);
        vSettingText = v.findViewById(R.id.vSettingText);


        vBoxGroup = v.findViewById(R.id.vBoxGroup);
        vRenameLayout = v.findViewById(R.id.vRenameLayout);
        vRenameIcon = v.findViewById(R.id.vRenameIcon);
        vRenameText = v.findViewById(R.id.vRenameText);
        vSelectLayout = v.findViewById(R.id.vSelectLayout);
        vSelectIcon = v.findViewById(R.id.vSelectIcon);
        vSelectText = v.findViewById(R.id.vSelectText);
        vDisbandLayout = v.findViewById(R.id.vDisbandLayout);
        vDisbandIcon = v.findViewById(R.id.vDisbandIcon);
        vDisbandText = v.findViewById(R.id.vDisbandText);

        vClose = v.findViewById(R.id.vClose);
    }
}
