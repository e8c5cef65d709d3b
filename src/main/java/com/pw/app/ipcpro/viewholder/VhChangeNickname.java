/*
 * Caches the four widgets of a page layout, including an EditTextNoWatch and an image view, in
 * public fields found by id from the view given to the constructor.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.nexhthome.R;
import com.un.componentax.widget.EditTextNoWatch;

public class VhChangeNickname {
    public static int LAYOUT_RES = R.layout.layout_page_change_nickname;

    public LinearLayout vBack;
    public AppCompatTextView tvSave;
    /**
     * The field is typed as EditTextNoWatch, so the layout's etNickname must be that class or a
     * subclass, or the assignment throws ClassCastException.
     */
    public EditTextNoWatch etNickname;
    public AppCompatImageView ivClear;

    public VhChangeNickname(View view) {
        vBack = view.findViewById(R.id.vBack);
        tvSave = view.findViewById(R.id.tvSave);
        etNickname = view.findViewById(R.id.etNickname);
        ivClear = view.findViewById(R.id.ivClear);
    }
}
