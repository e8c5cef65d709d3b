/*
 * Bottom sheet with two choices and a cancel button. Callers chain the setters to store the texts,
 * listeners, a divider color and which choice to highlight. onCreateDialog reads all of these once
 * while building the dialog, so values set afterwards have no effect on the dialog already shown.
 * Only cancel dismisses the sheet by itself.
 */
package com.pw.app.ipcpro.dialog.base;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;

import androidx.annotation.NonNull;

import com.nexhthome.R;
import com.pw.app.ipcpro.viewholder.VhDialogBottomSelection;
import com.un.utila.click.ThrottleClickListener;
import com.un.utila.res.ResourceUtils;

public class DialogBottomSelection extends PopupDialogFragment {

    private View.OnClickListener firstClickListener = null;
    private View.OnClickListener secondClickListener = null;
    private VhDialogBottomSelection viewHolder;
    /**
     * -1 means no choice is highlighted; only 0 or 1 selects a row.
     */
    private int selectedIndex = -1;
    private int dividerColor;
    private String firstText;
    private String secondText;

    public static DialogBottomSelection newInstance2(){
        DialogBottomSelection dialog = new DialogBottomSelection();
        dialog.setArgs(R.layout.layout_page_dialog_bottom_selection, Gravity.BOTTOM);
        return dialog;
    }

    public DialogBottomSelection setDividerColor(int dividerColor) {
        this.dividerColor = dividerColor;
        return this;
    }

    public DialogBottomSelection setFirstClickListener(View.OnClickListener firstClickListener) {
        this.firstClickListener = firstClickListener;
        return this;
    }

    public DialogBottomSelection setFirstText(String firstText) {
        this.firstText = firstText;
        return this;
    }

    public DialogBottomSelection setSecondClickListener(View.OnClickListener secondClickListener) {
        this.secondClickListener = secondClickListener;
        return this;
    }

    public DialogBottomSelection setSecondText(String secondText) {
        this.secondText = secondText;
        return this;
    }

    public DialogBottomSelection setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
        return this;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        if(getContext() == null) {
            dismiss();
        }
        viewHolder = new VhDialogBottomSelection(mView);
        viewHolder.vCancel.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                dialog.dismiss();
            }
        });
        // Index 0 highlights the first row and 1 highlights the second, using the theme's main
        // color. Any other value, such as the default -1, leaves both rows as laid out.
        if(selectedIndex == 0){
            viewHolder.vFirstSelection.setTextColor(
                    ResourceUtils.getAttrValue(getContext(), R.attr.color_default_main));
        } else if( selectedIndex == 1){
            viewHolder.vSecondSelection.setTextColor(
                    ResourceUtils.getAttrValue(getContext(), R.attr.color_default_main));
        }
        // 0 stands for "not set", so the layout's own divider stays; a fully transparent color
        // can't be chosen this way.
        if(dividerColor != 0){
            viewHolder.vDividingLine.setBackgroundColor(dividerColor);
        }
        // A null text or listener leaves the layout's own text and click handling in place.
        if(firstText != null){
            viewHolder.vFirstSelection.setText(firstText);
        }
        if(secondText != null){
            viewHolder.vSecondSelection.setText(secondText);
        }
        // These listeners don't dismiss the sheet; a caller that wants it closed must do so inside
        // its listener.
        if(firstClickListener != null){
            viewHolder.vFirstSelection.setOnClickListener(firstClickListener);
        }
        if(secondClickListener != null){
            viewHolder.vSecondSelection.setOnClickListener(secondClickListener);
        }
        return dialog;
    }

}
