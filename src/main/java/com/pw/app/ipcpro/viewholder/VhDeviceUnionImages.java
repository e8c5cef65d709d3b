/*
 * Collects the views of layout_page_device_union_images, a title, a RecyclerView and a progress
 * card, into public fields filled once by the constructor.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.nexhthome.R;
import com.un.componentax.widget.cardview.CardView;

public class VhDeviceUnionImages {

    public static int LAYOUT_RES = R.layout.layout_page_device_union_images;

    public LinearLayout vBack;

    public AppCompatTextView vTitle;
    public RecyclerView vRecyclerView;
    /**
     * The progress views are a CardView holding a ProgressBar and a text. All three are looked up
     * individually, and each is null if its id is absent.
     */
    public CardView vProgressCardView;
    public ProgressBar vProgressBar;
    public AppCompatTextView vProgressText;

    public VhDeviceUnionImages(View v){
        vBack = v.findViewById(R.id.vBack);

        vTitle = v.findViewById(R.id.vTitle);
        vRecyclerView = v.findViewById(R.id.vRecyclerView);
        vProgressCardView = v.findViewById(R.id.vProgressCardView);
        vProgressBar = v.findViewById(R.id.vProgressBar);
        vProgressText = v.findViewById(R.id.vProgressText);
    }
}
