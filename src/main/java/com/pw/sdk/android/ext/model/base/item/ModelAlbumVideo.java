/*
 * An album video row: made from a media store uri or rebuilt from a Parcel by CREATOR, and
 * reported as item type 3 so the list draws it with the video layout.
 */
package com.pw.sdk.android.ext.model.base.item;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * An album video, found by its media store uri.
 */
public class ModelAlbumVideo extends ModelAlbumFile {

    public ModelAlbumVideo(Uri uri) {
        setImgUri(uri);
    }

    protected ModelAlbumVideo(Parcel in) {
        // Only the superclass's state is read, as this class adds none to the parcel.
        super(in);
    }

    @Override
    public int getItemType() {
        return TYPE_VIDEO;
    }

    public static final Parcelable.Creator<ModelAlbumVideo> CREATOR = new Parcelable.Creator<ModelAlbumVideo>() {
        @Override
        public ModelAlbumVideo createFromParcel(Parcel source) {
            return new ModelAlbumVideo(source);
        }

        @Override
        public ModelAlbumVideo[] newArray(int size) {
            return new ModelAlbumVideo[size];
        }
    };
}
