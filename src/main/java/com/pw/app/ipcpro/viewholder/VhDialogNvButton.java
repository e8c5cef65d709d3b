/*
 * Holds references to the views of a dialog with four title and content text pairs and one button,
 * so callers can fill them without searching the view tree again. The constructor does every
 * lookup once on the view it is given. Callers then read the public fields directly, and the
 * holder keeps no other state.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;

import com.nexhthome.R;

public class VhDialogNvButton{
    /**
     * Static, so callers can get the layout to inflate before any instance exists.
     */
    public static int LAYOUT_RES = R.layout.layout_page_dialog_nv_button;

    public AppCompatTextView part1Title;
    public AppCompatTextView part1Content;
    public AppCompatTextView part2Title;
    public AppCompatTextView part2Content;
    public AppCompatTextView part3Title;
    public AppCompatTextView part3Content;
    public AppCompatTextView part4Title;
    public AppCompatTextView part4Content;
    /**
     * The button's container and its label are separate fields, so each can be changed on its own.
     */
    public LinearLayout vSingleLL;
    public AppCompatTextView vSingle;

    /**
     * findViewById searches holder and all its descendants. An id missing from that tree leaves
     * its field null. A view whose class does not match the field type throws ClassCastException
     * at the assignment.
     */
    public VhDialogNvButton (@NonNull View holder) {
        part1Title = holder.findViewById(R.id.part1Title);
        part1Content = holder.findViewById(R.id.part1Content);
        part2Title = holder.findViewById(R.id.part2Title);
        part2Content = holder.findViewById(R.id.part2Content);
        part3Title = holder.findViewById(R.id.part3Title);
        part3Content = holder.findViewById(R.id.part3Content);
        part4Title = holder.findViewById(R.id.part4Title);
        part4Content = holder.findViewById(R.id.part4Content);
        vSingleLL = holder.findViewById(R.id.vSingleLL);
        vSingle = holder.findViewById(R.id.vSingle);
    }
}
