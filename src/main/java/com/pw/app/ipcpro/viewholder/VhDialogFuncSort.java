/*
 * Finds the RecyclerView and the reset and cancel text views once by id. No adapter, layout
 * manager or drag support is set here.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.nexhthome.R;

/**
 * The function sort dialog: the sortable function list, reset and cancel.
 */
public class VhDialogFuncSort {

    public static int LAYOUT_RES = R.layout.layout_page_dialog_func_sort;

    public RecyclerView vSortedFunc;
    public TextView vReset;
    public TextView vCancel;

    public VhDialogFuncSort(View v) {
        vSortedFunc = v.findViewById(R.id.vSortedFunc);
        vReset = v.findViewById(R.id.vReset);
        vCancel = v.findViewById(R.id.vCancel);
    }
}
