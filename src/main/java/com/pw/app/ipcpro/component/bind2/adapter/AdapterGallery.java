/*
 * Pages through four Wi-Fi setup guide images in a ViewPager, picking Chinese or English pictures
 * by the language of the device locale. Each page inflates an item layout and loads the image for
 * its position with Glide, with corners rounded to 20 dp. It then adds the view to the container
 * and returns that same view as the page key. isViewFromObject and destroyItem both rely on that
 * key.
 */
package com.pw.app.ipcpro.component.bind2.adapter;

import com.pw.sqlite.util.LogUtil;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.nexhthome.R;
import com.pw.sdk.android.ext.utils.GlideRoundTransform;

import java.util.ArrayList;
import java.util.List;

public class AdapterGallery extends PagerAdapter {
    private List<Integer> imgRes = new ArrayList<>();

    public static int dip2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Rounds to the nearest pixel. For example, 20 dp at density 2.75 gives 55.0 + 0.5 = 55.5,
        // which the cast turns into 55.
        return (int) (dpValue * scale + 0.5f);
    }

    private void setImgRes(Context context) {
        String language = context.getResources().getConfiguration().locale.getLanguage();
        LogUtil.log("setImgRes:language : " + language);
        // Only the language code is compared, so a Chinese locale of any region gets the cn images
        // and every other language gets the eng set.
        if ("zh".equals(language)) {
            imgRes.add(R.mipmap.img_set_wifi_cn_1);
            imgRes.add(R.mipmap.img_set_wifi_cn_2);
            imgRes.add(R.mipmap.img_set_wifi_cn_3);
            imgRes.add(R.mipmap.img_set_wifi_cn_4);
        } else {
            imgRes.add(R.mipmap.img_set_wifi_eng_1);
            imgRes.add(R.mipmap.img_set_wifi_eng_2);
            imgRes.add(R.mipmap.img_set_wifi_eng_3);
            imgRes.add(R.mipmap.img_set_wifi_eng_4);
        }
    }

    @Override
    public int getCount() {
        // Fixed at four pages, matching the four images added for each language.
        return 4;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // A page is identified by the View that instantiateItem returned for it.
        return view == object;
    }

    @SuppressLint("InflateParams")
    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        Context context = container.getContext();
        setImgRes(context);
        Object[] objects = imgRes.toArray();
        View view = View.inflate(context, R.layout.layout_item_app_image_gallery_adapter, null);
        ImageView imageView = view.findViewById(R.id.iv);
        // When a position has no image, the page is still added to the container, just with an
        // empty ImageView.
        if (position < objects.length) {
            GlideRoundTransform roundedCorners = new GlideRoundTransform(context, dip2px(context, 20));
            // skipMemoryCache together with DiskCacheStrategy.ALL keeps the decoded images out of
            // memory while still caching them on disk.
            Glide.with(context).load(objects[position % objects.length])
                    .skipMemoryCache(true)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .transform(roundedCorners)
                    .into(imageView);
        }
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        if (null != object && object instanceof View) {
            container.removeView((View) object);
        }
    }
}
