/*
 * Draws device-use tiles in three forms chosen by the item's custom type. Type 0 is a plain
 * selectable label and type 1 is an add tile that shows only its add view. Any other value is a
 * removable label with a delete icon and end ellipsis. Selection swaps the background, the text
 * colour and, on removable tiles, the delete icon between white and dark versions. Delete taps go
 * to the base adapter's child-click listener along with the row's layout position.
 */
package com.pw.app.ipcpro.component.bind2.after;

import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.nexhthome.R;
import com.pw.app.ipcpro.model.device.ModelDeviceUse;
import com.pw.app.ipcpro.viewholder.VhItemDeviceUse;
import com.un.utila.res.ResourceUtils;

import java.util.List;

public class AdapterDeviceUse extends BaseQuickAdapter<ModelDeviceUse, VhItemDeviceUse> {
    public AdapterDeviceUse(int layoutResId, @Nullable List<ModelDeviceUse> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(@NonNull VhItemDeviceUse holder, ModelDeviceUse item) {
        if (item.getCustomType() == 0) {
            holder.vAdd.setVisibility(View.GONE);
            holder.vTextLayout.setVisibility(View.VISIBLE);
            holder.vDelete.setVisibility(View.GONE);
            // Ellipsize is reset on every bind, because a recycled holder may come from a
            // removable tile that set END.
            holder.vText.setEllipsize(null);
            if (item.isSelected()) {
                holder.vLayout.setBackgroundResource(R.drawable.shape_device_use_item_bg_selected);
                int white = ResourceUtils.getColor2(mContext, R.color.color_white);
                holder.vText.setTextColor(white);
                holder.vText.setText(item.getText());
            } else {
                holder.vLayout.setBackgroundResource(R.drawable.shape_device_use_item_bg_normal);
                int color_333333 = ResourceUtils.getColor2(mContext, R.color.color_333333);
                holder.vText.setTextColor(color_333333);
                holder.vText.setText(item.getText());
            }
        } else if (item.getCustomType() == 1) {
            // On the add tile, only the add view and its word are shown, over the add background.
            holder.vTextLayout.setVisibility(View.GONE);
            holder.vAdd.setVisibility(View.VISIBLE);
            holder.vLayout.setBackgroundResource(R.drawable.shape_device_use_item_bg_add);
        } else {
            holder.vAdd.setVisibility(View.GONE);
            holder.vTextLayout.setVisibility(View.VISIBLE);
            holder.vDelete.setVisibility(View.VISIBLE);
            // Removable labels cut long text short with an ellipsis at the end.
            holder.vText.setEllipsize(TextUtils.TruncateAt.END);
            if (item.isSelected()) {
                holder.vLayout.setBackgroundResource(R.drawable.shape_device_use_item_bg_selected);
                int white = ResourceUtils.getColor2(mContext, R.color.color_white);
                holder.vText.setTextColor(white);
                holder.vText.setText(item.getText());
                // A selected tile uses the white delete icon over its selected background, and an
                // unselected tile uses the dark one.
                int vector_device_use_delete_white = R.drawable.vector_device_use_delete_white;
                holder.vDelete.setImageResource(vector_device_use_delete_white);
            } else {
                holder.vLayout.setBackgroundResource(R.drawable.shape_device_use_item_bg_normal);
                int color_333333 = ResourceUtils.getColor2(mContext, R.color.color_333333);
                holder.vText.setTextColor(color_333333);
                holder.vText.setText(item.getText());
                int vector_device_use_delete = R.drawable.vector_device_use_delete;
                holder.vDelete.setImageResource(vector_device_use_delete);
            }
        }
        // The add tile's word shows with its icon.
        holder.getView(R.id.vAddText).setVisibility(holder.vAdd.getVisibility());
        // A listener is attached only while the delete icon is visible. It looks up the
        // child-click listener at tap time, so one set after binding is still called. It passes
        // getLayoutPosition, which is the row's position in the current layout.
        if (holder.vDelete.getVisibility() == View.VISIBLE) {
            holder.vDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    OnItemChildClickListener onItemChildClickListener = getOnItemChildClickListener();
                    if (onItemChildClickListener != null) {
                        onItemChildClickListener.onItemChildClick(AdapterDeviceUse.this, v, holder.getLayoutPosition());
                    }
                }
            });
        }

    }
}
