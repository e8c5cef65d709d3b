/*
 * Holds a row with a title text and two CheckBoxNoWatch boxes, each looked up once by id.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.nexhthome.R;
import com.un.componentax.widget.CheckBoxNoWatch;

public class VhItemAppSettingTitlePromptReport extends BaseViewHolder {

    public AppCompatTextView vTitleName;
    public CheckBoxNoWatch cbInternetAccess;
    public CheckBoxNoWatch cbVideoOnOff;

    public VhItemAppSettingTitlePromptReport(View v) {
        super(v);
        vTitleName = v.findViewById(R.id.vTitleName);
        // Both boxes are typed as CheckBoxNoWatch, so the layout must declare that class under
        // these ids or the cast fails.
        cbInternetAccess = v.findViewById(R.id.cbInternetAccess);
        cbVideoOnOff = v.findViewById(R.id.cbVideoOnOff);
    }
}
