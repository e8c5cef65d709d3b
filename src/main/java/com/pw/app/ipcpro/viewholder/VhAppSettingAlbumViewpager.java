/*
 * Binds the album viewer page's views: a back control, a title, a ViewPager for paging items, a
 * VideoView, and delete and share actions.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.VideoView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewpager.widget.ViewPager;

import com.nexhthome.R;

public class VhAppSettingAlbumViewpager {
    public LinearLayout root;
    public LinearLayout vBack;
    public AppCompatTextView vTitle;
    public ViewPager vViewPager;
    public VideoView vVideoView;
    public LinearLayout vDelete;
    public LinearLayout vShare;

    /**
     * Unlike its siblings, this is declared after the fields, but it is still a static int set
     * when the class loads, so callers can read it before building a holder.
     */
    public static int LAYOUT_RES = R.layout.layout_page_app_setting_album_viewpager;
    public VhAppSettingAlbumViewpager(View rootView){
        root = rootView.findViewById(R.id.root);
        vBack = rootView.findViewById(R.id.vBack);
        vTitle = rootView.findViewById(R.id.vTitle);
        vViewPager = rootView.findViewById(R.id.vViewPager);
        vVideoView = rootView.findViewById(R.id.vVideoView);
        vDelete = rootView.findViewById(R.id.vDelete);
        vShare = rootView.findViewById(R.id.vShare);
    }
}
