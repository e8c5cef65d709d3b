/*
 * Exposes three widgets of a page layout as public fields, found by id once in the constructor.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;

import com.nexhthome.R;

public class VhBrandSelect {
    /**
     * This is the same layout resource as in VhBrandTypeSelect, so both holders look up the same
     * three ids.
     */
    public static int LAYOUT_RES = R.layout.layout_page_brand_type_select;

    public LinearLayout vBack;
    public AppCompatTextView vTitle;
    public LinearLayout vSettings;

    public VhBrandSelect(View view) {
        vBack = view.findViewById(R.id.vBack);
        vTitle = view.findViewById(R.id.vTitle);
        vSettings = view.findViewById(R.id.vSettings);
    }
}
