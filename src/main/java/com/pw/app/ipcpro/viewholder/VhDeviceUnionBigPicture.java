/*
 * Binds the back row, title, large image and go-play text of layout_page_device_union_big_picture
 * to public fields, each found once by id.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.nexhthome.R;

public class VhDeviceUnionBigPicture {

    public static int LAYOUT_RES = R.layout.layout_page_device_union_big_picture;

    public LinearLayout vBack;

    public AppCompatTextView vTitle;
    public AppCompatImageView vUnionBigPicture;
    public AppCompatTextView vGoPlay;

    /**
     * Each field stays null if its id is not under v.
     */
    public VhDeviceUnionBigPicture(View v){
        vBack = v.findViewById(R.id.vBack);

        vTitle = v.findViewById(R.id.vTitle);
        vUnionBigPicture = v.findViewById(R.id.vUnionBigPicture);
        vGoPlay = v.findViewById(R.id.vGoPlay);
    }
}
