// Stand-in for BaseRecyclerViewAdapterHelper 2.x (not served): an item whose sub-items
// BaseQuickAdapter.expand/collapse show and hide below it. Written from this project's callers.
package com.chad.library.adapter.base.entity;

import java.util.List;

public interface IExpandable<T> {
    boolean isExpanded();

    void setExpanded(boolean expanded);

    List<T> getSubItems();

    int getLevel();
}
