/*
 * Caches one TF card row for a BaseViewHolder-based adapter: a title, two subtitles and the view
 * under the cvFormat id, each found once by id in the row given to the constructor.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.nexhthome.R;

public class VhItemTfcard extends BaseViewHolder {

    public AppCompatTextView vTitle;
    public AppCompatTextView vSubTitle1;
    public AppCompatTextView vSubTitle2;
    public View cvFormat;

    public VhItemTfcard(View v) {
        super(v);
        vTitle = v.findViewById(R.id.vTitle);
        vSubTitle1 = v.findViewById(R.id.vSubTitle1);
        vSubTitle2 = v.findViewById(R.id.vSubTitle2);
        cvFormat = v.findViewById(R.id.cvFormat);
    }
}
