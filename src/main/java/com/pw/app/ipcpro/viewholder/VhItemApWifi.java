package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatTextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.nexhthome.R;

/**
 * A Wi-Fi network in the list of the bind flow: its name and signal.
 */
public class VhItemApWifi extends BaseViewHolder {
    public LinearLayout vAll;
    public AppCompatTextView vWifiSsid;
    public ProgressBar vWifiRssi;

    public VhItemApWifi(View view) {
        super(view);
        vAll = view.findViewById(R.id.vAll);
        vWifiSsid = view.findViewById(R.id.vWifiSsid);
        vWifiRssi = view.findViewById(R.id.vWifiRssi);
    }
}
