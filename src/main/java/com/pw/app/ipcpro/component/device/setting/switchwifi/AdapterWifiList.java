/*
 * Binds each PwModIPCWiFiItem into a layout_item_wifi_list row that shows the network's SSID and a
 * signal icon picked from the item's rssi level.
 */
package com.pw.app.ipcpro.component.device.setting.switchwifi;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.nexhthome.R;
import com.pw.sdk.core.model.PwModIPCWiFiItem;

public class AdapterWifiList extends BaseQuickAdapter<PwModIPCWiFiItem, BaseViewHolder> {

    public AdapterWifiList() {
        super(R.layout.layout_item_wifi_list);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder vh, PwModIPCWiFiItem model) {

        vh.setText(R.id.tvWiFiName, model.getSsid());

        // rssi is a signal level; -1 hides the icon
        int rssi = model.getRssi();
        int wifiIcon;
        // Levels of 4 or more get the strong icon, 3 and levels of 0 or below get the weak icon,
        // and 1 to 2 get the bad icon; for example, rssi 2 shows the bad icon.
        if (rssi >= 4) {
            wifiIcon = R.drawable.vector_wifi_strong;
        } else if (rssi == 3) {
            wifiIcon = R.drawable.vector_wifi_weak;
        } else if (rssi > 0) {
            wifiIcon = R.drawable.vector_wifi_bad;
        } else {
            wifiIcon = R.drawable.vector_wifi_weak;
        }
        vh.setImageResource(R.id.ivRSSI, wifiIcon);
        // The drawable is set before visibility is applied, so a row with rssi -1 still holds the
        // weak drawable, only hidden.
        vh.setVisible(R.id.ivRSSI, rssi != -1);
    }
}
