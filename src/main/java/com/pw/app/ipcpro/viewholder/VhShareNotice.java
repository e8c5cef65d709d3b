/*
 * Holds the back button and three text views, vShareStr1 to vShareStr3, of a page, found once by
 * id in the root inflated from LAYOUT_RES. VhShare looks up the same three ids.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;

import com.nexhthome.R;

public class VhShareNotice {

    public static int LAYOUT_RES = R.layout.layout_page_share_notice;

    public LinearLayout vBack;
    public AppCompatTextView vShareStr1;
    public AppCompatTextView vShareStr2;
    public AppCompatTextView vShareStr3;

    public VhShareNotice(View v) {
        vBack = v.findViewById(R.id.vBack);
        vShareStr1 = v.findViewById(R.id.vShareStr1);
        vShareStr2 = v.findViewById(R.id.vShareStr2);
        vShareStr3 = v.findViewById(R.id.vShareStr3);
    }
}
