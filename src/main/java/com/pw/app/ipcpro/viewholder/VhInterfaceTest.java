/*
 * Binds the interface-test page's views: three plain EditText inputs, a label, a return-data text,
 * the set and get texts, and the back row.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import com.nexhthome.R;

public class VhInterfaceTest {
    public static int LAYOUT_RES = R.layout.layout_page_interface_test;

    public LinearLayout vAll;
    public LinearLayout vBack;
    public TextView textView2;
    public EditText etStarttime;
    public EditText etEndtime;
    public EditText etEnable;
    public TextView tvReturnData;
    public AppCompatTextView vSet;
    public AppCompatTextView vGet;

    /**
     * Mixes framework TextView and EditText fields with AppCompat ones. An AppCompatTextView under
     * textView2 or tvReturnData still fits its TextView field, because it subclasses TextView.
     */
    public VhInterfaceTest(View convertView) {

        vAll = convertView.findViewById(R.id.vAll);
        vBack = convertView.findViewById(R.id.vBack);
        textView2 = convertView.findViewById(R.id.textView2);
        etStarttime = convertView.findViewById(R.id.etStarttime);
        etEndtime = convertView.findViewById(R.id.etEndtime);
        etEnable = convertView.findViewById(R.id.etEnable);
        tvReturnData = convertView.findViewById(R.id.tvReturnData);
        vSet = convertView.findViewById(R.id.vSet);
        vGet = convertView.findViewById(R.id.vGet);
    }
}
