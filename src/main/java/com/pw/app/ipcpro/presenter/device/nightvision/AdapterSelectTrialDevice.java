/*
 * Binds one row per trial device in a list adapter. It sets the row's selection icon from the
 * item's selected flag and shows the device name. A firmware indicator is hidden when the item's
 * firmware passes the version check against 5.30.81 and shown otherwise.
 */
package com.pw.app.ipcpro.presenter.device.nightvision;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.nexhthome.R;
import com.pw.app.ipcpro.model.device.TrialDevice;
import com.pw.app.ipcpro.viewholder.VhItemNvTrialDevice;
import com.pw.sdk.android.biz.BizFirmware;

import java.util.List;

public class AdapterSelectTrialDevice extends BaseQuickAdapter<TrialDevice, VhItemNvTrialDevice> {

    public AdapterSelectTrialDevice(@Nullable List<TrialDevice> data) {
        super(R.layout.layout_item_nv_trial_device, data);
    }

    @Override
    protected void convert(@NonNull VhItemNvTrialDevice vh, TrialDevice item) {
        if(item.isSelected()) {
            vh.vSelect.setImageResource(R.drawable.vector_trial_device_select);
        } else {
            vh.vSelect.setImageResource(R.drawable.vector_trial_device_unselect);
        }
        vh.vDeviceName.setText(item.getDeviceName());

        // For example, if isGeFirmwareVersion returns true for the item's version against 5.30.81,
        // vFw is hidden; if it returns false, vFw is shown.
        if (BizFirmware.isGeFirmwareVersion(item.getFwVer(), "5.30.81")) {
            vh.vFw.setVisibility(View.GONE);
        } else {
            vh.vFw.setVisibility(View.VISIBLE);
        }
    }
}
