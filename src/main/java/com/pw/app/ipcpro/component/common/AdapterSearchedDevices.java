/*
 * List adapter that inflates one item layout per PwSearchedDevice and shows only the device's MAC
 * string in it. The constructor accepts a null list as its initial data.
 */
package com.pw.app.ipcpro.component.common;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.nexhthome.R;
import com.pw.sdk.core.model.PwSearchedDevice;

import java.util.List;

public class AdapterSearchedDevices extends BaseQuickAdapter<PwSearchedDevice, BaseViewHolder> {
    public AdapterSearchedDevices(@Nullable List<PwSearchedDevice> data) {
        super(R.layout.layout_item_bind_device_searched_device, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, PwSearchedDevice item) {
        helper.setText(R.id.vDeviceMac, item.getMac());
    }
}
