/*
 * An album image row: made from a media store uri or rebuilt from a Parcel by CREATOR, and
 * reported as item type 2 so the list draws it with the image layout.
 */
package com.pw.sdk.android.ext.model.base.item;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * An album image, found by its media store uri.
 */
public class ModelAlbumImage extends ModelAlbumFile {

    public ModelAlbumImage(Uri uri) {
        setImgUri(uri);
    }

    protected ModelAlbumImage(Parcel in) {
        // This class has no fields of its own, so reading the parcel is left wholly to the
        // superclass.
        super(in);
    }

    @Override
    public int getItemType() {
        return TYPE_IMAGE;
    }

    public static final Parcelable.Creator<ModelAlbumImage> CREATOR = new Parcelable.Creator<ModelAlbumImage>() {
        @Override
        public ModelAlbumImage createFromParcel(Parcel source) {
            return new ModelAlbumImage(source);
        }

        @Override
        public ModelAlbumImage[] newArray(int size) {
            return new ModelAlbumImage[size];
        }
    };
}
