/*
 * Binds layout_page_device_set_name to public fields: back and skip controls, an
 * AppCompatEditText, a FlexboxLayout with eight LisPressTextView fields, and a done button with
 * its parent layout. The constructor runs one findViewById per field on the given root.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;

import com.google.android.flexbox.FlexboxLayout;
import com.nexhthome.R;
import com.pw.app.ipcpro.widget.lis.LisPressTextView;

public class VhDeviceSetName {
    public static int LAYOUT_RES = R.layout.layout_page_device_set_name;

    public LinearLayout vBack;
    public LinearLayout vLayoutSkip;
    public AppCompatTextView vSkip;

    public AppCompatEditText vNameInput;

    public FlexboxLayout vFlexLayout;

    /**
     * The eight views are held as separate fields for ids vText1 to vText8, not as an array. Code
     * that treats all of them alike has to name each one.
     */
    public LisPressTextView vText1;
    public LisPressTextView vText2;
    public LisPressTextView vText3;
    public LisPressTextView vText4;
    public LisPressTextView vText5;
    public LisPressTextView vText6;
    public LisPressTextView vText7;
    public LisPressTextView vText8;

    public LinearLayout vDoneParentLayout;
    public AppCompatTextView vDone;

    /**
     * A missing id leaves its field null, and a class mismatch with a field's declared type throws
     * ClassCastException here.
     */
    public VhDeviceSetName(View v){
        vBack = v.findViewById(R.id.vBack);
        vLayoutSkip = v.findViewById(R.id.vLayoutSkip);
        vSkip = v.findViewById(R.id.vSkip);
        vNameInput = v.findViewById(R.id.vNameInput);
        vFlexLayout = v.findViewById(R.id.vFlexLayout);
        vText1 = v.findViewById(R.id.vText1);
        vText2 = v.findViewById(R.id.vText2);
        vText3 = v.findViewById(R.id.vText3);
        vText4 = v.findViewById(R.id.vText4);
        vText5 = v.findViewById(R.id.vText5);
        vText6 = v.findViewById(R.id.vText6);
        vText7 = v.findViewById(R.id.vText7);
        vText8 = v.findViewById(R.id.vText8);
        vDoneParentLayout = v.findViewById(R.id.vDoneParentLayout);
        vDone = v.findViewById(R.id.vDone);
    }
}
