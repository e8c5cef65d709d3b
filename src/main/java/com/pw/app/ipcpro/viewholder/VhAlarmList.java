/*
 * Caches the alarm list page's views. These are date, type and camera selectors with their labels,
 * a count text, a pull-to-refresh wrapper around the RecyclerView, and an info panel with its
 * text. Code that drives the page works on the list and the panel through these fields.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.nexhthome.R;
import com.un.componentax.widget.SuperSwipeRefreshLayout;

public class VhAlarmList {
    public static int LAYOUT_RES = R.layout.layout_page_alarm_list;
    public LinearLayout vSelectDate;
    public AppCompatTextView vDate;
    public LinearLayout vSelectType;
    public AppCompatTextView vType;
    public LinearLayout vClipCard;
    public LinearLayout vSelectCamera;
    public AppCompatTextView vDeviceName;
    public AppCompatTextView vAlarmCount;
    public SuperSwipeRefreshLayout vPullLayout;

    public RecyclerView vAlarmList;
    public LinearLayout vInfoLayout;

    public AppCompatTextView vInfoText;

    /**
     * The generic findViewById casts to each field's declared type. If the view under an id has a
     * different class in the layout, construction fails here with ClassCastException rather than
     * later.
     */
    public VhAlarmList(View root) {
        vSelectDate = root.findViewById(R.id.vSelectDate);
        vDate = root.findViewById(R.id.vDate);
        vSelectType = root.findViewById(R.id.vSelectType);
        vType = root.findViewById(R.id.vType);

        vClipCard = root.findViewById(R.id.vClipCard);
        vSelectCamera = root.findViewById(R.id.vSelectCamera);
        vDeviceName = root.findViewById(R.id.vDeviceName);
        vAlarmCount = root.findViewById(R.id.vAlarmCount);

        vPullLayout = root.findViewById(R.id.vPullLayout);
        vAlarmList = root.findViewById(R.id.vAlarmList);

        vInfoLayout = root.findViewById(R.id.vInfoLayout);
        vInfoText = root.findViewById(R.id.vInfoText);
    }
}
