/*
 * Collects the alarm zone setting page's views. These include a SurfaceView with a play-state
 * overlay and the zone-drawing widget, and a title bar with back and help controls. There are also
 * edit buttons to delete, define, add and edit zones, and a guide layer with its own help and add
 * views. Callers inflate LAYOUT_RES, pass the root here, and then work only through these fields.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;

import com.nexhthome.R;
import com.pw.sdk.android.ext.widget.CustomAlarmZoneView;
import com.pw.sdk.android.ext.widget.IpcPlayStateView;

public class VhAlarmZoneSetting {
    public static int LAYOUT_RES = R.layout.layout_page_alarm_zone_setting;
    public FrameLayout vRoot;
    public SurfaceView vSurface;
    public IpcPlayStateView vPlayState;
    public CustomAlarmZoneView vAlarmZone;
    public LinearLayout vTitleBar;
    public AppCompatImageView vBack;
    public AppCompatImageView vHelp;
    public LinearLayout vEditLayout;
    public ImageButton vAlarmZoneDelete;
    public ImageButton vAlarmZoneDefine;
    public ImageButton vAlarmZoneAdd;
    public ImageButton vAlarmZoneEdit;
    /**
     * vHelpFake and vAlarmZoneAddFake are views separate from vHelp and vAlarmZoneAdd, with their
     * own ids, so changing one of a pair does not affect the other.
     */
    public RelativeLayout vGuideLayer;
    public AppCompatImageView vHelpFake;
    public LinearLayout vHelpInfo;
    public LinearLayout vAlarmZoneAddInfo;
    public ImageButton vAlarmZoneAddFake;
    public FrameLayout vClickArea;

    /**
     * Every id is looked up once in this constructor, and a missing id leaves its field null
     * instead of failing.
     */
    public VhAlarmZoneSetting(View root) {
        vRoot = root.findViewById(R.id.vRoot);
        vSurface = root.findViewById(R.id.vSurface);
        vPlayState = root.findViewById(R.id.vPlayState);
        vAlarmZone = root.findViewById(R.id.vAlarmZone);
        vTitleBar = root.findViewById(R.id.vTitleBar);
        vBack = root.findViewById(R.id.vBack);
        vHelp = root.findViewById(R.id.vHelp);
        vEditLayout = root.findViewById(R.id.vEditLayout);
        vAlarmZoneDelete = root.findViewById(R.id.vAlarmZoneDelete);
        vAlarmZoneDefine = root.findViewById(R.id.vAlarmZoneDefine);
        vAlarmZoneAdd = root.findViewById(R.id.vAlarmZoneAdd);
        vAlarmZoneEdit = root.findViewById(R.id.vAlarmZoneEdit);
        vGuideLayer = root.findViewById(R.id.vGuideLayer);
        vHelpFake = root.findViewById(R.id.vHelpFake);
        vHelpInfo = root.findViewById(R.id.vHelpInfo);
        vAlarmZoneAddInfo = root.findViewById(R.id.vAlarmZoneAddInfo);
        vAlarmZoneAddFake = root.findViewById(R.id.vAlarmZoneAddFake);
        vClickArea = root.findViewById(R.id.vClickArea);
    }
}
