/*
 * Shows device models in a list, each row getting an icon and a name from resource ids held by its
 * ModelDeviceModel. onCreateDefViewHolder builds every row from layout_item_device_model whatever
 * the view type is, and convert fills that row's two views when the base adapter binds it.
 */
package com.pw.app.ipcpro.component.common.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.nexhthome.R;
import com.pw.app.ipcpro.viewholder.VhItemDeviceModel;
import com.pw.sdk.android.ext.model.base.item.ModelDeviceModel;

import java.util.List;

public class AdapterDeviceModel extends BaseQuickAdapter<ModelDeviceModel, VhItemDeviceModel> {

    public AdapterDeviceModel(int layoutResId, @Nullable List<ModelDeviceModel> data) {
        super(layoutResId, data);
    }

    public AdapterDeviceModel(@Nullable List<ModelDeviceModel> data) {
        super(data);
    }

    public AdapterDeviceModel(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(VhItemDeviceModel holder, ModelDeviceModel item) {
        // Both values are resource ids, so setImageResource and setText(int) look them up rather
        // than taking raw text.
        holder.vDeviceModelIcon.setImageResource(item.getModelIconRes());
        holder.vDeviceModelName.setText(item.getModelNameRes());

    }

    @Override
    protected VhItemDeviceModel onCreateDefViewHolder(ViewGroup parent, int viewType) {
        View root = LayoutInflater.from(mContext).inflate(R.layout.layout_item_device_model, parent, false);
        return new VhItemDeviceModel(root);
    }
}
