// Stand-in for BaseRecyclerViewAdapterHelper 2.x (not served; 3.x has another API): an item that
// names its view type. Written from this project's callers.
package com.chad.library.adapter.base.entity;

public interface MultiItemEntity {
    int getItemType();
}
