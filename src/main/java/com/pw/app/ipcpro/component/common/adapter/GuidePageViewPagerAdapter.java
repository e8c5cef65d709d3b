/*
 * Supplies a fixed three-page guide to a ViewPager, each page pairing a tip string with an image.
 * Pages removed in destroyItem go into a cache. instantiateItem reuses the oldest cached view
 * before it inflates a new one, finding that view's VhItemGuide through the view tag.
 * setPositionsView then rewrites the text and image for the requested position.
 */
package com.pw.app.ipcpro.component.common.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.nexhthome.R;
import com.pw.app.ipcpro.viewholder.VhItemGuide;
import com.un.utila.res.ResourceUtils;

import java.util.LinkedList;

public class GuidePageViewPagerAdapter extends PagerAdapter {
    /**
     * Must match the positions setPositionsView fills, 0 to 2; a larger count would show reused
     * pages still holding their old content.
     */
    private static final int NUM_PAGES = 3;
    Context mContext;
    private LinkedList<View> mViewCache = new LinkedList<>();

    public GuidePageViewPagerAdapter(Context context) {
        this.mContext = context;
    }

    private void setPositionsView(int position, VhItemGuide vhItemGuideviewHold) {
        if (position == 0) {
            vhItemGuideviewHold.vHelpTextTip.setText(ResourceUtils.getString2(mContext, R.string.str_nonet_guide_fisrt));
            // Page 0 loads an animated GIF through Glide; pages 1 and 2 use static drawables.
            Glide.with(mContext).asGif().load(R.drawable.no_net_red_light).into(vhItemGuideviewHold.vHelpImage);
        }
        if (position == 1) {
            vhItemGuideviewHold.vHelpTextTip.setText(ResourceUtils.getString2(mContext, R.string.str_nonet_guide_second));
            vhItemGuideviewHold.vHelpImage.setImageResource(R.drawable.nonet_guide_2);
        }
        if (position == 2) {
            vhItemGuideviewHold.vHelpTextTip.setText(ResourceUtils.getString2(mContext, R.string.str_nonet_guide_third));
            vhItemGuideviewHold.vHelpImage.setImageResource(R.drawable.nonet_guide_3);
        }
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        View view = (View) object;
        container.removeView(view);
        // Kept for reuse rather than dropped; each holder travels with its view in the tag.
        mViewCache.add(view);

    }


    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        View view = null;
        VhItemGuide vhItemGuideviewHold = null;
        if (mViewCache.size() == 0) {
            // Inflated with no parent, so the MATCH_PARENT params passed to addView below set its
            // size.
            view = LayoutInflater.from(mContext).inflate(R.layout.layout_item_guide_page, null);
            vhItemGuideviewHold = new VhItemGuide(view);
            view.setTag(vhItemGuideviewHold);
        } else {
            view = mViewCache.removeFirst();
            vhItemGuideviewHold = (VhItemGuide) view.getTag();
        }
        setPositionsView(position, vhItemGuideviewHold);
        container.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return view;

    }

    @Override
    public int getCount() {
        return NUM_PAGES;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // instantiateItem returns the page view itself as the key, so an identity check is enough.
        return view == object;
    }


}
