/*
 * Looks up the two views of the empty-alarm page in an inflated view and keeps them in public
 * fields, where callers can set text or attach listeners.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;

import com.nexhthome.R;

public class VhEmptyAlarm {
    public static int LAYOUT_RES = R.layout.layout_page_empty_alarm;

    public LinearLayout vSubscribe;
    public AppCompatTextView vSubscribeNow;

    public VhEmptyAlarm(View convertView) {

        vSubscribe = convertView.findViewById(R.id.vSubscribe);
        vSubscribeNow = convertView.findViewById(R.id.vSubscribeNow);
    }

}
