/*
 * Binds the text and add views of the empty-schedule layout to public fields once, at
 * construction, where callers can set text and listeners.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import com.nexhthome.R;

public class VhEmptySchedule {
    public static int LAYOUT_RES = R.layout.layout_page_empty_schedule;

    public AppCompatTextView vText;
    public AppCompatTextView vAdd;

    public VhEmptySchedule(View convertView) {

        vText = convertView.findViewById(R.id.vText);
        vAdd = convertView.findViewById(R.id.vAdd);
    }
}
