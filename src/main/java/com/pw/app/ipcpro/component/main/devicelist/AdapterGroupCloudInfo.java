/*
 * Shows each device of a group as a row with its name and a cloud icon. It uses the red-dot icon
 * variant when the cloud-purchase repository says the device's cloud info should be flagged. The
 * adapter base class calls onCreateDefViewHolder to build each row and convert to fill it. Because
 * of that, the tint cleared once at creation holds for every later rebind of that row.
 */
package com.pw.app.ipcpro.component.main.devicelist;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.widget.ImageViewCompat;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.pw.app.ipcpro.viewholder.VhItemGroupCloudInfo;
import com.pw.sdk.android.ext.R;
import com.pw.sdk.android.ext.model.base.item.ModelDevice;
import com.pw.sdk.android.ext.model.datarepo.device.DataRepoCloudPurchases;

import java.util.List;

public class AdapterGroupCloudInfo extends BaseMultiItemQuickAdapter<ModelDevice, VhItemGroupCloudInfo> {
    public AdapterGroupCloudInfo(List<ModelDevice> data){
        super(data);
    }

    @Override
    protected void convert(@NonNull VhItemGroupCloudInfo viewHolder, ModelDevice item) {
        viewHolder.vName.setText(item.getDeviceName());

        // The repository singleton decides per device, and both branches set an image, so a
        // recycled row never keeps the previous device's icon.
        if (DataRepoCloudPurchases.getInstance().needShowCloudInfo(item)) {
            viewHolder.vCloudIcon.setImageResource(R.drawable.ic_group_item_red_dot_cloud);
        } else {
            viewHolder.vCloudIcon.setImageResource(R.drawable.ic_group_item_cloud);
        }
    }

    @NonNull
    @Override
    protected VhItemGroupCloudInfo onCreateDefViewHolder(@NonNull ViewGroup parent, int viewType) {
        View layout = LayoutInflater.from(mContext).inflate(com.nexhthome.R.layout.layout_item_group_cloud_info, parent, false);
        VhItemGroupCloudInfo holder = new VhItemGroupCloudInfo(layout);

        ImageViewCompat.setImageTintList(holder.vCloudIcon, null);

        return holder;
    }
}
