/*
 * Holds a RecyclerView, a back button and a title text of a page, found once by id in the root
 * inflated from LAYOUT_RES. The list still needs a layout manager and an adapter set by its
 * caller.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.nexhthome.R;

public class VhScheduleList {

    public static int LAYOUT_RES = R.layout.layout_page_schedule_list;

    public RecyclerView vScheduleList;
    public LinearLayout vBack;
    public AppCompatTextView vTitle;

    public VhScheduleList(View v) {
        vScheduleList = v.findViewById(R.id.vScheduleList);
        vBack = v.findViewById(R.id.vBack);
        vTitle = v.findViewById(R.id.vTitle);
    }
}
