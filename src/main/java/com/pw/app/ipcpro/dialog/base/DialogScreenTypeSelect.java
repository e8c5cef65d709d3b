/*
 * Side panel, anchored to the end edge, with two choices: full and original. It highlights the
 * entry that matches screenType, and a tap on either row runs the matching listener, if one is
 * set, and then dismisses the panel. The setters store their values only. screenType is read in
 * onCreateDialog, so it must be set before the dialog is shown, while the listeners are read at
 * tap time.
 */
package com.pw.app.ipcpro.dialog.base;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;

import androidx.annotation.NonNull;

import com.nexhthome.R;
import com.pw.app.ipcpro.viewholder.VhDialogScreenTypeSelect;

public class DialogScreenTypeSelect extends PopupDialogFragment {

    private VhDialogScreenTypeSelect viewHolder;

    View.OnClickListener originalListener;
    View.OnClickListener fullListener;

    /**
     * Only 0 (full) and 1 (original) are highlighted; any other value leaves both entries as the
     * layout draws them.
     */
    private int screenType;

    /**
     * Layout and gravity go into the fragment arguments, so PopupDialogFragment reads them back in
     * onCreate, also after re-creation.
     */
    public static DialogScreenTypeSelect create() {
        DialogScreenTypeSelect dialogFragment = new DialogScreenTypeSelect();
        dialogFragment.setArgs(R.layout.layout_page_dialog_screen_type_select, Gravity.END);
        return dialogFragment;
    }

    public DialogScreenTypeSelect setScreenType(int screenType) {
        this.screenType = screenType;
        return this;
    }

    /**
     * viewHolder exists only after onCreateDialog, so calling this earlier fails on a null
     * viewHolder. The chosen icon and label get the highlight look, and the other entry is reset.
     */
    public void showFullSelected() {
        viewHolder.vFullIcon.setImageResource(R.drawable.vector_screen_full_select);
        viewHolder.vFullText.setTextColor(Color.parseColor("#FFFDC026"));
        viewHolder.vOrigionIcon.setImageResource(R.drawable.vector_screen_original);
        viewHolder.vOrigionText.setTextColor(Color.parseColor("#FFFFFFFF"));
    }

    public DialogScreenTypeSelect setFullListener(View.OnClickListener fullListener) {
        this.fullListener = fullListener;
        return this;
    }

    public DialogScreenTypeSelect setOriginalListener(View.OnClickListener originalListener) {
        this.originalListener = originalListener;
        return this;
    }

    public void showOriginalSelected() {
        viewHolder.vOrigionIcon.setImageResource(R.drawable.vector_screen_original_select);
        viewHolder.vOrigionText.setTextColor(Color.parseColor("#FFFDC026"));
        viewHolder.vFullIcon.setImageResource(R.drawable.vector_screen_full);
        viewHolder.vFullText.setTextColor(Color.parseColor("#FFFFFFFF"));
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        final Window window = dialog.getWindow();
        window.setGravity(Gravity.END);

        // mView is inflated by super.onCreateDialog, so the view holder can only be built after
        // that call.
        viewHolder = new VhDialogScreenTypeSelect(mView);
        // Highlighting runs once here; later changes to screenType do nothing until the dialog is
        // created again.
        if (screenType == 0) {
            showFullSelected();
        } else if (screenType == 1) {
            showOriginalSelected();
        }
        viewHolder.llOri.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener is optional, and the panel closes whether or not one is set.
                if (originalListener != null) {
                    originalListener.onClick(view);
                }
                dismiss();
            }
        });
        viewHolder.llFull.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (fullListener != null) {
                    fullListener.onClick(view);
                }
                dismiss();
            }
        });

        return dialog;
    }
}
