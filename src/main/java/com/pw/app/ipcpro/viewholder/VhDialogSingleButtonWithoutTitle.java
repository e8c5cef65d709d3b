/*
 * Holds a subtitle, a content text, and a single button as a container and its label. All four are
 * found once from the given view and read through public fields.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;

import com.nexhthome.R;

public class VhDialogSingleButtonWithoutTitle {

    public static int LAYOUT_RES = R.layout.layout_page_dialog_single_button_without_title;

    public AppCompatTextView vSubTitle;
    public AppCompatTextView vContent;
    public LinearLayout vSingleLL;
    public AppCompatTextView vSingle;

    /**
     * If the passed view lacks vSubTitle, that field is null, and setting text on it later would
     * throw NullPointerException.
     */
    public VhDialogSingleButtonWithoutTitle(@NonNull View holder) {
        vSubTitle = holder.findViewById(R.id.vSubTitle);
        vContent = holder.findViewById(R.id.vContent);
        vSingleLL = holder.findViewById(R.id.vSingleLL);
        vSingle = holder.findViewById(R.id.vSingle);
    }

}
