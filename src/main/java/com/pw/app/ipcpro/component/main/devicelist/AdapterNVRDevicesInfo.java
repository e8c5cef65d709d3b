/*
 * Lists devices by name only: the base adapter inflates the given item layout for each row, and
 * convert writes the device name into its tvDeviceName text view.
 */
package com.pw.app.ipcpro.component.main.devicelist;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.nexhthome.R;
import com.pw.sdk.android.ext.model.base.item.ModelDevice;

public class AdapterNVRDevicesInfo extends BaseQuickAdapter<ModelDevice, BaseViewHolder> {
    public AdapterNVRDevicesInfo() {
        super(R.layout.layout_item_nvr_devices_info);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, ModelDevice item) {
        helper.setText(R.id.tvDeviceName, item.getDeviceName());
    }
}
