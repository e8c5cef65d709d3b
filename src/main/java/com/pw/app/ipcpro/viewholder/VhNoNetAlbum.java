package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.nexhthome.R;
import com.un.componentax.widget.cardview.CardView;

/**
 * The album tab of the no-network screen: the edit switch, the grid and the delete button.
 */
public class VhNoNetAlbum {
    public static int LAYOUT_RES = R.layout.layout_page_no_net_album;
    public LinearLayout vEditLl;
    public AppCompatTextView vEdit;
    public RecyclerView vAlbumList;
    public CardView vDelete;

    public VhNoNetAlbum(View v) {
        vEditLl = v.findViewById(R.id.vEditLl);
        vEdit = v.findViewById(R.id.vEdit);
        vAlbumList = v.findViewById(R.id.vAlbumList);
        vDelete = v.findViewById(R.id.vDelete);
    }
}
