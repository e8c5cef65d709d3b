/*
 * Holds one function-gallery list item's views, found once by id so adapter binding code reaches
 * them through public fields.
 */
package com.calviza.app.lib.play.vh;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.calviza.app.lib.play.R;

public class VhItemFunctionGallery extends BaseViewHolder {

    public LinearLayout llAll;
    public AppCompatImageView vFuncIcon;
    public AppCompatImageView vFuncHint;
    public AppCompatTextView vFuncText;
    public AppCompatTextView vFuncName;

    public VhItemFunctionGallery(View itemView) {
        // Each missing id leaves its field null; a view of another class throws ClassCastException
        // on assignment.
        super(itemView);
        llAll = itemView.findViewById(R.id.llAll);
        vFuncIcon = itemView.findViewById(R.id.vFuncIcon);
        vFuncHint = itemView.findViewById(R.id.vFuncHint);
        vFuncText = itemView.findViewById(R.id.vFuncText);
        vFuncName = itemView.findViewById(R.id.vFuncName);
    }
}
