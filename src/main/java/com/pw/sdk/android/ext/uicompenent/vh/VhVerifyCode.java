/*
 * Binds six text view cells, item_code_iv1 to item_code_iv6, and one edit text et for the
 * verification code page.
 */
package com.pw.sdk.android.ext.uicompenent.vh;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.pw.sdk.android.ext.R;

public class VhVerifyCode {

    public static int LAYOUT_RES = R.layout.layout_page_verify_code;

    public TextView item_code_iv1;
    public TextView item_code_iv2;
    public TextView item_code_iv3;
    public TextView item_code_iv4;
    public TextView item_code_iv5;
    public TextView item_code_iv6;
    public EditText et;
    /**
     * The cells are six separate fields rather than an array, so code that walks them in order
     * must name each one. Despite the iv in their names, they are TextViews.
     */
    public VhVerifyCode(View view) {
        item_code_iv1 = view.findViewById(R.id.item_code_iv1);
        item_code_iv2 = view.findViewById(R.id.item_code_iv2);
        item_code_iv3 = view.findViewById(R.id.item_code_iv3);
        item_code_iv4 = view.findViewById(R.id.item_code_iv4);
        item_code_iv5 = view.findViewById(R.id.item_code_iv5);
        item_code_iv6 = view.findViewById(R.id.item_code_iv6);
        et = view.findViewById(R.id.et);
    }
}
