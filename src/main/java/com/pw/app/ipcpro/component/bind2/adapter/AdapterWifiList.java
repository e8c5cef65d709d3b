/*
 * Binds a list of Wi-Fi networks to rows that show the SSID and a five-step signal bar. Row taps
 * are reported through a listener stored in this class. Each view holder gets its bar drawable and
 * maximum once, when it is created. convert then fills in the text and progress and attaches a
 * throttled click handler that passes the tapped row's adapter position.
 */
package com.pw.app.ipcpro.component.bind2.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.nexhthome.R;
import com.pw.app.ipcpro.viewholder.VhItemApWifi;
import com.pw.sdk.android.ext.widget.drawable.DrawableRepo;
import com.pw.sdk.core.model.PwModApWifi;
import com.un.utila.click.ThrottleClickListener;

import java.util.List;

public class AdapterWifiList extends BaseQuickAdapter<PwModApWifi, VhItemApWifi> {
    private static final String TAG = "AdapterWifiList";
    private OnItemClickListener onItemClickListener;
    private FragmentActivity mFragmentActivity;
    public AdapterWifiList(FragmentActivity fragmentActivity, List<PwModApWifi> wifiList) {
        super(wifiList);
        mFragmentActivity = fragmentActivity;
    }

    /**
     * Keeps the listener in this class for the handler built in convert, and super is not called.
     */
    @Override
    public void setOnItemClickListener(@Nullable OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    @Override
    protected void convert(VhItemApWifi holder, PwModApWifi item) {
        holder.vWifiSsid.setText(item.getSsid());

        int rssi = item.getRssi();// 5 levels
        // Values above the bar maximum are clamped, so rssi 7 shows as 5 of 5, while smaller
        // values pass to setProgress unchanged.
        holder.vWifiRssi.setProgress(Math.min(rssi, 5));
        holder.vAll.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                if (onItemClickListener != null) {
                    // The position is read when the click happens, so it reflects where the row
                    // sits after any inserts or removals, not where it was bound.
                    onItemClickListener.onItemClick(AdapterWifiList.this, v, holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    protected VhItemApWifi onCreateDefViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_item_ap_wifi, parent, false);
        VhItemApWifi holder = new VhItemApWifi(view);
        // The signal drawable is built from the stored activity, while the layout is inflated from
        // the adapter's own context.
        holder.vWifiRssi.setProgressDrawable(DrawableRepo.wifiSignal(mFragmentActivity));
        holder.vWifiRssi.setMax(5);
        return holder;
    }
}
