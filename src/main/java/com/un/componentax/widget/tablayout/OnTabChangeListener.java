package com.un.componentax.widget.tablayout;

/** Told after the selected tab of a LinearLayoutTab changed, with the old key (null at first) and the new. */
public interface OnTabChangeListener {
    void onAfter(Object oldKey, Object newKey);
}
