package com.un.componentax.widget.tablayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A row of tabs, each a view with a key. Tapping a tab selects it; selecting shows every tab's
 * state through the TabViewAdapter and, when the selection changed, tells the OnTabChangeListener.
 */
public class LinearLayoutTab extends LinearLayout {
    private final Map<Object, View> mTabs = new LinkedHashMap<>();
    private TabViewAdapter mTabViewAdapter;
    private OnTabChangeListener mOnTabChange;
    private Object mSelectedKey;

    public LinearLayoutTab(Context context) {
        super(context);
    }

    public LinearLayoutTab(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTabViewAdapter(TabViewAdapter adapter) {
        mTabViewAdapter = adapter;
    }

    public void setOnTabChange(OnTabChangeListener listener) {
        mOnTabChange = listener;
    }

    /** Adds a tab sharing the row's width equally with the others. */
    public void addTab(View tabView, Object key) {
        mTabs.put(key, tabView);
        addView(tabView, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
        tabView.setOnClickListener(v -> selectTab(key));
        if (mTabViewAdapter != null) {
            mTabViewAdapter.changeState(tabView, key, key.equals(mSelectedKey));
        }
    }

    public void selectTab(Object key) {
        Object old = mSelectedKey;
        mSelectedKey = key;
        if (mTabViewAdapter != null) {
            for (Map.Entry<Object, View> tab : mTabs.entrySet()) {
                mTabViewAdapter.changeState(tab.getValue(), tab.getKey(), tab.getKey().equals(key));
            }
        }
        if (mOnTabChange != null && (old == null || !old.equals(key))) {
            mOnTabChange.onAfter(old, key);
        }
    }
}
