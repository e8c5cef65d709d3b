/*
 * Holds four views of a result page (a back row, a result image, a result text and a click text),
 * each found by id once when the holder is built.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.nexhthome.R;

public class VhLensMatchingResult {
    public static int LAYOUT_RES = R.layout.layout_page_lens_matching_result;
    public LinearLayout vBack;
    public AppCompatImageView vImageResult;
    public AppCompatTextView vTextResult;
    public AppCompatTextView vClick;

    public VhLensMatchingResult(View itemView ) {

        vBack = (LinearLayout) itemView.findViewById(R.id.vBack);
        vImageResult = (AppCompatImageView) itemView.findViewById(R.id.vImageResult);
        vTextResult = (AppCompatTextView) itemView.findViewById(R.id.vTextResult);
        // vClick is typed AppCompatTextView, so the layout element must be that class or a
        // subclass.
        vClick = (AppCompatTextView) itemView.findViewById(R.id.vClick);

    }
}
