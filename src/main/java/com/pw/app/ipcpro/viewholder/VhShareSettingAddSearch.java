/*
 * Holds the views of the share setting add-and-search layout, each looked up once by id from the
 * root passed in; LAYOUT_RES names the layout that root comes from.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.nexhthome.R;

public class VhShareSettingAddSearch {

    public static int LAYOUT_RES = R.layout.layout_page_share_setting_add_search;

    public RecyclerView vSharedFriends;
    public LinearLayout vBack;
    public View vShareSearch;
    public View vAdd;

    /**
     * findViewById gives null for any id v lacks, so a wrong root leaves fields null.
     */
    public VhShareSettingAddSearch(View v) {
        vSharedFriends = v.findViewById(R.id.vSharedFriends);
        vBack = v.findViewById(R.id.vBack);
        vShareSearch = v.findViewById(R.id.vShareSearch);
        vAdd = v.findViewById(R.id.vAdd);
    }
}
