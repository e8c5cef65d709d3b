package com.pw.sdk.android.ext.model.base.item;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * An entry of the message list; the item type picks the row layout.
 */
public interface MessageMultiItemEntity extends MultiItemEntity {
}
