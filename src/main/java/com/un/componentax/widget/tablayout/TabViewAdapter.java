package com.un.componentax.widget.tablayout;

import android.view.View;

/** Shows a tab view selected or not. */
public abstract class TabViewAdapter {
    public abstract void changeState(View tabView, Object key, boolean selected);
}
