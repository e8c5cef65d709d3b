/*
 * Abstract base for an album entry that holds a name, time, id, content Uri, MIME type and
 * position in its parent group, and writes them to a Parcel. Subclasses extend writeToParcel.
 * Their Parcel constructors run this one first through super(in), so their own fields must come
 * after these six in the parcel.
 */
package com.pw.sdk.android.ext.model.base.item;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.CallSuper;

public abstract class ModelAlbumFile extends ModelAlbumItem implements Parcelable{
    private String name;

    private long time;

    private int parentPosition;

    private long id;

    private Uri imgUri;

    private String mimeType;

    public long getId() {
        return id;
    }

    public Uri getImgUri() {
        return imgUri;
    }

    public String getMimeType() {
        return mimeType;
    }

    public String getName() {
        return name;
    }

    public int getParentPosition() {
        return parentPosition;
    }

    public long getTime() {
        return time;
    }

    /**
     * A substring test on the MIME type, so "image/jpeg" counts as an image. A null type is
     * neither an image nor a video.
     */
    public boolean isImage() {
        return mimeType != null && mimeType.contains("image");
    }

    @Override
    public boolean isSelected() {
        return super.isSelected();
    }

    public boolean isVideo() {
        return mimeType != null && mimeType.contains("video");
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setImgUri(Uri imgUri) {
        this.imgUri = imgUri;
    }

    public void setMimeType(String mimeType) {
        this.mimeType = mimeType;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setParentPosition(int parentPosition) {
        this.parentPosition = parentPosition;
    }

    public void setTime(long time) {
        this.time = time;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Overrides must call super before writing their own fields. The Parcel constructor here reads
     * these six values before any subclass field, so a different order would misread the parcel.
     */
    @CallSuper
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.name);
        dest.writeLong(this.time);
        dest.writeInt(this.parentPosition);
        // A null Uri is written as a null marker and read back as null by readParcelable.
        dest.writeParcelable(this.imgUri, 0);
        dest.writeLong(this.id);
        dest.writeString(this.mimeType);
    }

    public ModelAlbumFile() {
    }

    public ModelAlbumFile(String name, long time) {
        this.name = name;
        this.time = time;
    }

    protected ModelAlbumFile(Parcel in) {
        this.name = in.readString();
        this.time = in.readLong();
        this.parentPosition = in.readInt();
        this.imgUri = in.readParcelable(null);
        this.id = in.readLong();
        this.mimeType = in.readString();
    }
}
