/*
 * Binds a search dialog's views once in the constructor: a back row, an EditText for input, a
 * clear image, a search text and a RecyclerView list.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.nexhthome.R;

public class VhDialogShareSettingAddSearch {


    public static int LAYOUT_RES = R.layout.layout_page_dialog_share_setting_add_search;
    public LinearLayout vBack;
    /**
     * The holder attaches no listener to the EditText or to ivClear. Any link between typed text
     * and the clear image lives in the code using these fields.
     */
    public EditText vEditShare;
    public AppCompatImageView ivClear;
    public AppCompatTextView vSearch;
    public RecyclerView vShareList;

    public VhDialogShareSettingAddSearch(@NonNull View holder) {
        vBack = holder.findViewById(R.id.vBack);
        vEditShare = holder.findViewById(R.id.vEditShare);
        ivClear = holder.findViewById(R.id.ivClear);
        vSearch = holder.findViewById(R.id.vSearch);
        vShareList = holder.findViewById(R.id.vShareList);
    }
}
