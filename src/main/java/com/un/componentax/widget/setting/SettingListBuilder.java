package com.un.componentax.widget.setting;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.un.componentax.widget.ItemAdapter;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Builds a list of setting rows grouped by group name. Each row is kept under its key; the map
 * from getItems (or build) gives, for a key, the item the adapter set as the row view's tag, so a
 * screen finds the row with findViewWithTag.
 */
public class SettingListBuilder {
    private final Map<String, List<String>> mGroups = new LinkedHashMap<>();
    private final Map<String, Object> mItems = new LinkedHashMap<>();
    private ItemAdapter mAdapter;

    public void setAdapter(ItemAdapter adapter) {
        mAdapter = adapter;
    }

    public void addSetting(String group, String key, Object item) {
        List<String> keys = mGroups.get(group);
        if (keys == null) {
            keys = new ArrayList<>();
            mGroups.put(group, keys);
        }
        keys.add(key);
        mItems.put(key, item);
    }

    public Map<String, Object> getItems() {
        return mItems;
    }

    public Map<String, Object> build() {
        return getItems();
    }

    /** A vertical layout holding one adapter group per group name, rows in the order added. */
    public View createView(Context context) {
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        for (List<String> keys : mGroups.values()) {
            ViewGroup[] group = mAdapter.genGroup(root);
            ViewGroup container = group[group.length - 1];
            for (int i = 0; i < keys.size(); i++) {
                Object item = mItems.get(keys.get(i));
                View row = mAdapter.genView(container, item);
                if (row == null) {
                    continue;
                }
                mAdapter.adapter(row, item);
                if (container.getChildCount() > 0) {
                    container.addView(mAdapter.genSep(container));
                }
                container.addView(row);
            }
            root.addView(group[0]);
        }
        return root;
    }

    public View build(Context context) {
        return createView(context);
    }
}
