/*
 * A ViewPager adapter over a fixed list of prebuilt page views. instantiateItem adds the view at
 * the position to the container and returns that same view as the page key. destroyItem removes it
 * again. An optional listener is told each time a page is added.
 */
package com.pw.app.ipcpro.component.main.appsetting.album;

import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

public class AdapterViewPager extends PagerAdapter {
    private final String TAG = AdapterViewPager.class.getSimpleName();
    private List<View> views;

    public AdapterViewPager(List<View> views) {
        this.views = views;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        Log.i(TAG, "instantiateItem:" + position);
        // Any exception from addView or from the listener is printed and swallowed, for example a
        // view that still has a parent, and the view is still returned. The listener is only told
        // when addView did not throw.
        try {
            container.addView(views.get(position));
            if (onItemInstantiateListener != null) {
                onItemInstantiateListener.onInstantiate(position);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return views.get(position);
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        Log.d(TAG, "destroyItem:" + position);
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @Override
    public int getCount() {
        // Requires a non-null list, unlike getView, which checks for null.
        return views.size();
    }

    public View getView(int position) {
        // Returns null when the list is null or the position is past its end. With three views,
        // position 3 gives null.
        if (views != null && views.size() > position) {
            return views.get(position);
        }

        return null;
    }

    public interface OnItemInstantiateListener {
        void onInstantiate(int position);
    }

    private OnItemInstantiateListener onItemInstantiateListener;

    public void setOnItemInstantiateListener(OnItemInstantiateListener onItemInstantiateListener) {
        this.onItemInstantiateListener = onItemInstantiateListener;
    }
}
