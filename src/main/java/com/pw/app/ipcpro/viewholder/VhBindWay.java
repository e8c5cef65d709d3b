/*
 * Gives a page built from LAYOUT_RES direct handles to the three widgets it names, found by id
 * once when the holder is built.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;

import com.nexhthome.R;

public class VhBindWay {
    public static int LAYOUT_RES = R.layout.layout_page_bind_way;

    public LinearLayout vBack;
    public AppCompatTextView vBindType;
    public LinearLayout vContainer;

    /**
     * Pass the root inflated from LAYOUT_RES, because a view from another layout leaves the fields
     * null.
     */
    public VhBindWay(View view) {
        vBack = view.findViewById(R.id.vBack);
        vBindType = view.findViewById(R.id.vBindType);
        vContainer = view.findViewById(R.id.vContainer);
    }
}
