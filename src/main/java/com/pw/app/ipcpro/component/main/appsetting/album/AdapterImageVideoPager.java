/*
 * A ViewPager adapter that shows one page per album file: the file's image, plus a play button
 * only for video items. Page views released by destroyItem go into a cache. instantiateItem reuses
 * a cached view before inflating a new one, and each view's holder is kept in its tag. Taps on the
 * play button report the page position to the OnItemPlay listener set by the owner.
 */
package com.pw.app.ipcpro.component.main.appsetting.album;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.nexhthome.R;
import com.pw.app.ipcpro.viewholder.VhItemAlbumViewpager;
import com.pw.image_loader.loader.ImageLoadConfig;
import com.pw.image_loader.core.ImageLoader;
import com.pw.sdk.android.ext.model.base.item.ModelAlbumFile;
import com.pw.sdk.android.ext.model.base.item.ModelAlbumItem;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class AdapterImageVideoPager extends PagerAdapter {
    /**
     * Holds detached page views for reuse. It only grows through destroyItem and shrinks as
     * instantiateItem takes views back.
     */
    private LinkedList<View> mViewCache = new LinkedList<>();

    private List<ModelAlbumFile> mFiles;
    Context mContext;

    public AdapterImageVideoPager(Context context, List<ModelAlbumFile> fileList) {
        mContext = context;
        mFiles = fileList;
        // After this point mFiles is never null; a null list becomes an empty one, so getCount
        // returns 0.
        if (mFiles == null)
            mFiles = new ArrayList<>();
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        View magicView;
        VhItemAlbumViewpager vh;
        // Reuse a page view released by destroyItem when one is available
        if (mViewCache.size() == 0) {
            // Inflated without a parent, because addView below attaches it with MATCH_PARENT
            // params.
            magicView = LayoutInflater.from(mContext).inflate(R.layout.layout_item_album_viewpager, null);
            vh = new VhItemAlbumViewpager(magicView);
            magicView.setTag(vh);

        } else {
            magicView = mViewCache.removeFirst();
            // The holder stored in the tag at inflation is recovered, so a reused view needs no
            // new lookups.
            vh = (VhItemAlbumViewpager) magicView.getTag();
        }

        final ModelAlbumFile file = mFiles.get(position);
        // With no image uri the image view is cleared, so a reused page does not keep the picture
        // it last showed.
        if (file.getImgUri() != null) {
            ImageLoader.load(mContext, vh.vImage, ImageLoadConfig.DEFAULT, file.getImgUri());
        } else {
            vh.vImage.setImageDrawable(null);
        }

        // Image items hide the play button with GONE. A reused page therefore never keeps the
        // button from an earlier video.
        vh.vPlay.setVisibility(file.getItemType() == ModelAlbumItem.TYPE_VIDEO ? View.VISIBLE : View.GONE);

        // The listener captures this page's position and reads onItemPlay at click time, so a
        // listener set after pages exist still gets taps.
        vh.vPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemPlay != null) {
                    onItemPlay.onPlay(position);
                }
            }
        });

        container.addView(magicView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        return magicView;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        View item = (View) object;
        container.removeView(item);
        // The removed view is kept for the next instantiateItem instead of being discarded.
        mViewCache.add(item);
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // instantiateItem returns the page view itself as the key, so matching is by identity.
        return view == object;
    }

    @Override
    public int getCount() {
        return mFiles == null ? 0 : mFiles.size();
    }

    public interface OnItemPlay {
        void onPlay(int index);
    }

    private OnItemPlay onItemPlay;

    public void setOnItemPlay(OnItemPlay onItemPlay) {
        this.onItemPlay = onItemPlay;
    }
}
