/*
 * Holds the views of a page with a day row (llDay), a back button, delete and confirm views, a
 * title text and a vContainer layout, all found once by id in the root inflated from LAYOUT_RES.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;

import com.nexhthome.R;

public class VhScheduleAdd {

    public static int LAYOUT_RES = R.layout.layout_page_schedule_add;

    public LinearLayout llDay;
    public LinearLayout vBack;
    public View vDelete;
    public View vConfirm;
    public AppCompatTextView vTitle;
    public LinearLayout vContainer;

    public VhScheduleAdd(View v) {
        llDay = v.findViewById(R.id.llDay);
        vBack = v.findViewById(R.id.vBack);
        vDelete = v.findViewById(R.id.vDelete);
        vConfirm = v.findViewById(R.id.vConfirm);
        vTitle = v.findViewById(R.id.vTitle);
        vContainer = v.findViewById(R.id.vContainer);
    }
}
