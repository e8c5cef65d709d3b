/*
 * Holds the content text and the single button, as a container and a label, of a one-button
 * dialog. They are looked up once from the view passed in and then read through public fields.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;

import com.nexhthome.R;

public class VhDialogOneButton {

    public static int LAYOUT_RES = R.layout.layout_page_dialog_one_button;

    public AppCompatTextView vContent;
    public LinearLayout vSingleLL;
    public AppCompatTextView vSingle;

    /**
     * Any id the holder's tree lacks leaves its field null, with no error here.
     */
    public VhDialogOneButton(@NonNull View holder) {
        vContent = holder.findViewById(R.id.vContent);
        vSingleLL = holder.findViewById(R.id.vSingleLL);
        vSingle = holder.findViewById(R.id.vSingle);
    }

}
