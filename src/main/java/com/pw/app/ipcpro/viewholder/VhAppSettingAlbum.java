/*
 * Binds the album page's views: back and edit controls, an empty-photo placeholder, the album
 * RecyclerView, a delete card and a logout bar.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.nexhthome.R;
import com.un.componentax.widget.cardview.CardView;

public class VhAppSettingAlbum {
    public static int LAYOUT_RES = R.layout.layout_page_app_setting_album;
    public LinearLayout root;
    public LinearLayout vBack;
    public LinearLayout vEditLl;
    public AppCompatTextView vEdit;
    public LinearLayout vEmptyPhoto;
    public RecyclerView vAlbumList;
    public CardView vDelete;
    public LinearLayout vClipLogout;
    public AppCompatTextView vLogout;

    /**
     * The parameter is named rootView, so the root field can be assigned without this. root holds
     * the view whose id is root, which is rootView itself if that view carries the id. Each lookup
     * happens once.
     */
    public VhAppSettingAlbum(View rootView) {
        root = rootView.findViewById(R.id.root);
        vBack = rootView.findViewById(R.id.vBack);
        vEditLl = rootView.findViewById(R.id.vEditLl);
        vEdit = rootView.findViewById(R.id.vEdit);
        vEmptyPhoto = rootView.findViewById(R.id.vEmptyPhoto);
        vAlbumList = rootView.findViewById(R.id.vAlbumList);
        vDelete = rootView.findViewById(R.id.vDelete);
        vClipLogout = rootView.findViewById(R.id.vClipLogout);
        vLogout = rootView.findViewById(R.id.vLogout);
    }
}
