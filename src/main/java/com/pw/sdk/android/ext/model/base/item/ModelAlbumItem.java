package com.pw.sdk.android.ext.model.base.item;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * A row of the album list: a date header (type 1), an image (type 2) or a video (type 3). The
 * selected flag is the row's check state in edit mode.
 */
public abstract class ModelAlbumItem implements MultiItemEntity {
    public static final int TYPE_DATE = 1;
    public static final int TYPE_IMAGE = 2;
    public static final int TYPE_VIDEO = 3;

    private boolean selected;

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
