package com.pw.sdk.android.ext.model.base.item;

import java.util.List;

/**
 * Date header of the album list. position is its own index in the list, files are the entries
 * that follow it, and selectedCount counts how many of them are checked.
 */
public class ModelAlbumDate extends ModelAlbumItem {
    private int position;
    private String date;
    private List<ModelAlbumFile> files;
    private int selectedCount;

    public ModelAlbumDate(int position, String date, List<ModelAlbumFile> files) {
        this.position = position;
        this.date = date;
        this.files = files;
    }

    @Override
    public int getItemType() {
        return TYPE_DATE;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public String getDate() {
        return date;
    }

    public List<ModelAlbumFile> getFiles() {
        return files;
    }

    public int getSelectedCount() {
        return selectedCount;
    }

    public void setSelectedCount(int selectedCount) {
        this.selectedCount = selectedCount;
    }
}
