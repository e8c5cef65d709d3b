/*
 * Holds two options, original and full, each a LinearLayout row with its own icon and label.
 * Callers can update or listen on either row without searching it again.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.nexhthome.R;

public class VhDialogScreenTypeSelect {

    public static int LAYOUT_RES = R.layout.layout_page_dialog_screen_type_select;

    /**
     * Field names match the layout ids, including vOrigionIcon and vOrigionText. Renaming an id in
     * the layout means changing the lookup here as well.
     */
    public LinearLayout llOri;
    public AppCompatImageView vOrigionIcon;

    public AppCompatTextView vOrigionText;
    public LinearLayout llFull;
    public AppCompatImageView vFullIcon;
    public AppCompatTextView vFullText;

    public VhDialogScreenTypeSelect(@NonNull View holder) {
        llOri = holder.findViewById(R.id.llOri);
        vOrigionIcon = holder.findViewById(R.id.vOrigionIcon);
        vOrigionText = holder.findViewById(R.id.vOrigionText);
        llFull = holder.findViewById(R.id.llFull);
        vFullIcon = holder.findViewById(R.id.vFullIcon);
        vFullText = holder.findViewById(R.id.vFullText);
    }

}
