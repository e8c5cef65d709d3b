/*
 * Binds the cells of a union image list. Each cell is made square once it has been laid out. It
 * then shows a thumbnail loaded from the item's file path, or an empty image when there is no
 * path.
 */
package com.pw.app.ipcpro.presenter.device.union;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentActivity;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.nexhthome.R;
import com.pw.app.ipcpro.viewholder.VhItemUnionImage;
import com.pw.image_loader.core.ImageLoadType;
import com.pw.image_loader.core.ImageLoader;
import com.pw.sdk.android.ext.model.base.item.ModelUnionImage;

import java.util.List;

public class AdapterUnionImage extends BaseQuickAdapter<ModelUnionImage, VhItemUnionImage> {
    private FragmentActivity mFragmentActivity;

    public AdapterUnionImage(FragmentActivity activity, List<ModelUnionImage> data) {
        super(data);
        mFragmentActivity = activity;
    }

    @Override
    protected void convert(VhItemUnionImage vh, ModelUnionImage item) {

        // A layout listener is added on every bind and removes itself once a width above 0 is
        // seen. For example, a width of 320 sets FrameLayout params of 320 by 320.
        vh.vUnionImage.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            public void onGlobalLayout() {
                int height = vh.vUnionImage.getWidth();
                if (height > 0) {
                    FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(height, height); // square: height follows the width

                    vh.vUnionImage.setLayoutParams(params);
                    vh.vUnionImage.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }

            }
        });

        if (!TextUtils.isEmpty(item.getPath())) {
            ImageLoader.loadFile(
                    mContext,
                    vh.vUnionImage,
                    ImageLoadType.THUMBNAIL,
                    item.getPath()
            );
        } else {
            // Clearing the bitmap keeps a recycled holder from still showing the previous item's
            // picture.
            vh.vUnionImage.setImageBitmap(null);
        }
    }

    @Override
    protected VhItemUnionImage onCreateDefViewHolder(ViewGroup parent, int viewType) {

        // The layout is inflated against the parent for its params but not attached, so the list
        // can attach it itself.
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.layout_item_union_image, parent, false);
        return new VhItemUnionImage(itemView);
    }
}
