package com.un.componentax.widget.dynamic;

import android.view.View;

/**
 * Makes the views of a list built by AppSettingBuilder. genView with viewType 0 makes a group:
 * the group's outer view first and the container its rows go into second (one view when they are
 * the same). viewType 1 makes and binds the row for data, as a one-view array, or null when there
 * is no row for it.
 */
public interface IDynamicAdapter {
    View genDivider();

    View[] genView(int viewType, Object data);
}
