/*
 * Collects the container, four hint texts and one more text view of the empty-share layout into
 * public fields.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;

import com.nexhthome.R;

public class VhEmptyShare {
    public static int LAYOUT_RES = R.layout.layout_page_empty_share;

    public LinearLayout sharell;
    public AppCompatTextView vShareHint1;
    public AppCompatTextView vShareHint2;
    public AppCompatTextView vShareHint3;
    public AppCompatTextView vShareHint4;
    public AppCompatTextView vHere;

    /**
     * Each lookup searches convertView and its descendants. A missing id leaves the field null. A
     * view of another type under the same id makes the assignment throw ClassCastException.
     */
    public VhEmptyShare(View convertView) {

        sharell = convertView.findViewById(R.id.sharell);
        vShareHint1 = convertView.findViewById(R.id.vShareHint1);
        vShareHint2 = convertView.findViewById(R.id.vShareHint2);
        vShareHint3 = convertView.findViewById(R.id.vShareHint3);
        vShareHint4 = convertView.findViewById(R.id.vShareHint4);
        vHere = convertView.findViewById(R.id.vHere);
    }
}
