/*
 * Wraps a page layout whose vBack, vTitle and vSettings widgets are looked up once by id and kept
 * in public fields.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;

import com.nexhthome.R;

public class VhBrandTypeSelect {
    public static int LAYOUT_RES = R.layout.layout_page_brand_type_select;

    public LinearLayout vBack;
    public AppCompatTextView vTitle;
    public LinearLayout vSettings;

    /**
     * view must not be null, or the first lookup throws.
     */
    public VhBrandTypeSelect(View view) {
        vBack = view.findViewById(R.id.vBack);
        vTitle = view.findViewById(R.id.vTitle);
        vSettings = view.findViewById(R.id.vSettings);
    }
}
