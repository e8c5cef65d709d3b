/*
 * Holds the views of layout_page_bind_select_country in public fields, each found once by id in
 * the constructor.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import com.nexhthome.R;

public class VhDeviceSelectCountry {

    public static int LAYOUT_RES = R.layout.layout_page_bind_select_country;

    public LinearLayout vBack;
    public AppCompatTextView vBindType;
    /**
     * vCurrentRegion and vChangeRegion are typed as plain TextView, so any TextView subclass,
     * AppCompatTextView included, is accepted for these ids.
     */
    public TextView vCurrentRegion;
    public TextView vChangeRegion;
    public AppCompatTextView vNext;

    public VhDeviceSelectCountry(View v){
        vBack = v.findViewById(R.id.vBack);
        vBindType = v.findViewById(R.id.vBindType);
        vCurrentRegion = v.findViewById(R.id.vCurrentRegion);
        vChangeRegion = v.findViewById(R.id.vChangeRegion);
        vNext = v.findViewById(R.id.vNext);
    }
}
