package com.pw.sdk.android.ext.model.base.item;

/**
 * An ad banner row of the device list: type 101 heads the list, type 102 ends it.
 */
public class ModelBanner implements PlayMultiItemEntity {
    private final int itemType;
    private final ModelAd modelAd;

    public ModelBanner(int itemType, ModelAd modelAd) {
        this.itemType = itemType;
        this.modelAd = modelAd;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    @Override
    public long getTagLongId() {
        // One banner of each type at most, so the type alone tells it apart.
        return getItemType() * 10000000000L;
    }

    public ModelAd getModelAd() {
        return modelAd;
    }
}
