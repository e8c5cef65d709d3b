/*
 * Binds a mixed album list of date headers, image thumbnails and video thumbnails into a
 * RecyclerView through the multi-item adapter base. The constructor maps each item type number to
 * a layout. The public convert dispatches each item by that number to a type-specific overload
 * that casts it. The editable flag, set from outside, only decides whether date headers show their
 * select-all toggle. Image and video cells both make their thumbnail square once layout gives it a
 * width, then load the picture or clear it.
 */
package com.pw.app.ipcpro.presenter.main;

import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatImageView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.nexhthome.R;
import com.pw.image_loader.core.ImageLoader;
import com.pw.image_loader.loader.ImageOptions;
import com.pw.sdk.android.biz.ObjectUtil;
import com.pw.sdk.android.ext.model.base.item.ModelAlbumDate;
import com.pw.sdk.android.ext.model.base.item.ModelAlbumImage;
import com.pw.sdk.android.ext.model.base.item.ModelAlbumItem;
import com.pw.sdk.android.ext.model.base.item.ModelAlbumVideo;

import java.util.List;

public class AdapterAlbumItemList extends BaseMultiItemQuickAdapter<ModelAlbumItem, BaseViewHolder> {

    private int column;
    /**
     * setEditable only stores this value and is read during each date-header bind, so rows already
     * on screen follow a change only after the list is refreshed.
     */
    private boolean isEditable;

    public AdapterAlbumItemList(List<ModelAlbumItem> data, int column) {
        super(data);
        this.column = column;
        // 1: 日期, 2: 图片, 3: 视频
        addItemType(1, R.layout.layout_item_album_date);
        addItemType(2, R.layout.layout_item_album_image);
        addItemType(3, R.layout.layout_item_album_video);
    }

    public void setEditable(boolean editable) {
        isEditable = editable;
    }

    @Override
    protected void convert(BaseViewHolder viewHolder, ModelAlbumItem item) {
        // A null item binds nothing, leaving the recycled view with whatever it showed before.
        if (ObjectUtil.isNull(item)) return;
        // The type number must match the model's class: an item reporting 2 that is not a
        // ModelAlbumImage throws ClassCastException, and any number other than 1 to 3 is skipped.
        switch (item.getItemType()) {
            case 1:
                convert(viewHolder, (ModelAlbumDate) item);
                break;
            case 2:
                convert(viewHolder, (ModelAlbumImage) item);
                break;
            case 3:
                convert(viewHolder, (ModelAlbumVideo) item);
                break;
        }
    }

    private void convert(BaseViewHolder viewHolder, ModelAlbumDate item) {
        viewHolder.setText(R.id.album_date_item_date_tv, item.getDate());
        // In edit mode the toggle is shown; otherwise setGone with false makes it GONE, so it
        // takes no space in the row.
        if (isEditable) {
            viewHolder.setVisible(R.id.album_date_item_check_tv, true);
        } else {
            viewHolder.setGone(R.id.album_date_item_check_tv, false);
        }
        // The label follows the header's selected state: clear when the whole date is selected,
        // check all otherwise. Clicks reach the adapter's child-click listener.
        viewHolder.setText(R.id.album_date_item_check_tv, item.isSelected() ? mContext.getString(R.string.str_clear) : mContext.getString(R.string.str_check_all));
        viewHolder.addOnClickListener(R.id.album_date_item_check_tv);
    }

    private void convert(BaseViewHolder viewHolder, ModelAlbumImage item) {
        AppCompatImageView imageView = viewHolder.getView(R.id.album_image_item_image_iv);
        //修改控件尺寸
        imageView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                int newWidth = imageView.getWidth();
                if (newWidth > 0) {
                    FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(newWidth, newWidth);
                    imageView.setLayoutParams(layoutParams);
                    imageView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
            }
        });
        // A null URI clears the drawable so a recycled view does not keep the previous thumbnail.
        if (item.getImgUri() != null) {
            ImageLoader.displayImage(mContext, imageView, ImageOptions.PLACEHOLDER, item.getImgUri());
        } else {
            imageView.setImageDrawable(null);
        }
        // The check mark appears only for selected items; for unselected ones it is made GONE.
        if (item.isSelected()) {
            viewHolder.setVisible(R.id.album_image_item_check_iv, true);
        } else {
            viewHolder.setGone(R.id.album_image_item_check_iv, false);
        }
    }

    /**
     * Same steps as the image overload, against the video layout's view ids.
     */
    private void convert(BaseViewHolder viewHolder, ModelAlbumVideo item) {
        AppCompatImageView imageView = viewHolder.getView(R.id.album_video_item_image_iv);
        //修改控件尺寸
        imageView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                int newWidth = imageView.getWidth();
                if (newWidth > 0) {
                    FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(newWidth, newWidth);
                    imageView.setLayoutParams(layoutParams);
                    imageView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
            }
        });
        if (item.getImgUri() != null) {
            ImageLoader.displayImage(mContext, imageView, ImageOptions.PLACEHOLDER, item.getImgUri());
        } else {
            imageView.setImageDrawable(null);
        }
        if (item.isSelected()) {
            viewHolder.setVisible(R.id.album_video_item_check_iv, true);
        } else {
            viewHolder.setGone(R.id.album_video_item_check_iv, false);
        }
    }

}
