/*
 * Holds the views of one row in a drag-sortable function list: a container, an icon and a name.
 * Each is looked up once by id when the holder is built, so the adapter can bind them directly.
 */
package com.pw.app.ipcpro.customvh;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.h6ah4i.android.widget.advrecyclerview.utils.AbstractDraggableItemViewHolder;
import com.nexhthome.R;

public class VhItemFunctionSortListItem  extends AbstractDraggableItemViewHolder {

    public LinearLayout allLayout;
    public AppCompatImageView funcIcon;
    public AppCompatTextView funcName;
    public VhItemFunctionSortListItem(View itemView) {
        super(itemView);
        allLayout = (LinearLayout) itemView.findViewById(R.id.llAll);
        funcIcon = itemView.findViewById(R.id.vFuncIcon);
        funcName = itemView.findViewById(R.id.vFuncName);
        AppCompatImageView dragIcon = itemView.findViewById(R.id.vDragIcon);
    }
}
