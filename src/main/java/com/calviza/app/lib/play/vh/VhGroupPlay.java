/*
 * Holds the group play layout's split container, its four tile frames and four alarm zone views,
 * each looked up once from the root inflated from LAYOUT_RES.
 */
package com.calviza.app.lib.play.vh;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.nexhthome.R;
import com.pw.sdk.android.ext.widget.AlarmZoneView;

/**
 * A group's four play tiles in a 2 x 2 grid, each with its alarm zone overlay.
 */
public class VhGroupPlay {

    public static int LAYOUT_RES = R.layout.layout_page_group_play;

    public LinearLayout vLayoutSplit;
    public FrameLayout vItemTopStart;
    public FrameLayout vItemTopEnd;
    public FrameLayout vItemBottomStart;
    public FrameLayout vItemBottomEnd;
    /**
     * The alarm zones are numbered 1 to 4 while the tiles are named by position; this class ties
     * no number to a tile.
     */
    public AlarmZoneView vAlarmZone1;
    public AlarmZoneView vAlarmZone2;
    public AlarmZoneView vAlarmZone3;
    public AlarmZoneView vAlarmZone4;

    /**
     * v must be the root of LAYOUT_RES; any view the lookups don't find is left null.
     */
    public VhGroupPlay(View v) {
        vLayoutSplit = v.findViewById(R.id.vLayoutSplit);
        vItemTopStart = v.findViewById(R.id.vItemTopStart);
        vItemTopEnd = v.findViewById(R.id.vItemTopEnd);
        vItemBottomStart = v.findViewById(R.id.vItemBottomStart);
        vItemBottomEnd = v.findViewById(R.id.vItemBottomEnd);
        vAlarmZone1 = v.findViewById(R.id.vAlarmZone1);
        vAlarmZone2 = v.findViewById(R.id.vAlarmZone2);
        vAlarmZone3 = v.findViewById(R.id.vAlarmZone3);
        vAlarmZone4 = v.findViewById(R.id.vAlarmZone4);
    }
}
