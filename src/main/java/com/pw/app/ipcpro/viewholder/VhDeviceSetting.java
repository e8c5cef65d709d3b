/*
 * Caches the views of layout_page_device_setting in public fields. The fields are grouped as
 * device info, detection and push cards, share settings with five permission text views, a
 * delete-shared-device card, and an offline settings block. All are found by id once in the
 * constructor. Each lookup is independent, so the order of the assignments does not matter.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;

import com.google.android.flexbox.FlexboxLayout;
import com.nexhthome.R;
import com.un.componentax.widget.SuperSwipeRefreshLayout;
import com.un.componentax.widget.cardview.CardView;

public class VhDeviceSetting {

    public static int LAYOUT_RES = R.layout.layout_page_device_setting;

    public LinearLayout vBack;
    public SuperSwipeRefreshLayout vPullLayout;
    /**
     * CardView here is the imported com.un.componentax.widget.cardview class, not the androidx
     * one. The layout must use that class for every CardView id, or construction throws
     * ClassCastException.
     */
    public CardView vDeviceInfo;
    public AppCompatTextView vDeviceName;

    public LinearLayoutCompat vDevDetectionAndPush;
    public CardView vDevDetectionSettings;
    public CardView vDevPushSettings;

    public LinearLayout vSettings;
    /**
     * Share group: from, time and permission cards, with the value text views and a FlexboxLayout;
     * their ids come from the same root as the rest.
     */
    public LinearLayout vShareSettings;
    public CardView vShareFrom;
    public AppCompatTextView vShareFromValue;
    public CardView vShareTime;
    public AppCompatTextView vShareTimeValue;
    public CardView vSharePermissions;
    public FlexboxLayout vFlexbox;

    /**
     * Five AppCompatTextViews, looked up individually by id rather than taken from vFlexbox's
     * children.
     */
    public AppCompatTextView vVideoPreview;
    public AppCompatTextView vPlayback;
    public AppCompatTextView vTalk;
    public AppCompatTextView vPtzCtrl;
    public AppCompatTextView vPremAlarmPush;

    public CardView vDeleteShareDevice;

    /**
     * Offline settings block: share, cloud with its vCloudState text, restart and delete cards.
     */
    public LinearLayout vOfflineSettings;
    public CardView vShare;
    public CardView vCloud;
    public AppCompatTextView vCloudState;
    public CardView vRestartDevice;
    public CardView vDeleteDevice;

    /**
     * Ids absent from v's tree leave their fields null instead of raising an error.
     */
    public VhDeviceSetting(View v){
        vBack = v.findViewById(R.id.vBack);
        vPullLayout = v.findViewById(R.id.vPullLayout);
        vDeviceInfo = v.findViewById(R.id.vDeviceInfo);
        vDeviceName= v.findViewById(R.id.vDeviceName);

        vDevDetectionAndPush = v.findViewById(R.id.vDevDetectionAndPush);
        vDevDetectionSettings = v.findViewById(R.id.vDevDetectionSettings);
        vDevPushSettings = v.findViewById(R.id.vDevPushSettings);
        vSettings = v.findViewById(R.id.vSettings);
        vShareSettings = v.findViewById(R.id.vShareSettings);
        vShareFrom = v.findViewById(R.id.vShareFrom);
        vShareFromValue = v.findViewById(R.id.vShareFromValue);
        vShareTime = v.findViewById(R.id.vShareTime);
        vShareTimeValue = v.findViewById(R.id.vShareTimeValue);
        vSharePermissions = v.findViewById(R.id.vSharePermissions);
        vFlexbox = v.findViewById(R.id.vFlexbox);


        vVideoPreview = v.findViewById(R.id.vVideoPreview);
        vPlayback = v.findViewById(R.id.vPlayback);
        vTalk = v.findViewById(R.id.vTalk);
        vPtzCtrl = v.findViewById(R.id.vPtzCtrl);
        vPremAlarmPush = v.findViewById(R.id.vPremAlarmPush);

        vDeleteShareDevice = v.findViewById(R.id.vDeleteShareDevice);

        vOfflineSettings= v.findViewById(R.id.vOfflineSettings);
        vShare = v.findViewById(R.id.vShare);
        vCloud = v.findViewById(R.id.vCloud);
        vCloudState = v.findViewById(R.id.vCloudState);
        vRestartDevice = v.findViewById(R.id.vRestartDevice);
        vDeleteDevice = v.findViewById(R.id.vDeleteDevice);



    }
}
