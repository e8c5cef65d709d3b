/*
 * Keeps the views of a settings page: a back control with its icon, two text views for a device
 * name and time, and four row layouts for plan, video, info and delete. Each is bound once from a
 * root view in the constructor.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.nexhthome.R;

public class VhCloudSetting {
    public static int LAYOUT_RES = R.layout.layout_page_cloud_setting;

    public LinearLayout vBack;
    public AppCompatImageView vIcon;
    public AppCompatTextView vCloudSettingDeviceName;
    public AppCompatTextView vCloudSettingDeviceTime;
    public LinearLayout vCloudPlan;
    public LinearLayout vCloudVideo;
    public LinearLayout vCloudInfo;
    public LinearLayout vCloudDelete;

    /**
     * Lookups run against rootView and its descendants only, so a null field means that id is not
     * in the tree handed in.
     */
    public VhCloudSetting(View rootView) {
        vBack = rootView.findViewById(R.id.vBack);
        vIcon = rootView.findViewById(R.id.vIcon);
        vCloudSettingDeviceName = rootView.findViewById(R.id.vCloudSettingDeviceName);
        vCloudSettingDeviceTime = rootView.findViewById(R.id.vCloudSettingDeviceTime);
        vCloudPlan = rootView.findViewById(R.id.vCloudPlan);
        vCloudVideo = rootView.findViewById(R.id.vCloudVideo);
        vCloudInfo = rootView.findViewById(R.id.vCloudInfo);
        vCloudDelete = rootView.findViewById(R.id.vCloudDelete);
    }
}
