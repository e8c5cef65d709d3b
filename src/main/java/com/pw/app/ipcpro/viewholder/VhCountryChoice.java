/*
 * Binds a back control, an EditTextNoWatch input and a RecyclerView for a region list. Each is
 * looked up once by id from the root view handed to the constructor.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.nexhthome.R;
import com.un.componentax.widget.EditTextNoWatch;

public class VhCountryChoice {
    public static int LAYOUT_RES = R.layout.layout_page_country_choice;

    public LinearLayout vBack;

    public EditTextNoWatch vInputRegion;
    public RecyclerView vListRegion;

    /**
     * If the tree under rootView lacks one of these ids, the matching field stays null.
     */
    public VhCountryChoice(View rootView) {
        vBack = rootView.findViewById(R.id.vBack);

        vInputRegion = rootView.findViewById(R.id.vInputRegion);
        vListRegion = rootView.findViewById(R.id.vListRegion);
    }

}
