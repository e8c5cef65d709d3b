package com.un.componentax.widget;

import android.view.View;
import android.view.ViewGroup;

/**
 * Makes the views of a list built by SettingListBuilder: a group (outer view and the container its
 * rows go into), a row for an item, the separator between rows, and binds an item onto its row.
 */
public interface ItemAdapter {
    void adapter(View view, Object item);

    View genSep(ViewGroup parent);

    View genView(ViewGroup parent, Object item);

    ViewGroup[] genGroup(ViewGroup parent);
}
